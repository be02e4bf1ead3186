/*
 * Draws a multi-series line chart on an AWT component, with a value scale on the left, an optional
 * grid, category labels below and a slider strip on the right edge. Each series is a row of
 * OptionItem objects whose id field holds the plotted values. Row 0 shares the base class items
 * array, so category names and the first series' values live in the same objects. Setters store
 * values and request a repaint, and drawChart paints background, axis, title, legend, series and
 * marker in that order, so later layers cover earlier ones. currentMax sets the vertical scale for
 * the labels and the line heights.
 */
package com.ixravik.chart;

import com.ixravik.base.Logger;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;

public class SliderChart extends ChartBase
{
  /**
   * Twenty series colours; getColor takes the series index modulo the array length, so series 20
   * reuses the first colour.
   */
  Color[] palette = new Color[] {

    new Color( 132, 130, 255 ), new Color( 132, 32, 99 ),
    new Color( 132, 255, 198 ), new Color( 165, 227, 231 ),
    new Color( 99, 0, 132 ), new Color( 255, 130, 132 ),
    new Color( 0, 130, 198 ), new Color( 198, 195, 255 ),

    new Color( 0, 0, 132 ), new Color( Color.magenta.getRGB() ), new Color( Color.yellow.getRGB() ),
    new Color( Color.cyan.getRGB() ), new Color( 132, 0, 132 ), new Color( 132, 0, 0 ),
    new Color( 0, 130, 132 ), new Color( Color.blue.getRGB() ), new Color( 0, 207, 255 ),
    new Color( 107, 255, 255 ), new Color( 206, 255, 206 ), new Color( 255, 255, 156 )
  };

  /**
   * defaultMax is the scale that setMaxValue stores; hiding the marker copies it back into
   * currentMax, the value that drawing divides by.
   */
  long defaultMax = 0;
  private boolean gridVisible = false;
  private boolean labelsVisible = false;

  boolean markerVisible = false;
  long currentMax = 0;
  /**
   * Zero-sized until setMarkerVisible(true) gives it a size; drawMarker pins x to the right strip
   * and keeps y from rising above the plot top.
   */
  Rectangle marker = null;

  // values of each item in the series
  private OptionItem samples[][] = null;
  /**
   * One title item per series, used by the legend, by itemAt hits and for each series' active
   * state while drawing.
   */
  private OptionItem[] vectorRowTitles = null;

  private int rowCount = 0;

  public void setGridVisible( boolean gridVisible )
  {
    this.gridVisible = gridVisible;
    repaint( 1L );
  }

  /**
   * Sets both the stored default and the live scale, so any scale the marker changed is replaced.
   */
  public synchronized void setMaxValue( long max )
  {
    defaultMax = max;
    currentMax = max;
    repaint( 1L );
  }

  /**
   * Scales from the largest sample: with a largest value of 400 and a factor of 1.5 the maximum
   * becomes 600; the long cast truncates fractions.
   */
  public synchronized void setScaleFactor( double factor )
  {
    setMaxValue( (long) ( getMaxSample() * factor ) );
  }

  public synchronized long getDefaultMax()
  {
    return defaultMax;
  }

  /**
   * Returns the title of the first row whose rowBounds entry contains p, skipping null entries, or
   * null when nothing matches; rowBounds has one slot per series (see initBounds).
   */
  protected OptionItem itemAt( Point p )
  {
    for ( int i = 0; i < rowBounds.length; i++ )
    {
      if ( rowBounds[i] == null )
        continue;
      if ( rowBounds[i].contains( p ) || flag )
        return vectorRowTitles[i];
    } // for
    return null;
  } // itemAt

  // number of series
  public int getRowCount()
  {
    return rowCount;
  }

  // set row label (row title)
  public void setRowLabel( int nRow, String label )
  {
    // An index outside the series range is caught and reported in an error dialog, not thrown to
    // the caller.
    try
    {
      OptionItem item = vectorRowTitles[nRow];
      if ( !flag )
      {
        // Creates a missing title item on demand before naming it.
        if ( item == null )
          vectorRowTitles[nRow] = new OptionItem( nRow );
        item = vectorRowTitles[nRow];
      }
      item.name = label;
    }
    catch( IndexOutOfBoundsException e )
    {
      Logger.showErrorDialog( false,
          new StringBuffer()
              .append( decodeString( "" ) )
              .append( nRow )
              .toString() );
    }
  } // setRowLabel

  /**
   * m is the number of series and n the number of categories; m must be at least 1 because row 0
   * is assigned below.
   */
  public SliderChart( int m, int n,
      long maxValue )
  {
    super( n );

    this.rowCount = m;
    samples = new OptionItem[m][n];

    // maximum value of the scale
    this.setMaxValue( maxValue );

    marker = new Rectangle( 0, 0, 0, 0 );

    // the first series shares the x-label items
    samples[0] = this.items;
    for ( int vec = 1; vec < m; vec++ )
    {
      for ( int column = 0; column < n; column++ )
      {
        samples[vec][column] = new OptionItem( 0 );
      } // for column
    }

    vectorRowTitles = new OptionItem[m];
    for ( int i = 0; i < vectorRowTitles.length; i++ )
    {
      vectorRowTitles[i] = new OptionItem( i );
    }
    // Runs after vectorRowTitles exists, because rowBounds is sized from it.
    initBounds();

    SliderDragListener listener = new SliderDragListener( this );
    this.addMouseListener( listener );
    this.addMouseMotionListener( listener );

  } // SliderChart

  // draw the plot background, the value marks and the X labels
  private void drawXAxis( Graphics g, Rectangle aRect )
  {
    // White plot background, painted first so the grid, ticks and series stay visible on top of
    // it.
    g.setColor( Color.white );
    g.fillRect( aRect.x, aRect.y, aRect.width, aRect.height );

    // halve the number of marks until they fit the height
    int m = 20;
    int size = 0;
    // Mark spacing must be at least 1.25 text lines. With a height of 200 and a font height of 16,
    // minSize is 20; m = 20 gives 10 px, too small, so m halves to 10 and 20 px fits, giving 10
    // intervals.
    int minSize = (int) ( metrics.getHeight() * 1.25 );
    while( true )
    {
      if ( m > 0 )
      {
        size = aRect.height / m;
        if ( !flag )
        {
          if ( size >= minSize )
          {
            size = m;
            break;
          }
        }
        m >>= 1;
      }
      else
      {
        size = m;
        break;
      }
    } // while
    // size is 0 only when m has halved down to 0; bumping m to 1 keeps the divisions by m below
    // defined.
    if ( !flag )
    {
      if ( size == 0 )
        m++;
    }

    // draw marks on the left side of OY axis
    for ( int i = 0; i <= m; i++ )
    {
      int x1 = aRect.x;
      int x2 = aRect.x + aRect.width;
      // Counted up from the bottom edge: height 200, m 10, i 3 gives a y 60 px above the bottom;
      // the multiplication comes before the integer division.
      int y1 = aRect.y + aRect.height - aRect.height * i / m;
      int y2 = aRect.y + aRect.height - aRect.height * i / m;
      if ( !flag )
      {
        if ( gridVisible )
        {
          g.setColor( Color.lightGray );
          g.drawLine( x1, y1, x2, y2 );
        }
      }
      else g.drawLine( x1, y1, x2, y2 );

      // The label shows currentMax * i / m, e.g. 1000 * 3 / 10 = 300; the trailing space matches
      // the string getPlotArea measures for the left margin.
      String str = new StringBuffer( String.valueOf( currentMax * i / m ) )
          .append( " " ).toString();
      g.setColor( Color.black );
      g.drawLine( x1 - 3, y1, x1, y1 );
      g.drawString( str, x1 - 3 - metrics.stringWidth( str ), y1 + 4 );
    } // for

    // Without category labels only the frame is added.
    if ( !labelsVisible )
    {
      g.setColor( Color.black );
      g.drawRect( aRect.x, aRect.y, aRect.width, aRect.height );
      return;
    }

    // draw X values below the x-axis
    g.setColor( Color.black );
    int width = aRect.width;
    // The first category sits on the left edge and the last on the right: a width of 300 with 11
    // items gives 30 px spacing.
    double dx = (float) width / ( items.length - 1 );
    int yl = aRect.y + aRect.height + metrics.getHeight() + 7;
    double xloc = aRect.x;

    // in order to avoid labels stacking
    for ( int lastEnd = 0, i = 0; i < items.length; i++, xloc += dx )
    {
      if ( flag )
        break;
      if ( items[i] == null || items[i].name == null )
        continue;
      String s = items[i].name;
      int sw = metrics.stringWidth( s );
      int x = (int) ( xloc - sw / 2 );

      // A label is drawn, with its tick, only if its left edge minus 2 lies past the last drawn
      // label's end plus 2; e.g. after an end of 100, a label starting at 103 is skipped and one
      // at 105 is drawn.
      if ( x - 2 > lastEnd + 2 )
      {
        g.drawLine( (int) xloc, aRect.y + aRect.height, (int) xloc,
            aRect.y + aRect.height + 3 );
        g.drawString( items[i].name, x, yl );
        lastEnd = (int) xloc + sw / 2;
      }
    }
    g.setColor( Color.black );
    g.drawRect( aRect.x, aRect.y, aRect.width, aRect.height );
  } // drawXAxis

  // draw the line of one series
  private void drawSeries( Graphics g, int nRow, Rectangle aRect, boolean active )
  {
    try
    {
      OptionItem vals[] = this.samples[nRow];
      int n = vals.length;
      double x = aRect.x;
      // Same spacing rule as the category labels, so points line up with their ticks.
      double dx = (float) aRect.width / ( n - 1 );
      int base = aRect.y + aRect.height;

      // The clip is narrowed to the plot, so values above currentMax are cut off at the top, and
      // the old clip is put back after the loop.
      Rectangle r = g.getClipBounds();
      g.setClip( aRect.x, aRect.y, aRect.width, aRect.height );

      // Heights scale by height / currentMax: value 300 in a 200 px plot with currentMax 1000 sits
      // 60 px above the base.
      int y1 = (int) ( vals[0].id * ( (double) aRect.height / currentMax ) );
      Point prev = new Point( (int) x, base - y1 );

      for ( int i = 1; i < n; i++ )
      {
        int y = (int) ( vals[i].id * ( (double) aRect.height / currentMax ) );
        x += dx;

        // draw segment
        int X0 = prev.x;
        int Y0 = prev.y;

        int X1 = (int) x;
        int Y1 = base - y;

        // Each segment is drawn in the series colour, then a second one-pixel-offset copy is drawn
        // in white for an active series or in the same colour otherwise, which thickens the line.
        Color cc = ( !flag ) ? getColor( nRow ) : null;
        g.setColor( cc );
        g.drawLine( X0, Y0, X1, Y1 );

        cc = ( !flag ) ? ( ( active ) ? Color.white : g.getColor() ) : null;
        g.setColor( cc );

        int dy = Y0 - Y1;
        int dx_sign = (int) x - prev.x;
        if ( !flag )
        {
          // When truncation leaves no horizontal step, the copy is shifted one pixel right.
          if ( dx_sign <= 0 )
          {
            X0++;
            X1++;
            g.drawLine( X0, Y0, X1, Y1 );
            prev.x = (int) x;
            prev.y = base - y;
            continue;
          }
        }

        // Integer slope: dy 5 over a step of 30 gives 0, so a flat segment gets its copy one pixel
        // lower; steeper segments get it one pixel to the right.
        dx_sign = Math.abs( dy / dx_sign );
        if ( !flag )
        {
          if ( dx_sign < 1 )
          {
            g.drawLine( X0, Y0 + 1, X1, Y1 + 1 );

            if ( flag )
            {
              g.drawLine( X0 + 1, Y0, X1 + 1, Y1 );
            }
            prev.x = (int) x;
            prev.y = base - y;
            continue;
          }
        }
        g.drawLine( X0 + 1, Y0, X1 + 1, Y1 );
        prev.x = (int) x;
        prev.y = base - y;
        if ( !flag )
          continue;
      } // for row
      g.setClip( r );
    } // try
    catch( IndexOutOfBoundsException ex )
    {
    }
    catch( NullPointerException ex )
    {
    }
  } // drawSeries

  /**
   * Hiding restores the default scale and repaints; showing puts a 9 x 4 slider at the plot's top,
   * starting 3 px left of its right edge.
   */
  public void setMarkerVisible( boolean visible )
  {
    if ( !flag )
    {
      this.markerVisible = visible;
      if ( !visible )
      {
        currentMax = defaultMax;
        repaint( 1L );
        return;
      }
    }
    Rectangle area = getPlotArea( getSize() );

    // in the next line the 3 is a magic number
    marker.setBounds( area.x + area.width - 3, area.y, 3 * 3, 4 );
    repaint( 1L );
  } // setMarkerVisible

  protected void initBounds()
  {
    if ( flag || vectorRowTitles != null )
      this.rowBounds = new Rectangle[vectorRowTitles.length];
  }

  /**
   * Starts from 0, so all-zero or negative data yields 0.
   */
  public long getMaxSample()
  {
    long max = 0;
    for ( int i = 0; i < samples.length; i++ )
    {
      for ( int j = 0; j < samples[i].length; j++ )
      {
        max = Math.max( samples[i][j].id, max );
      } // for
      if ( flag )
        break;
    } // for
    return max;
  } // getMaxSample

  // set values Y to draw the sample
  public synchronized void setSample( int nRow, int no, long val )
  {
    try
    {
      this.samples[nRow][no].id = val;
    }
    catch( IndexOutOfBoundsException e )
    {
      Logger.showErrorDialog( false,
          new StringBuffer().append( decodeString( "" ) ).append( nRow ).append( "" )
              .append( no ).append( e ).toString() );
    }
    repaint( 1L );
  } // setSample

  // set the series of values of a row
  public synchronized void setSeries( int nRow, long rec[] )
  {
    try
    {
      for ( int i = 0; i < this.items.length; i++ )
      {
        if ( flag )
          break;
        this.samples[nRow][i].id = rec[i];
      } // for
    }
    catch( IndexOutOfBoundsException e )
    {
      Logger.showErrorDialog( false,
          new StringBuffer().append( decodeString( "" ) )
              .append( nRow ).toString() );
    }
    repaint( 1L );
  } // setSeries

  /**
   * Demo window with 4 series, 10 categories and a scale of 1000.
   */
  public static void main( String[] args )
  {
    SliderChart bc = new SliderChart( 4, 10, 1000 );
    bc.setTitle( decodeString( "" ) );

    bc.setTitleVisible( true );
    bc.setLegendVisible( true );

    bc.setGridVisible( true );
    bc.setMarkerVisible( true );

    long v1[] = new long[0];
    long v2[] = new long[0];
    long v3[] = new long[0];
    long v4[] = new long[0];

    // X axis
    for ( int i = 1; i <= bc.items.length; i++ )
    {
      // Category i-1 is labelled i * 1000, so index 0 shows "1000" and index 9 shows "10000".
      bc.setCategoryLabel( i - 1, i * 1000 + "" );
    }
    bc.setSeries( 0, v1 );
    bc.setSeries( 1, v2 );
    bc.setSeries( 2, v3 );
    bc.setSeries( 3, v4 );

    bc.setRowLabel( 0, decodeString( "" ) );
    bc.setRowLabel( 1, decodeString( "" ) );
    bc.setRowLabel( 2, decodeString( "" ) );
    bc.setRowLabel( 3, decodeString( "" ) );

    bc.setLabelsVisible( true );
    Frame frame = new Frame();
    frame.setBackground( SystemColor.control );
    frame.add( java.awt.BorderLayout.CENTER, bc );
    frame.setSize( 400, 320 );
    frame.setVisible( true );
  } // main

  public void setLabelsVisible( boolean val )
  {
    labelsVisible = val;
    repaint( 1L );
  } // setLabelsVisible

  public Color getColor( int i )
  {
    return palette[i % palette.length];
  }

  /**
   * Layer order matters: the series are drawn after the grid and legend, and the marker is drawn
   * last so it stays on top.
   */
  public void drawChart( Graphics g )
  {
    Dimension size = getSize();
    Rectangle area = getPlotArea( size );

    g.setFont( getFont() );
    drawBackground( g, size );

    // draw OX axis
    drawXAxis( g, area );

    // draw title
    if ( titleVisible )
      drawTitle( g, size );

    // draw legend
    if ( legendVisible )
      drawLegend( g, area, vectorRowTitles );

    // draw series
    drawAllSeries( g, area );

    // draw marker
    if ( markerVisible )
    {
      drawMarker( g, area, currentMax );
    }
  } // drawChart

  /**
   * Series are painted in index order, so higher rows cover lower ones where lines cross.
   */
  private void drawAllSeries( Graphics g, Rectangle area )
  {
    for ( int i = 0; i < samples.length; i++ )
    {
      drawSeries( g, i, area, this.vectorRowTitles[i].isActive() );
      if ( flag )
        break;
    }
  } // drawAllSeries

  /**
   * Draws a 3 px sunken strip right of the plot, darker on the left and top and brighter on the
   * right and bottom, then a raised slider box in it. Only the slider's y can vary, and it is
   * clamped to the plot top.
   */
  private void drawMarker( Graphics g, Rectangle area, long max )
  {
    Color cBg = getBackground();
    int x = area.x + area.width;
    int no = 3;
    g.setColor( cBg.darker() );

    // the left border
    g.drawLine( x, area.y, x, area.y + area.height );

    // the upper border
    g.drawLine( x, area.y, x + no, area.y );
    g.setColor( cBg.brighter() );
    g.drawLine( x + no, area.y, x + no, area.y + area.height );
    g.drawLine( x + no, area.y + area.height, x, area.y + area.height );

    // the slider itself
    int y = ( !flag ) ? ( ( marker.y >= area.y ) ? marker.y : area.y ) : marker.y;
    marker.y = y;
    marker.x = area.x + area.width - no;

    g.setColor( cBg );
    g.fillRect( marker.x, marker.y, marker.width, marker.height );

    g.setColor( Color.white );

    // the upper border
    g.drawLine( marker.x, marker.y, marker.x + marker.width, marker.y );
    g.drawLine( marker.x, marker.y, marker.x, marker.y + marker.height );

    g.setColor( Color.black );
    g.drawLine( marker.x, marker.y + marker.height, marker.x + marker.width,
        marker.y + marker.height );
    g.drawLine( marker.x + marker.width, marker.y + marker.height, marker.x
        + marker.width, marker.y );
  } // drawMarker

  /**
   * Shrinks the base plot area: a left margin as wide as the currentMax label, a text row at the
   * bottom and half the last label's width on the right when labels are shown. A null last name is
   * ignored, leaving the width unchanged.
   */
  protected Rectangle getPlotArea( Dimension d )
  {
    Rectangle r = super.computePlotArea( d, vectorRowTitles );
    String max = new StringBuffer( String.valueOf( currentMax ) )
        .append( " " ).toString();
    int maxWidth = metrics.stringWidth( max );

    r.x += maxWidth;
    if ( !flag )
      r.width -= maxWidth;
    if ( labelsVisible )
    {
      if ( flag || items.length >= 1 )
      {
        r.height -= metrics.getHeight() + 5;
        try
        {
          String s = ( !flag ) ? items[items.length - 1].name : null;
          r.width -= metrics.stringWidth( s ) / 2;
        }
        catch( NullPointerException ex )
        {
        }
      }
    }
    return r;
  } // getPlotArea

  // xor every char with a repeating 5-value key
  private static String decodeString( String key )
  {
    char[] cas = key.toCharArray();
    int imax = cas.length;
    int i = 0;
    while (i < imax) {
      int ia;
      switch ( i % 0x05 )
      {
        case 0x00:
          ia = 0x06;
          break;
        case 0x01:
          ia = 0x71;
          break;
        case 0x02:
          ia = 0x57;
          break;
        case 0x03:
          ia = 0x30;
          break;
        default:
          ia = 0x6c;
          break;
      } // switch
      cas[i] = (char) ( cas[i] ^ ia );
      i++;
    }
    return new String( cas );
  } // decodeString

} // class SliderChart
