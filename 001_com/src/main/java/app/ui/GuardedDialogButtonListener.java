/*
 * Forwards each button click to hideDialog on the GuardedDialog given at construction.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GuardedDialogButtonListener
    implements ActionListener
{
  GuardedDialog owner;
  GuardedDialogButtonListener(GuardedDialog owner) {
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent e) {
    owner.hideDialog(e);
  }
}
