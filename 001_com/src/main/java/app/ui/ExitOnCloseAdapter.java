/*
 * Ends the JVM with status 0 as soon as the user starts closing the window.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseAdapter
    extends WindowAdapter
{
  private final QuitDialog owner;

  ExitOnCloseAdapter(QuitDialog quitDialog) {
    owner = quitDialog;
  }

  public void windowClosing(WindowEvent e) {
    System.exit(0);
  }
}
