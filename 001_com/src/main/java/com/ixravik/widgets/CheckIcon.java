/*
 * Draws a 10 by 10 check box mark through the Icon interface: a shaded check when checked, or a
 * small grey ring with a light centre when not. getSize lazily caches its Dimension, and main
 * shows a one-off painting for visual testing.
 */
package com.ixravik.widgets;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;

public class CheckIcon implements Icon {

  private boolean checked = false;

  private static final int width = 10;
  private static final int height = 10;

  private Dimension size = null;

  /**
   *
   * Constructs with initial checked state.
   */
  public CheckIcon(boolean ch) {
    super();
    checked = ch;
  }

  /**
   *
   * Returns checked state.
   *
   * @return boolean
   */
  public boolean getChecked() {
    return checked;
  }

  /**
   *
   * Sets checked state.
   */
  public void setChecked(boolean v) {
    checked = v;
  }

  /**
   *
   * Toggles checked state.
   */
  public void toggle() {
    // Flips the flag only when mode is 0; otherwise the state is left as it was.
    checked = (BufferedCanvas.mode != 0) ? checked : !checked;
  }

  /**
   *
   * Paints self.
   *
   * @param g Graphics
   * @param x int
   * @param y int
   */
  public void paint(Graphics g, int x, int y) {
    int mode = BufferedCanvas.mode;
    g.setColor(Color.black);

    if (mode == 0) {
      if (checked) {          // check
        // The check is drawn 4 pixels lower, so it spans x to x+11 across and y+4 to y+13 down.
        y += 4;
        g.setColor(new Color(33, 32, 33));
        // Layers go from the darkest shadow to the white highlight, each one row higher, so later
        // lines overwrite shared pixels and leave the lighter edge on top.
        g.drawLine(x, y + 6, x + 3, y + 9);	// darkest shadow
        g.drawLine(x + 5, y + 9, x + 11, y + 3);

        g.setColor(new Color(49, 48, 99));
        g.drawLine(x, y + 5, x + 4, y + 9);	// darker shadow
        g.drawLine(x + 4, y + 9, x + 11, y + 2);
        g.drawLine(x + 2, y + 3, x + 4, y + 5);
        g.drawLine(x + 4, y + 5, x + 9, y);
        g.drawLine(x + 9, y, x + 10, y + 1);

        g.setColor(new Color(99, 101, 206));
        g.drawLine(x + 1, y + 5, x + 4, y + 8);
        g.drawLine(x + 4, y + 8, x + 10, y + 2);

        g.setColor(new Color(156, 154, 255));
        g.drawLine(x + 1, y + 4, x + 4, y + 7);
        g.drawLine(x + 4, y + 7, x + 9, y + 2);

        g.setColor(new Color(255, 255, 255));
        g.drawLine(x + 2, y + 4, x + 4, y + 6);
        g.drawLine(x + 4, y + 6, x + 9, y + 1);

        // Returning here keeps the unchecked ring from being drawn over the check.
        if (mode == 0) {
          return;
        }
      }

      // The unchecked mark starts at (x+3, y+8); paint(g, 100, 100) puts its ring in columns 103
      // to 106 and rows 108 to 111.
      x += 3;
      y += 8;

      // A 4 by 4 grey outline with its corner pixels left out, which makes a rounded dot.
      g.setColor(new Color(123, 125, 124));
      g.drawLine(x + 1, y, x + 2, y);
      g.drawLine(x + 2, y, x + 2, y + 3);
      g.drawLine(x + 2, y + 3, x + 1, y + 3);
      g.drawLine(x, y + 1, x, y + 2);
      g.drawLine(x + 3, y + 1, x + 3, y + 2);

      g.setColor(new Color(198, 195, 198));
      g.drawLine(x + 1, y + 2, x + 1, y + 1);

      g.setColor(new Color(255, 255, 255));
    }
    // In mode 0 this white pixel overwrites the top of the light grey centre. In any other mode it
    // is the only drawing: a black pixel at the unshifted (x+1, y+1).
    g.drawLine(x + 1, y + 1, x + 1, y + 1);
  }

  /**
   *
   * Returns size of self.
   *
   * @param g Graphics
   * @return Dimension
   */
  public Dimension getSize(Graphics g) {
    // When mode is 0 the first call creates the 10 by 10 Dimension and later calls return that
    // same object; in other modes the cached value is returned as it is, which is null before any
    // mode 0 call.
    Dimension sz = size;

    if (BufferedCanvas.mode == 0) {
      if (sz == null) size = new Dimension(CheckIcon.width, CheckIcon.height);
      sz = size;
    }
    return sz;
  }

  /**
   *
   * Simple visual tester only.
   *
   * @param args String[]
   */
  public static void main(String[] args) {
    // The frame is shown before getGraphics is called, so the canvas is displayable when the icon
    // is painted once at (100, 100).
    Frame f = new Frame();
    f.setBackground(Color.lightGray);
    f.setSize(200, 200);
    f.setVisible(true);
    Canvas c = new Canvas();
    f.add(java.awt.BorderLayout.CENTER, c);
    CheckIcon ch = new CheckIcon(true);
    Graphics g = c.getGraphics();
    ch.paint(g, 100, 100);
    c.repaint();
  }

  // Decodes a string with a rotating five-value XOR key.
  private static String decrypt(String cryptic) {
    // Because XOR undoes itself, running the result through this method again with the same
    // positions gives back the input.
    char[] local = cryptic.toCharArray();
    int jj = local.length;
    int j = 0;
    while (j < jj) {
      local[j] = (char)(local[j] ^
                        (j % 5 == 0 ? 101 :
                         (j % 5 == 1 ? 58 :
                          (j % 5 == 2 ? 9 :
                           (j % 5 == 3 ? 2 : 30)))));
      j++;
    }
    return(new String(local));
  }
}
