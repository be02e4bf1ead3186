/*
 * Draws one image inside a 2-pixel margin and can fill the background with a highlight color when
 * selected. The highlight state changes through setHighlighted or toggleHighlighted, and each of
 * these repaints. The preferred size is worked out once from the image and then cached. The byte
 * array passed to the constructor is handed back unchanged by getData.
 */
package com.ixravik.ui.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

class ImagePanel extends Component
{
  Image image = null;
  com.ixravik.a.b.b.metadata.BinaryRecord infoPanel = null;
  Point origin = null;
  /**
   * Null until getPreferredSize first runs; after that it is reused and never recomputed.
   */
  Dimension cachedSize = null;
  boolean highlighted = false;
  Color highlightColor = null;
  byte[] data = null;
  private final GraphPanel host;

  public byte[] getData()
  {
    return this.data;
  }

  public boolean getHighlighted()
  {
    return this.highlighted;
  }

  /**
   * The highlight fill covers the whole component, and the image is drawn at (2,2) on top of it.
   */
  public void paint(Graphics graphics)
  {
    Dimension size = getSize();
    boolean highlight = this.highlighted;
    if (RemotePanel.mode == 0)
    {
      if (highlight)
      {
        Color previousColor = graphics.getColor();
        graphics.setColor(this.highlightColor);
        graphics.fillRect(0, 0, size.width, size.height);
        graphics.setColor(previousColor);
      }
      graphics.drawImage(this.image, 2, 2, this);
    }
  }

  /**
   * Calls paint directly, so the default background clear is skipped.
   */
  public void update(Graphics graphics)
  {
    paint(graphics);
  }

  public void setHighlightColor(Color color)
  {
    this.highlightColor = color;
    repaint();
  }

  public void setHighlighted(boolean highlight)
  {
    this.highlighted = highlight;
    repaint();
  }

  /**
   * The flip happens only when RemotePanel.mode is zero; the stored state is returned either way.
   */
  public boolean toggleHighlighted()
  {
    boolean highlight = this.highlighted;
    if (RemotePanel.mode == 0)
      highlight = !highlight;
    this.highlighted = highlight;
    repaint();
    return this.highlighted;
  }

  public Dimension getPreferredSize()
  {
    Dimension size = this.cachedSize;
    if (RemotePanel.mode == 0)
    {
      if (this.cachedSize == null)
      {
        // Adds 4 for a 2-pixel margin on each side. Example: a 16x16 image gives a 20x20 preferred
        // size.
        int width = this.image.getWidth(this) + 4;
        int height = this.image.getHeight(this) + 4;
        this.cachedSize = new Dimension(width, height);
      }
      size = this.cachedSize;
    }
    return size;
  }

  public ImagePanel(GraphPanel graphPanel, Image panelImage, byte[] panelData)
  {
    this.host = graphPanel;
    this.image = panelImage;
    setForeground(Color.white);
    // Panels start with blue as the highlight color until setHighlightColor changes it.
    this.highlightColor = Color.blue;
    this.origin = new Point();
    this.data = panelData;
  }
}
