/*
 * On windowClosed, casts the event source to JDialog, hides it, then exits the JVM with status 0.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

class DialogCloseExitListener
    extends WindowAdapter
{
  private final ConfigDialog owner;

  DialogCloseExitListener(ConfigDialog configDialog) {
    owner = configDialog;
  }

  public void windowClosed(WindowEvent e) {
    JDialog src = (JDialog) e.getSource();
    src.setVisible(false);
    System.exit(0);
  }
}
