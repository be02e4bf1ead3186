/*
 * Exits the JVM with status 0 when a close is requested on the window.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseListener
    extends WindowAdapter
{
  private final ExitDialog owner;

  ExitOnCloseListener(ExitDialog exitDialog) {
    owner = exitDialog;
  }

  public void windowClosing(WindowEvent e) {
    System.exit(0);
  }
}
