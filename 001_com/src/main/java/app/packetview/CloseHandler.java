/*
 * Lets the owning MainWindow prepare to close, then hands the closing window, taken from the event
 * source, to MainApp.closeWindow.
 */
package app.packetview;

import capture.MainApp;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseHandler extends WindowAdapter {
  private final MainWindow owner;

  CloseHandler(MainWindow owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    owner.prepareClose();
    MainApp.closeWindow((MainWindow) e.getSource());
  }
}
