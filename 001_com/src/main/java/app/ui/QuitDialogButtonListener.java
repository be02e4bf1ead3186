/*
 * Forwards each button click to exitApp on the QuitDialog passed to the constructor.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuitDialogButtonListener
    implements ActionListener
{
  QuitDialog owner;
  QuitDialogButtonListener(QuitDialog owner) {
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent e) {
    owner.exitApp(e);
  }
}
