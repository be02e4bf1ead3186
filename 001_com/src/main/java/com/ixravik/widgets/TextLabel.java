/*
 * Draws a text cell for a MultiSlider: a 3D box that looks sunken when pressed, with its text
 * placed left, right or centre and clipped inside the border. Unlike LabelButton, its setters only
 * store values and start no repaint, and paint takes its width from the wid argument rather than
 * the stored width.
 */
package com.ixravik.widgets;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;

class TextLabel {

  private String text = null;
  private boolean pressed = false;
  private boolean enabled = false;
  private int align = 0;
  private int width = 0;

  public void setPressed(boolean v) {
    pressed = v;
  }

  public void setEnabled(boolean v) {
    enabled = v;
  }

  public boolean getPressed() { return(pressed); }
  public boolean getEnabled() { return(enabled); }

  public void paint(Graphics g, int x, int y, int wid, int hit)
  {
    int mode = BufferedCanvas.mode;

    g.setColor(SystemColor.control);
    g.setClip(x, y, wid, hit);

    g.draw3DRect(x, y, wid-1, hit-1, mode != 0 ? pressed : !pressed);

    FontMetrics fm = g.getFontMetrics();
    int xp = x+5, yp = y;

    if (mode == 0) { 
      switch (align) {
        case 1:
          // Align 1 leaves a 5-pixel right margin: with x 0, wid 100 and text width 40, xp is 55.
          xp = x+wid-fm.stringWidth(text)-5; 
          if (mode != 0) {
            xp = x+wid/2-fm.stringWidth(text)/2; 
          }
          break;
        case 2:
          xp = x+wid/2-fm.stringWidth(text)/2; 
          break;
      }
      if (mode != 0 || pressed) { 
        xp++; 
        yp++; 
      }
    }

    // The second clip sits 2 pixels inside the border and starts from yp, so a pressed cell's clip
    // moves down with its text.
    g.setClip(x+2, yp+2, wid-5, hit-5);
    g.setColor(SystemColor.controlText);
    g.drawString(text, xp, yp+fm.getHeight());
  }

  public void setAlign(int v)
  { 
    align = v; 
  }

  public int getAlign() { return(align); }

  public void setWidth(int v) { width = v; }
  public int getWidth() { return(width); }

  public void setText(String v) { 
    text = v;
  }

  public String getText() { return(text); }

  private final MultiSlider owner;

  public TextLabel(MultiSlider par, String text) {
    super();
    owner = par;
    this.text = null;
    align = 0;
    pressed = false;
    enabled = false;
    width = 0;
    // In mode 0 a null label becomes "", so paint never measures null.
    this.text = (BufferedCanvas.mode != 0) ? text : ((text != null) ? text : "");
    align = 0;
    pressed = false;
    enabled = true;
    // The final defaults are enabled, with a stored width of 100.
    width = 100;
  }

}
