/*
 * Forwards each button click to hideDialog on the MessageDialog given at construction.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageDialogButtonListener
    implements ActionListener
{
  MessageDialog owner;
  MessageDialogButtonListener(MessageDialog owner) {
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent e) {
    owner.hideDialog(e);
  }
}
