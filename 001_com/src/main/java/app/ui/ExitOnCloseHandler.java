/*
 * Calls System.exit(0) on windowClosing, so the process ends before the window finishes closing.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseHandler
    extends WindowAdapter
{
  private final CloseDialog owner;

  ExitOnCloseHandler(CloseDialog closeDialog) {
    owner = closeDialog;
  }

  public void windowClosing(WindowEvent e) {
    System.exit(0);
  }
}
