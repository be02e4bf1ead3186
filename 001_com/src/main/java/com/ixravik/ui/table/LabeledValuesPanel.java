/*
 * Shows a fixed list of labels, each with a right-aligned numeric value, on a canvas that draws
 * through BufferedCanvas.drawContent. The constructor sets the row labels and fills every value
 * with a blank string. setValues changes the values and asks for a repaint. The preferred height
 * grows with the number of labels at 15 pixels per row.
 */
package com.ixravik.ui.table;

import com.ixravik.widgets.BufferedCanvas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;

class LabeledValuesPanel extends BufferedCanvas
{
  private final int topMargin = 5;
  private final int preferredWidth = 220;
  private final int rowHeight = 15;
  private final Color backgroundColor = new Color(231, 221, 231);
  /**
   * Same length as values from the constructor on; drawContent indexes both arrays by row.
   */
  private String[] labels = null;
  private String[] values = null;
  private final StatisticsPanel source;

  /**
   * Copies only as many entries as both arrays hold. Example: 3 labels and 5 numbers update rows 0
   * to 2 and drop the last two numbers. Numbers are stored as decimal strings, and the repaint is
   * asked for within 1 ms.
   */
  public void setValues(long[] newValues)
  {
    int flag = RemotePanel.mode;
    int count = Math.min(this.values.length, newValues.length);
    for (int index = 0; index < count; index = index + 1)
    {
      this.values[index] = (newValues[index] + "");
      if (flag != 0)
        return;
    }
    repaint(1L);
  }

  public void drawContent(Graphics graphics)
  {
    Dimension size = getSize();
    graphics.setColor(getBackground());
    graphics.fillRect(0, 0, size.width - 1, size.height - 1);
    graphics.setColor(SystemColor.control);
    // The last argument false draws the edge lowered, so the panel looks sunken.
    graphics.draw3DRect(0, 0, size.width - 1, size.height - 1, false);
    FontMetrics metrics = graphics.getFontMetrics();
    graphics.setFont(getFont());
    // The first baseline sits 5 pixels below the top plus one line of font height, and each later
    // row is 15 pixels lower.
    int y = 5 + metrics.getHeight();
    for (int index = 0; index < this.labels.length; index = index + 1)
    {
      graphics.setColor(Color.black);
      graphics.drawString(this.labels[index], 10, y);
      String text = this.values[index] + "";
      // Right-aligns the value 10 pixels from the right edge. Example: a 40-pixel-wide string in a
      // 220-pixel panel starts at x = 170.
      int x = size.width - metrics.stringWidth(text) - 10;
      graphics.setColor(Color.blue);
      graphics.drawString(this.values[index] + "", x, y);
      y += 15;
      if (RemotePanel.mode != 0)
        break;
    }
  }

  public Dimension getPreferredSize()
  {
    Dimension dimension = new Dimension(220, 0);
    // 15 pixels per row plus 10 pixels of padding. Example: four labels give a height of 70.
    dimension.height = (15 * this.labels.length + 10);
    return dimension;
  }

  public LabeledValuesPanel(StatisticsPanel statisticsPanel, String[] rowLabels)
  {
    this.source = statisticsPanel;
    // Style 0 is Font.PLAIN, at 11 points.
    setFont(new Font(decodeText(""), 0, 11));
    setBackground(this.backgroundColor);
    this.labels = rowLabels;
    this.values = new String[this.labels.length];
    for (int index = 0; index < this.labels.length; index = index + 1)
    {
      // Starting each value at an empty string keeps the rows blank until setValues runs, instead
      // of showing "null".
      this.values[index] = "";
      if (RemotePanel.mode != 0)
        break;
    }
  }

  // Reverses the XOR string encoding with a five-value key.
  private static String decodeText(String text)
  {
    char[] chars = text.toCharArray();
    int length = chars.length;
    int index = 0;
    while (index < length) {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 31;
        break;
      case 1:
        key = 71;
        break;
      case 2:
        key = 42;
        break;
      case 3:
        key = 57;
        break;
      default:
        key = 30;
      }
      // Each character is XORed with the key chosen by its position mod 5; running the routine
      // again restores the input.
      chars[index] = (char)(chars[index] ^ key);
      index++;
    }
    return new String(chars);
  }
}
