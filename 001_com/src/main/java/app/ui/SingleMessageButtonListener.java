/*
 * Sends each click of SingleMessageDialog's OK button to its onOkAction, which only hides the
 * dialog.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SingleMessageButtonListener
    implements ActionListener
{
  SingleMessageDialog owner;
  SingleMessageButtonListener(SingleMessageDialog owner) {
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent e) {
    owner.onOkAction(e);
  }
}
