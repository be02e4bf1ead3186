/*
 * Forwards each button click to the CloseDialog given at construction by calling its closeDialog
 * with the event.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogButtonListener
    implements ActionListener
{
  CloseDialog owner;
  CloseDialogButtonListener(CloseDialog owner) {
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent e) {
    owner.closeDialog(e);
  }
}
