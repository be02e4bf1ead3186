/*
 * Sends each click of DoubleMessageDialog's OK button to its onOkAction, which only hides the
 * dialog.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DoubleMessageButtonListener
    implements ActionListener
{
  DoubleMessageDialog owner;
  DoubleMessageButtonListener(DoubleMessageDialog owner) {
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent e) {
    owner.onOkAction(e);
  }
}
