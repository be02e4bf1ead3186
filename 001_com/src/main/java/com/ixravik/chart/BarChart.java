/*
 * Draws a bar chart on an AWT component from the items held by its base class, with optional 3D
 * depth, value scale, tick lines, category labels, value labels and a legend. paintChart gets the
 * plot rectangle from computeChartArea, draws the frame and scale, then the bars, and only then
 * the labels and legend. That order matters because drawBars records each bar's screen rectangle
 * in barBounds, and the label code and itemAt hit testing read those rectangles. Each bar's length
 * is its item's id scaled against maxValue, and each setter stores its value and requests a
 * repaint.
 */
package com.ixravik.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.SystemColor;

/** class BarChart<br>
  * Presents a set of values as a bar chart.
  */
public class BarChart
  extends ChartBase
{
  /**
   * Set by setBarCount and setValues; the drawing code itself sizes everything from items.length.
   */
  public int barCount = 1;

  /**
   * With HORIZONTAL the bars stand side by side along the bottom and grow upward; with VERTICAL
   * they are stacked top to bottom and grow to the right.
   */
  public static final int VERTICAL = 0;
  public static final int HORIZONTAL = 1;


  /** member variable maxValue<br>
    * Value that corresponds to a bar of full length.
    */
  long maxValue = 0;

  private String title = null;
  private String axisLabel = null;
  private boolean varyColors = false;
  private boolean showLabels = false;
  private boolean showTicks = false;
  /**
   * The constructors switch this to HORIZONTAL, so this default only holds until construction
   * ends.
   */
  private int orientation = VERTICAL;
  private Color barColor = null;

  private static final int DEFAULT_PADDING = 15;
  /**
   * 3D faces are shifted sideways by depth*ARROW_LENGTH_RATIO and vertically by
   * depth/ARROW_LENGTH_RATIO; in VERTICAL orientation both shifts are also scaled by
   * ARROW_WIDTH_RATIO.
   */
  private static final float ARROW_LENGTH_RATIO = 1.25f;
  private static final float ARROW_WIDTH_RATIO = 3.0f / 4.0f;

  /**
   * Indexed like items and filled by drawBars through setBarBounds; an entry stays null until its
   * bar has been painted, and the label and hit-test code skip or trip over null entries.
   */
  private Rectangle barBounds[] = null;

  /**
   * Share of each bar's slot that the bar itself covers; a 40-pixel slot gives a 16-pixel bar.
   */
  private static final float BAR_WIDTH_RATIO = 2.0f / 5.0f;

  /** method setShowTicks<br>
    * If true, a line is drawn across the chart at each mark of the value scale.
    */
  public void setShowTicks(boolean showTicks)
  {
    this.showTicks = showTicks;
    repaint(1L);
  }

  /** method setMaxValue<br>
    * Sets the max value that all bars will be based on.
    */
  public synchronized void setMaxValue(long maxValue)
  {
    this.maxValue = maxValue;
    repaint(1l);
  }

  /** method setMaxValueByFraction<br>
    * Set the max value based on a given percentage of the total
    * of all values currently displayed.
    * @param fraction the fraction of the total value that is assigned to the max value.
    */
  public synchronized void setMaxValueByFraction(double fraction)
  {
    // The product is truncated toward zero: a total of 2005 with fraction 0.5 gives 1002.
    setMaxValue((long) ((double) getTotal() * fraction));
  }

  /** method getMaxValue<br>
    * Returns the max value that all bars are based on.
    */
  public synchronized long getMaxValue() { return maxValue; }

  protected OptionItem itemAt(Point p)
  {
    // Hit areas from the base class win; bars are scanned only when it finds nothing, and the
    // first rectangle containing the point maps slot i to items[i].
    OptionItem retVal = super.itemAt(p);
    if (retVal == null)
    {
      for (int i = 0; i < barBounds.length; i++)
      {
        if (barBounds[i] != null)
        {
          if (barBounds[i].contains(p) == true)
          {
            retVal = items[i];
            break;
          }
        }
      }
    }

    return retVal;
  }


  public void setTitle(String title) { this.title = title; repaint(1L); }
  public String getTitle() { return this.title; }


  public BarChart(int barCount)
  {
    // Without an explicit maximum, a bar whose value is 100 fills the whole plot.
    this(barCount, 100L);
  }

  public BarChart(int barCount, long maxValue)
  {
    this(barCount, maxValue, null);
  }

  public BarChart(int barCount, long maxValue, String axisLabel)
  {
    super(barCount, axisLabel);
    // Runs after the base constructor has set up the items, so the repaint requests land on a
    // built component.
    this.setMaxValue(maxValue);

    this.setBarColor(new Color(132, 130, 255));
    this.setOrientation(HORIZONTAL);
  }

  public void setBarCount(int newCount)
  {
    // A zero or negative count still yields one bar slot.
    newCount = Math.max(1, newCount);

    this.barCount = newCount;
    // A fresh array drops the old rectangles; bars get bounds again on the next paint.
    this.barBounds = new Rectangle[newCount];

    super.setBarCount(newCount);
  }

  /** method drawBarFrame<br>
    * Draws the frame behind the bars, its 3D walls when enabled, and the value scale.
    */
  private void drawBarFrame(Graphics g, Rectangle bar)
  {
    // Depth of the 3D effect, derived from the space available per bar.
    int factor;
    if (orientation == HORIZONTAL)
    {
      // Depth of the 3D walls, e.g. width 400 over 10 items gives 40, times 0.4 gives 16; the
      // integer division happens before the ratio.
      factor = (int) (bar.width / items.length * BAR_WIDTH_RATIO);
    }
    else
    {
      factor = (int) (bar.height / items.length * BAR_WIDTH_RATIO);
    }

    if (show3D == true)
    {
      Polygon ply = new Polygon();

      ply.addPoint(bar.x , bar.y);

      if (orientation == HORIZONTAL)
      {
        // Left wall: with depth 16 the far corners sit 20 pixels left and 12 pixels below the
        // frame's left edge.
        ply.addPoint(bar.x - (int) (factor * ARROW_LENGTH_RATIO), bar.y + (int) (factor / ARROW_LENGTH_RATIO));
        ply.addPoint(bar.x - (int) (factor * ARROW_LENGTH_RATIO), bar.y + bar.height + (int) (factor / ARROW_LENGTH_RATIO));
      }
      else
      {
        ply.addPoint(bar.x - (int) (factor * ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO), bar.y + (int) (factor / ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO));
        ply.addPoint(bar.x - (int) (factor * ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO), bar.y + bar.height + (int) (factor / ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO));
      }

      ply.addPoint(bar.x, bar.y + bar.height);

      // Draw a second poly showing the bottom side of the frame.
      Polygon sideView = new Polygon();
      sideView.addPoint(bar.x, bar.y + bar.height);

      if (orientation == HORIZONTAL)
      {
        sideView.addPoint(bar.x - (int) (factor * ARROW_LENGTH_RATIO), bar.y + bar.height + (int) (factor / ARROW_LENGTH_RATIO));
        sideView.addPoint(bar.x + bar.width - (int) (factor * ARROW_LENGTH_RATIO), bar.y + bar.height + (int) (factor / ARROW_LENGTH_RATIO));
      }
      else
      {
        sideView.addPoint(bar.x - (int) (factor * ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO), bar.y + bar.height + (int) (factor / ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO));
        sideView.addPoint(bar.x + bar.width - (int) (factor * ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO), bar.y + bar.height + (int) (factor / ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO));
      }

      sideView.addPoint(bar.x + bar.width, bar.y + bar.height);

      // HORIZONTAL paints the left wall white and the floor gray; VERTICAL swaps the two colors.
      if (orientation != HORIZONTAL)
      {
        g.setColor(Color.gray);
      }
      else
      {
        g.setColor(Color.white);
      }

      g.fillPolygon(ply);

      if (orientation == HORIZONTAL)
      {
        g.setColor(Color.gray);
      }
      else
      {
        g.setColor(Color.white);
      }

      g.fillPolygon(sideView);
      g.setColor(Color.black);
      g.drawPolygon(ply);
      g.drawPolygon(sideView);
    }

    // The front panel is filled after the walls, so it covers the edges where they meet it.
    g.setColor(Color.white);
    g.fillRect(bar.x, bar.y, bar.width, bar.height);

    g.setColor(Color.black);
    g.drawRect(bar.x, bar.y, bar.width, bar.height);

    // Up to 20 scale intervals, halved 20, 10, 5, 2, 1, 0 until the label spacing fits; a height
    // of 200 with 20-pixel labels stops at 10.
    int gridLineCount = 20;

    int labelPadding = (int) (metrics.getHeight() * 1.25d);

    // Halve the number of scale marks until the labels fit.
    if (orientation == HORIZONTAL)
    {
      while (gridLineCount > 0)
      {
        int spacing = bar.height / gridLineCount;
        if (spacing >= labelPadding)
        {
          break;
        }
        gridLineCount = gridLineCount / 2;
      }
    }
    else
    {
      // In VERTICAL orientation labels sit side by side, so spacing is judged by the width of the
      // widest label, that of maxValue, plus ten percent.
      int smallestLabelSize = (int) (metrics.stringWidth(getMaxValue() + "") * 1.1);

      while (gridLineCount > 0)
      {
        int spacing = bar.width / gridLineCount;
        if (spacing >= smallestLabelSize)
        {
          break;
        }
        gridLineCount = gridLineCount / 2;
      }
    }

    // Even when nothing fits, one interval is kept so the division below never divides by zero and
    // both end marks are drawn.
    if (gridLineCount == 0)
    {
      gridLineCount++;
    }

    int x = 0;

    // Draws gridLineCount+1 marks, from zero at the start of the scale to maxValue at its end.
    while (x <= gridLineCount)
    {
      int x1 = bar.x;
      int x2 = bar.x + bar.width;
      int y1 = bar.y;
      int y2 = bar.y + bar.height;

      if (orientation == HORIZONTAL)
      {
        // Marks run from the bottom up: height 200, 10 intervals and x=3 put the mark 60 pixels
        // above the bottom edge.
        y1 = y2 = bar.y + bar.height - (bar.height * x / gridLineCount);
      }
      else
      {
        x1 = x2 = bar.x + (bar.width * x / gridLineCount);
      }

      if (showTicks == true)
      {
        g.drawLine(x1, y1, x2, y2);

        if (this.show3D)
        {
          if (orientation == HORIZONTAL)
          {
            g.drawLine(x1, y1, x1 - (int) (factor * ARROW_LENGTH_RATIO), y1 + (int) (factor / ARROW_LENGTH_RATIO));
          }
          else
          {
            g.drawLine(x1, y2, x1 - (int) (factor * ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO), y2 + (int) (factor / ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO));
          }
        }
      }

      // In 3D the short mark and its label move by the depth offset, so they sit at the outer edge
      // of the wall rather than on the back panel.
      if (this.show3D)
      {
        if (orientation == HORIZONTAL)
        {
          y1 += (int) (factor/ARROW_LENGTH_RATIO);
          x1 -= (int)(factor * ARROW_LENGTH_RATIO);
        }
        else
        {
          y2 += (int)(factor/ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO);
          x2 -= (int)(factor * ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO);
        }
      }

      // Integer arithmetic: maxValue 1000, x=3 and 10 intervals give 300; the trailing space keeps
      // the text off the mark.
      String valLbl = ((long) (maxValue * x) / gridLineCount) + " ";
      if (orientation == HORIZONTAL)
      {
        g.drawLine(x1 - 3, y1, x1, y1);
        // The label is right-aligned just left of its 3-pixel mark and nudged down about half a
        // text line.
        g.drawString(valLbl, x1 - 3 - metrics.stringWidth(valLbl), y1 + 4);
      }
      else
      {
        g.drawLine(x2, y2, x2, y2 + 3);
        g.drawString(valLbl, x2 - metrics.stringWidth(valLbl) / 2, y2 + labelPadding);
      }
      x++;
    }
  }

  /** method drawValueLabels<br>
    * Writes the individual values over the tops of the bars, or beside the right hand end
    * of the bars if the orientation is VERTICAL.
    */
  private void drawValueLabels(Graphics g)
  {
    for (int x = 0; x < this.items.length; x++)
    {
      try
      {
        if (items[x] == null)
        {
          continue;
        }

        // The printed value is the same id field that sets the bar's length.
        String val = items[x].id + "";
        int valWidth = metrics.stringWidth(val);
        int valHeight = metrics.getHeight();

        // A bar with no stored bounds throws NullPointerException at the next line; the handler
        // below catches it, so that bar just gets no label.
        Rectangle bounds = barBounds[x];

        int y = bounds.y;
        // Centered over the stored bounds, which in 3D include the top and side faces.
        int xPos = bounds.x + bounds.width / 2 - valWidth / 2;

        if (orientation == VERTICAL)
        {
          xPos = bounds.x + bounds.width + 2;
          y = bounds.y + bounds.height / 2 + valHeight / 2 + 2;
        }

        // Draw the text, with a white background box first to ensure visibility.
        g.setColor(Color.white);
        // The white box keeps the number readable over tick lines and bar faces.
        g.fillRect(xPos - 1, y - valHeight + 1, valWidth + 3, valHeight - 3);
        g.setColor(Color.black);
        g.drawString(val + "", xPos + 1, y - 3);

      }
      catch (NullPointerException npe)
      {
      }
    }
  }


  public void setOrientation(int orientation)
  {
    this.orientation = orientation;
    repaint(1L);
  }

  public int getOrientation()
  {
    return orientation;
  }


  /** method main<br>
    * Allows testing.
    */
  public static void main(String args[])
  {
    // Builds a ten-slot chart, turns on every optional feature and shows it in a 500 by 350 frame.
    BarChart p = new BarChart(10, 1000);
    final String TITLE=decodeString("");
    final String ELEMENTS[]={decodeString(""),decodeString(""),decodeString(""),decodeString(""),decodeString("")};

    long[] vals = {};

    p.setTitle(TITLE);
    p.setValues(vals);
    p.setLabels(ELEMENTS);
    p.setShowGrid(true);
    p.setShowTicks(true);
    p.setShowValueLabels(true);
    p.setLegendVisible(true);
    p.setShow3D(true);
    p.setShowLabels(true);
    p.setMaxValue(0xfffffffeL);
    p.setValue(0, 0x7fffffffL);

    Frame f = new Frame();
    f.setBackground(SystemColor.control);
    f.add(java.awt.BorderLayout.CENTER, p);

    f.setSize(500, 350);
    f.setVisible(true);
  }


  private void drawCategoryLabels(Graphics g)
  {
    g.setColor(Color.black);

    // Offset from a line's center to its baseline, used to center names vertically on a bar.
    int yPadding = metrics.getHeight() / 2 - metrics.getDescent();

    if (orientation == HORIZONTAL)
    {
      int lblh = metrics.getHeight();

      for (int i = 0; i < items.length; i++)
      {
        Rectangle bounds = barBounds[i];

        if (bounds == null)
        {
          continue;
        }

        // The name's baseline sits one text line below the bar's stored bottom edge.
        int y = bounds.y + bounds.height + lblh;
        int lblxPadding = bounds.x;

        if (this.show3D)
        {
          // In 3D the stored width is the front width plus 1.25 times it, so dividing by 2.25
          // recovers the front face: stored 36 gives 16, and the name is centered 8 pixels in.
          float distHigh = (float) bounds.width;
          distHigh = (distHigh / 2.25f);
          lblxPadding += (int) ((distHigh) / 2) - metrics.stringWidth(items[i].name) / 2;
        }
        else
        {
          lblxPadding += bounds.width / 2 - metrics.stringWidth(items[i].name) / 2;
        }

        g.drawString(items[i].name, lblxPadding, y);
      }
      return;
    }

    for (int i = 0; i < items.length; i++)
    {
      Rectangle bounds = barBounds[i];

      if (bounds == null)
      {
        continue;
      }

      int ypos = bounds.y;
      // Right-aligned 5 pixels left of the bar, inside the margin computeChartArea reserved from
      // the widest name.
      int xpos = bounds.x - metrics.stringWidth(items[i].name) - 5;

      if (show3D)
      {
        float distHigh = (float) bounds.height;
        distHigh = (distHigh / 2.25f);
        ypos = (bounds.y + bounds.height) - (int) ( distHigh / 2) + (int) (yPadding / 2);
      }
      else
      {
        ypos += (bounds.height / 2) + yPadding;
      }

      g.drawString(items[i].name, xpos, ypos);
    }
  }

  public void paintChart(Graphics g)
  {
    Dimension size = getSize();
    Rectangle bar = computeChartArea(size);

    g.setFont(getFont());

    drawBackground(g, size);
    // drawBarFrame and drawBars get the same rectangle from computeChartArea, so the scale and the
    // bar lengths agree.
    drawBarFrame(g, bar);
    drawBars(g, bar);
    if (showGrid)
    {
      drawGrid(g, size);
    }

    // The label steps come after drawBars because they read the bar rectangles it records.
    if (showLabels)
    {
      drawCategoryLabels(g);
    }


    if (showValueLabels)
    {
      drawValueLabels(g);
    }

    if (!legendVisible)
    {
      return;
    }

    if (show3D)
    {
      // In 3D the legend's rectangle is extended by the floor depth, matching how far drawBars
      // lowered the bars.
      bar.height += (int) (bar.width / items.length * BAR_WIDTH_RATIO / ARROW_LENGTH_RATIO);
    }

    drawLegend(g, bar, items);
  }

  /** method drawBarShadow<br>
    * Draws the shaded top and side faces of a 3D bar and outlines them.
    */
  private void drawBarShadow(Graphics g, Rectangle barBounds, Color outlineColor)
  {
    // Top face: from the bar's top edge it leans up and right by the bar thickness times the
    // ratios, the reverse of the frame's wall offset.
    Polygon ply = new Polygon();
    ply.addPoint(barBounds.x, barBounds.y);

    if (orientation == HORIZONTAL)
    {
      ply.addPoint((int) (barBounds.x + (barBounds.width * ARROW_LENGTH_RATIO)), (int) (barBounds.y - (barBounds.width / ARROW_LENGTH_RATIO)));
      ply.addPoint((int) (barBounds.x + (barBounds.width * ARROW_LENGTH_RATIO) + barBounds.width), (int) (barBounds.y - (barBounds.width / ARROW_LENGTH_RATIO)));
    }
    else
    {
      ply.addPoint(barBounds.x + (int)(barBounds.height * ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO), barBounds.y - (int) ((barBounds.height / ARROW_LENGTH_RATIO) * ARROW_WIDTH_RATIO));
      ply.addPoint(barBounds.x + (int)(barBounds.height * ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO) + barBounds.width, barBounds.y - (int) (( barBounds.height / ARROW_LENGTH_RATIO) * ARROW_WIDTH_RATIO));
    }

    ply.addPoint(barBounds.x + barBounds.width, barBounds.y);

    Polygon sideView = new Polygon();
    sideView.addPoint(barBounds.x + barBounds.width, barBounds.y);
    if (orientation == HORIZONTAL)
    {
      sideView.addPoint((int) (barBounds.x + (barBounds.width * ARROW_LENGTH_RATIO) + barBounds.width), (int) (barBounds.y - (barBounds.width / ARROW_LENGTH_RATIO)));
      sideView.addPoint((int) (barBounds.x + (barBounds.width * ARROW_LENGTH_RATIO) + barBounds.width), (int) (barBounds.y - (barBounds.width / ARROW_LENGTH_RATIO) + barBounds.height));
    }
    else
    {
      sideView.addPoint((barBounds.x + barBounds.width) +(int)(barBounds.height * ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO), barBounds.y - (int) ((barBounds.height / ARROW_LENGTH_RATIO) * ARROW_WIDTH_RATIO));
      sideView.addPoint((barBounds.x + barBounds.width) + (int)(barBounds.height * ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO), barBounds.y - (int) ((barBounds.height / ARROW_LENGTH_RATIO) * ARROW_WIDTH_RATIO) + barBounds.height);
    }

    sideView.addPoint(barBounds.x + barBounds.width, barBounds.y + barBounds.height);

    // Relies on drawBars having set the bar's fill color; the top face is one step darker and the
    // side face two steps darker.
    g.setColor(g.getColor().darker());
    g.fillPolygon(ply);

    g.setColor(g.getColor().darker());
    g.fillPolygon(sideView);

    g.setColor(outlineColor);

    g.drawPolygon(ply);
    g.drawPolygon(sideView);
  }

  public void setValues(long[] values)
  {
    // A null array leaves barCount and barBounds untouched and is passed on to the base class.
    if (values != null)
    {
      this.barCount = values.length;
      this.barBounds = new Rectangle[values.length];
    }

    super.setValues(values);
  }

  /** method computeChartArea<br>
    * Computes the area left for the bars after making room for the value scale,
    * the category labels and the 3D depth.
    */
  protected Rectangle computeChartArea(Dimension size)
  {
    int height = metrics.getHeight();
    Rectangle bar = super.computePlotArea(size, items);

    if (orientation == HORIZONTAL)
    {
      // HORIZONTAL reserves a left margin as wide as the longest scale label, maxValue plus a
      // space.
      int padding = metrics.stringWidth(maxValue + " ");
      bar.x += padding;
      bar.width -= padding;
    }
    else
    {
      // VERTICAL reserves one text line at the bottom for the scale labels.
      bar.height -= height;

      if (showValueLabels == true)
      {
        // Room left past a bar as long as the total: width 300, total 500, max 1000 give 150; the
        // width shrinks only if the total's label is wider than that.
        long cval = getTotal();
        int pval = (int) ((float) bar.width - ((float) bar.width * ((float) cval / (float) maxValue)));
        int mval = metrics.stringWidth(cval + "");

        if (pval < mval)
        {
          bar.width -= mval;
        }
      }
      else
      {
        bar.width -= (metrics.stringWidth(this.maxValue + "") / 2 - 5);
      }
    }

    if (showLabels == true)
    {
      if (orientation == HORIZONTAL)
      {
        bar.height -= (height - 5);
      }
      else
      {
        // The left margin is the widest category name plus 5 pixels, the gap drawCategoryLabels
        // leaves before each bar.
        int maxW = 0;
        for (int x = 0; x < items.length; x++)
        {
          int m = metrics.stringWidth(items[x].name);
          if (m > maxW)
          {
            maxW = m;
          }
        }

        maxW += 5;

        bar.width -= maxW;
        bar.x += maxW;
      }
    }

    if (show3D == false)
    {
      return bar;
    }

    if (orientation == HORIZONTAL)
    {
      // Room for the 3D faces: width 400 and 10 items give 400*0.4*1.25/10.5, about 19 pixels; the
      // floor depth then comes off the height.
      int rightPad = (int) (bar.width * BAR_WIDTH_RATIO * ARROW_LENGTH_RATIO / ((float) (items.length) + 0.5f));

      bar.width -= rightPad;
      bar.x += rightPad;

      int factor = (int) (bar.width / items.length * BAR_WIDTH_RATIO);

      bar.height -= (int) (factor / ARROW_LENGTH_RATIO);
    }
    else
    {
      float heightPad = bar.height * BAR_WIDTH_RATIO * ARROW_WIDTH_RATIO / (ARROW_LENGTH_RATIO * items.length + 0.3f);
      bar.height -= (int) heightPad;
      // Same depth formula as drawBarFrame, but taken after the height has been cut so the walls
      // and bars agree.
      int factor = (int) ((int)bar.height / items.length * (float)BAR_WIDTH_RATIO);
      bar.width -= (int) (factor * ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO);

      bar.x += (int) (factor * ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO);
    }

    return bar;
  }

  /** method setBarBounds<br>
    * Remembers the screen area of a bar, enlarged by its 3D depth, for hit testing.
    */
  private void setBarBounds(int index, Rectangle bounds)
  {
    if (bounds == null)
    {
      return;
    }

    try
    {
      // With no array yet, a 100-slot array is made.
      if (barBounds == null)
      {
        barBounds = new Rectangle[100];
      }
      if (barBounds[index] == null)
      {
        // Stored as a copy because drawBars reuses one rectangle for every bar and moves it after
        // each call.
        barBounds[index] = new Rectangle(bounds);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      barBounds[index] = new Rectangle(bounds);
    }

    if (barBounds[index] == null)
    {
      return;
    }

    barBounds[index].setBounds(bounds);

    if (this.show3D == false)
    {
      return;
    }

    // In 3D the stored area grows to cover the top and side faces, so clicks and labels include
    // them.
    Rectangle barArea = barBounds[index];
    if (orientation == HORIZONTAL)
    {
      // For a bar 16 pixels thick this adds 12 pixels above and 20 pixels to the right.
      barArea.y = (int) (barArea.y - bounds.width / ARROW_LENGTH_RATIO);
      barArea.height = (int) (barArea.height + bounds.width / ARROW_LENGTH_RATIO);

      barArea.width = (int) (barArea.width + bounds.width * ARROW_LENGTH_RATIO);
    }
    else
    {
      // VERTICAL uses the bar's height as its thickness and adds the ARROW_WIDTH_RATIO scaling.
      int offsetHeight = (int) (bounds.height / ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO);

      barArea.y -= (int)(offsetHeight);
      barArea.height += (int)(offsetHeight);

      barArea.width += (int) (bounds.height * ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO);
    }
  }


  public void setShowLabels(boolean showLabels)
  {
    this.showLabels = showLabels;
    repaint(1L);
  }


  private void drawBars(Graphics g, Rectangle bars)
  {
    int barWidth;

    if (orientation == HORIZONTAL)
    {
      // Slot size per bar along the layout axis; the same integer slot advances each bar at the
      // loop's end.
      barWidth = bars.width / items.length;
    }
    else
    {
      barWidth = bars.height / items.length;
    }

    Rectangle bar = new Rectangle();

    if (orientation == HORIZONTAL)
    {
      bar.width = (int) (barWidth * BAR_WIDTH_RATIO);
      // Each bar is inset from its slot start by 0.8 of its own thickness, e.g. 12 pixels for a
      // 16-pixel bar.
      bar.x = bars.x + (int) (bar.width * 0.8);
    }
    else
    {
      bar.height = (int) (barWidth * BAR_WIDTH_RATIO);
      bar.x = bars.x;
      bar.y = bars.y + (int) (bar.height * 0.8);
    }

    int baseline = bars.y + bars.height;

    if (show3D)
    {
      if (orientation == HORIZONTAL)
      {
        // In 3D the bars move down and left by the same depth drawBarFrame uses, since bar.width
        // here equals its depth factor, so their front faces stand on the front edge of the floor.
        baseline = (int) ((bars.y + bars.height + (bar.width) / ARROW_LENGTH_RATIO));
        bar.x -= (int) (bar.width * ARROW_LENGTH_RATIO);
      }
      else
      {
        bar.x -= (int) (bar.height * ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO);
        bar.y += (int) (bar.height / ARROW_LENGTH_RATIO * ARROW_WIDTH_RATIO);
      }
    }

    for (int x = 0; x < items.length; x++)
    {
      if (items[x] == null)
      {
        continue;
      }

      // Length is id/maxValue of the plot: id 250, max 1000 and height 200 give a 50-pixel bar
      // rising from the baseline.
      long current = items[x].id;

      float factorx = (float) current;
      float max = (float) maxValue;
      float factor = factorx / max;

      if (orientation == HORIZONTAL)
      {
        bar.height = (int) (bars.height * factor);
        bar.y = baseline - bar.height;
      }
      else
      {
        bar.width = (int) (bars.width * factor);
      }

      Color localBarColor = barColor;
      Color localOutlineColor = Color.black;

      if (varyColors == true)
      {
        // With varyColors set, the base class color for the index replaces barColor.
        localBarColor = this.colorAt(x);
      }

      // Active items are outlined in ACTIVE_COLOR instead of black.
      if (items[x].isActive())
      {
        localOutlineColor = ACTIVE_COLOR;
      }

      g.setColor(localBarColor);
      g.fillRect(bar.x, bar.y, bar.width, bar.height);

      if (show3D)
      {
        drawBarShadow(g, bar, localOutlineColor);
      }

      // Recorded after the fill and shadow and before the rectangle is moved to the next slot.
      setBarBounds(x, bar);

      g.setColor(localOutlineColor);
      g.drawRect(bar.x, bar.y, bar.width, bar.height);

      if (orientation == HORIZONTAL)
      {
        bar.x += barWidth;
      }
      else
      {
        bar.y += barWidth;
      }
    }
  }


  public void setAxisLabel(String axisLabel)
  {
    this.axisLabel = axisLabel;
    repaint(1L);
  }

  public String getAxisLabel()
  {
    return this.axisLabel;
  }

  /** method setVaryColors<br>
    * If true, each bar is filled with its own color instead of the bar color.
    */
  public void setVaryColors(boolean varyColors)
  {
    this.varyColors = varyColors;
    repaint(1L);
  }



  /** method setBarColor<br>
    * If colors are set to vary across bars, then this method has no effect.
    */
  public void setBarColor(Color color)
  {
    this.barColor = color;
    repaint(1L);
  }

  private static String decodeString(String inputString)
  {
    // Each character is XORed with one of five keys chosen by its position modulo 5; applying the
    // method twice returns the input.
    char[] retVal = inputString.toCharArray();
    int n = 0;
    while (n < retVal.length) {
      int key;
      switch (n % 5)
      {
        case 0 :
          key = 0x1a;
          break;
        case 1 :
          key = 0x39;
          break;
        case 2 :
          key = 0x1b;
          break;
        case 3 :
          key = 7;
          break;
        default :
          key = 0x23;
          break;
      }
      retVal[n] = (char) (retVal[n] ^ key);
      n++;
    }

    return new String(retVal);
  }

}
