/*
 * Forwards each button click to the ConfigDialog given at construction by calling its exitApp with
 * the same event.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigDialogButtonListener
    implements ActionListener
{
  ConfigDialog owner;
  ConfigDialogButtonListener(ConfigDialog owner) {
    this.owner = owner;
  }
  public void actionPerformed(ActionEvent e) {
    owner.exitApp(e);
  }
}
