package app.report2;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * A listener that will ensure that the size of the visual components are
 * always the same as the window that they're displayed within.
 */

class ResizeHandler extends ComponentAdapter {

  public void componentResized(ComponentEvent e) {

    Dimension viewSize = SelectableItem.frame.getContentPane().getSize();
    SelectableItem.view.resize(viewSize);
  }
}
