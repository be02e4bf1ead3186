/*
 * Paints a title line and two columns of rows from scrollOffset on: labels in black at the margin,
 * values in blue after the widest label. refreshLayout sizes the owner's scroll bar from the row
 * count and the rows that fit, and shows the bar only on overflow. setContents and clear call
 * refreshLayout before repainting.
 */
package com.ixravik.ui.table;

import com.ixravik.widgets.BufferedCanvas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Scrollbar;

/**
 * A list of name / value rows under a title, drawn on a canvas, scrolled by
 * the Scrollbar its DualScrollPanel hands it.
 */
class ItemList extends BufferedCanvas
{
  private final int margin = 5;
  private String[][] rows = null;
  private String title = null;
  Scrollbar scrollBar = null;
  int scrollOffset = 0;
  private final DualScrollPanel owner;

  public void setContents(String[][] newRows, String newTitle)
  {
    this.rows = newRows;
    this.title = newTitle;
    refreshLayout();
    repaint();
  }

  public void clear()
  {
    this.rows = null;
    this.title = null;
    this.scrollOffset = 0;
    refreshLayout();
    repaint();
  }

  // rows shown at once, from the canvas height
  private int visibleRows()
  {
    if (getFont() == null)
      return 0;
    FontMetrics metrics = getFontMetrics(getFont());
    // Margins and one title line are taken off: a height of 110 with a margin of 5 and a line
    // height of 20 gives 100 / 20 - 1 = 4 rows.
    return Math.max(0, (getSize().height - 2 * margin) / metrics.getHeight() - 1);
  }

  // shows the scroll bar only while the rows don't fit
  void refreshLayout()
  {
    if (this.scrollBar == null)
      return;
    int count = (this.rows == null) ? 0 : this.rows.length;
    int visible = visibleRows();
    boolean needed = count > visible;
    if (!needed)
      this.scrollOffset = 0;
    else
      this.scrollOffset = Math.min(this.scrollOffset, count - visible);
    // The extent and maximum are at least 1, even when nothing fits or the list is empty.
    this.scrollBar.setValues(this.scrollOffset, Math.max(1, visible), 0, Math.max(count, 1));
    if (this.scrollBar.isVisible() != needed)
    {
      this.scrollBar.setVisible(needed);
      // Revalidating the owner lets the layout give or take back the bar's space.
      this.owner.validate();
    }
  }

  public void drawContent(Graphics graphics)
  {
    Dimension size = getSize();
    FontMetrics metrics = graphics.getFontMetrics();
    int lineHeight = metrics.getHeight();
    int y = margin + metrics.getAscent();
    graphics.setColor(Color.black);
    if (this.title != null)
      graphics.drawString(this.title, margin, y);
    // The title line keeps its space even without a title.
    y += lineHeight;
    if (this.rows == null)
      return;
    int labelWidth = 0;
    // The widest label is measured over all rows, so the value column stays put while scrolling.
    for (int index = 0; index < this.rows.length; index++)
    {
      if (this.rows[index][0] != null)
        labelWidth = Math.max(labelWidth, metrics.stringWidth(this.rows[index][0]));
    }
    for (int index = this.scrollOffset; index < this.rows.length && y < size.height; index++)
    {
      graphics.setColor(Color.black);
      if (this.rows[index][0] != null)
        graphics.drawString(this.rows[index][0], margin, y);
      graphics.setColor(Color.blue);
      if (this.rows[index][1] != null)
        graphics.drawString(this.rows[index][1], 2 * margin + labelWidth, y);
      y += lineHeight;
    }
  }

  public ItemList(DualScrollPanel owner)
  {
    this.owner = owner;
    setBackground(Color.white);
  }
}
