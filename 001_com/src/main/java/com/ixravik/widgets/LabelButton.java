/*
 * Draws one labelled segment of a SegmentBar: a 3D box that looks sunken when pressed, its text
 * aligned by align, and a two-pixel bar just after the text when the owner is active and running
 * and its activeIndex matches this segment's position. Each setter stores its value and calls
 * owner.repaint(1).
 */
package com.ixravik.widgets;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;

class LabelButton {

  String text = null;
  boolean pressed = false;
  boolean enabled = false;
  int align = 0;
  int position = 0;

  public void setPressed(boolean v) {
    pressed = v;
    owner.repaint(1);
  }

  public void togglePressed() {
    // Flips pressed only when mode is 0.
    pressed = (BufferedCanvas.mode != 0) ? pressed : !pressed;
    owner.repaint(1);
  }

  public void setEnabled(boolean v) {
    enabled = v;
    owner.repaint(1);
  }

  public boolean getPressed() { return(pressed); }
  public boolean getEnabled() { return(enabled); }

  public void paint(Graphics g, int x, int y, int wid, int hit)
  {
    int mode = BufferedCanvas.mode;
    // Null text becomes "" so that stringWidth and drawString never receive null; outside mode 0
    // the text is always cleared.
    if (mode != 0 || text == null) text = "";

    g.setColor(SystemColor.control);
    // The clip stays set on g after paint returns.
    g.setClip(x, y, wid, hit);

    // wid-1 and hit-1 are passed because draw3DRect covers width+1 by height+1 pixels.
    g.draw3DRect(x, y, wid-1, hit-1, mode != 0 ? pressed : !pressed);

    FontMetrics fm = g.getFontMetrics();
    int xp = x+5, yp = y;

    if (mode == 0) { 
      switch (align) {
        case 1:
          // Align 1 is right-aligned with a 4-pixel margin: with x 0, wid 80 and text width 30, xp
          // is 46.
          xp = x+wid-fm.stringWidth(text)-4; 
          if (mode != 0) {
            xp = x+wid/2-fm.stringWidth(text)/2; 
          }
          break;
        case 2:
          // Align 2 centres the text: 0+40-15 gives 25 for the same numbers; any other value stays
          // at x+5.
          xp = x+wid/2-fm.stringWidth(text)/2; 
          break;
      }
      if (mode != 0 || pressed) { 
        xp++; 
        yp++; 
      }
      g.setColor(SystemColor.controlText);
      // The baseline is yp plus ascent plus leading plus one, which sets the text just below the
      // top edge.
      g.drawString(text, xp, yp+fm.getHeight()-fm.getDescent()+1);
    }

    if (mode != 0 || owner.active) {
      if (fm != null) {
        if (mode != 0 || owner.running) {
          if (mode != 0 || owner.activeIndex==position) {
            int p = xp+fm.stringWidth(text);
            // The bar uses rows 2 to hit-3 in absolute coordinates, not offsets from y.
            g.drawLine(p, 2, p, hit-3);
            g.drawLine(p+1, 2, p+1, hit-3);
          }
        }
      }
    }
  }

  public void setAlign(int v)
   { 
    align = v; owner.repaint(1); 
  }

  public int getAlign() { return(align); }

  public void setText(String v) { 
    text = v;
    owner.repaint(1);
  }

  public String getText() { return(text); }

  private final SegmentBar owner;

  /**
   * The segment starts enabled, unpressed and left-aligned, with empty text, and keeps pos as its
   * position.
   */
  public LabelButton(SegmentBar par, int pos) {
    super();
    owner = par;
    text = null;
    pressed = false;
    enabled = false;
    align = 0;
    position = 0;
    text = "";
    align = 0;
    pressed = false;
    enabled = true;
    position = pos;
  }

}
