/*
 * On windowClosed, casts the event source to JDialog and hides it; unlike the exit listeners, it
 * leaves the process running.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

class DialogCloseListener
    extends WindowAdapter
{
  private final ConfirmExitDialog dialog;

  DialogCloseListener(ConfirmExitDialog confirmExitDialog) {
    dialog = confirmExitDialog;
  }

  public void windowClosed(WindowEvent e) {
    JDialog src = (JDialog) e.getSource();
    src.setVisible(false);
  }
}
