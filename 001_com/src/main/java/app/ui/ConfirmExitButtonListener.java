/*
 * Routes each click of its button into ConfirmExitDialog.onExitAction, which hides the dialog and
 * then ends the process.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmExitButtonListener
    implements ActionListener
{
  ConfirmExitDialog owner;
  ConfirmExitButtonListener(ConfirmExitDialog owner) {
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent e) {
    owner.onExitAction(e);
  }
}
