/*
 * Forwards every button click to exitApp on the ExitDialog passed to the constructor.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitDialogButtonListener
    implements ActionListener
{
  ExitDialog owner;
  ExitDialogButtonListener(ExitDialog owner) {
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent e) {
    owner.exitApp(e);
  }
}
