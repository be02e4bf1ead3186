/*
 * Calls hide() on its Flags owner once the window it listens to has closed.
 */
package app.packetview;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class HideOnCloseListener extends WindowAdapter {
  private final Flags owner;

  HideOnCloseListener(Flags o) {
    owner = o;
  }

  public void windowClosed(WindowEvent evt) {
    owner.hide();
  }
}
