package app.packetview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The repaint action refreshes and repaints the owning window.
 */
class RepaintAction implements ActionListener {
  private final Flags owner;

  // Constructor
  RepaintAction(Flags pane) {
    owner = pane;
  }

  /**
   * Carry out the repaint action.
   *     public void actionPerformed(ActionEvent)
   */
  public void actionPerformed(ActionEvent e) {
    owner.refresh();
    owner.repaint();
  }
}
