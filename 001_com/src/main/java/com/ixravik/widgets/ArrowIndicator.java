/*
 * Paints a small arrow box for its owning TabPanel: a 12 by 14 box filled with the owner's
 * background and drawn raised or sunken according to the selected flag, with a triangle inside
 * pointing left for state 0 or right for state 1. setSelected stores the flag and asks the owner
 * to repaint.
 */
package com.ixravik.widgets;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

class ArrowIndicator {

  private int state = 0;
  private boolean selected = false;

  /**
   * Package-visible, and the constructor sets it to an empty Rectangle.
   */
  Rectangle bounds = null;

  /**
   *
   * Sets selected state.
   *
   * @param v boolean
   */
  public void setSelected(boolean v) {
    selected = v;
    owner.repaint();
  }

  /**
   *
   * Paints self.
   *
   * @param g Graphics
   * @param pos Point
   */
  public void paint(Graphics g, Point pos)
  {
    int mode = BufferedCanvas.mode;

    g.setColor(owner.getBackground());
    g.fillRect(pos.x, pos.y, 12, 14);
    // When mode is 0 the raised argument is !selected, so an unselected box looks raised and a
    // selected one sunken.
    g.draw3DRect(pos.x, pos.y, 12, 14, mode != 0 ? selected : !selected);

    g.setColor(Color.black);

    Point p = new Point(pos.x+6, pos.y+7);
    // A selected box moves the arrow one pixel right and down, from the centre (pos.x+6, pos.y+7)
    // to (pos.x+7, pos.y+8), so it looks pressed.
    p.x += (mode != 0 ? selected : selected) ? 1 : 0;
    p.y += (mode != 0 ? selected : selected) ? 1 : 0;

    // Left arrow: four columns of 7, 5, 3 and 1 pixels, with the tip at p.x-2.
    if (mode == 0 && state==0) {
      g.drawLine(p.x+1, p.y-3, p.x+1, p.y+3);
      g.drawLine(p.x, p.y-2, p.x, p.y+2);
      g.drawLine(p.x-1, p.y-1, p.x-1, p.y+1);
      g.drawLine(p.x-2, p.y, p.x-2, p.y);

      if (mode == 0) {
        return;
      }
    }

    // Right arrow, the mirror image with the tip at p.x+2; any state other than 0 or 1 draws no
    // arrow.
    if (state==1) {
      g.drawLine(p.x-1, p.y-3, p.x-1, p.y+3);
      g.drawLine(p.x, p.y-2, p.x, p.y+2);
      g.drawLine(p.x+1, p.y-1, p.x+1, p.y+1);
      g.drawLine(p.x+2, p.y, p.x+2, p.y);
    }
  }

  private final TabPanel owner;

  public ArrowIndicator(TabPanel parent, int state) {
    super();

    owner = parent;
    this.state = 0;
    bounds = null;
    selected = false;
    this.state = state;
    bounds = new Rectangle();
  }
}
