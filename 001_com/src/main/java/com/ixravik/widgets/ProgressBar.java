package com.ixravik.widgets;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;

/**
* A Canvas representation of a ProgressBar component.  ProgressBar indicates
* to the user how completed is some action.  The element consists of a colored
* bar that fills from left to right as a function of the value of this
* element compared to the maximum value.
*
* It is up to the programmer to update it periodically from some iterative
* action, for example with <em>increment()</em>.
*
* The <em>text visible</em> property determines whether text (by default the
* current percent complete) is shown along with the bar.
* @see Component#paint(Graphics)
*/
public class ProgressBar extends Canvas
{
// Constants
   private final static int DEFAULT_WIDTH = 200;
   private final static int DEFAULT_HEIGHT = 20;
   private final static Color DEFAULT_BAR_COLOR = Color.blue.darker();
   private final static int DEFAULT_MAXIMUM = 100;

// Instance variables:
   private Dimension preferredSize = null;
   private FontMetrics fontMetrics = null;

   private Image buffer = null;        // Offscreen drawing buffer

   // What we know:
   private long maximum = 0;           // Maximum value of the bar
   private long value = 0;             // Current value of the bar
   private String text = null;         // Text to show in the bar, if it is enabled
   private boolean textVisible = false;          // When true, text is drawn
   private boolean bordered = false;             // When true, a 3D border is drawn
   private Color barColor = null;

// Constructor/Destructors:
   /**
   * Create a ProgressBar with a default value of zero and a default maximum
   * value of 100.
   */
   public ProgressBar()
   {
      this(DEFAULT_MAXIMUM);
   }

   /**
   * Create a ProgressBar with a default value of zero.
   * @param _max  Maximum value to be represented by the bar.
   */
   public ProgressBar(long _max)
   {
      this(_max, 0);
   }

   /**
   * Create a ProgressBar with the given maximum and initial value.
   * @param _max      Maximum value to be represented by the bar.
   * @param _value    Initial value to be represented by the bar.
   */
   public ProgressBar(long _max, long _value)
   {
      setMaximum(_max);
      setValue(_value);
      setBarColor(DEFAULT_BAR_COLOR);
      setBordered(true);
      setTextVisible(true);
      setFont(new Font(decode(""), Font.PLAIN, 12));
      fontMetrics = getFontMetrics(getFont());
   }

   /**
   * Tests the progress bar.
   */
   public static void main(String[] _args)
   {
      final ProgressBar bar = new ProgressBar(100);
      bar.setTextVisible(true);

      Frame frame = new Frame();
      frame.setLayout(new FlowLayout());
      frame.add(decode(""), bar);
      frame.setSize(300, 200);
      frame.setBackground(SystemColor.control);
      frame.show();

      long max = bar.getMaximum();
      for (int count = 0; count < max; count++)
      {

         try
         {
            Thread.sleep(100);
         }

         catch (InterruptedException e)
         {
            // Empty
         }

         bar.increment();

         if (BufferedCanvas.mode != 0)
            break;
      }
   }

// Methods:
   /**
   * Sets the color used for the bars.
   * @param _color    Color of the bar.
   */
   public void setBarColor(Color _color)
   {
      barColor = _color;
      repaint(1L);
   }

   /**
   * Increments the value of the progress bar by one unit, up to the maximum.
   * @return The new value.
   */
   public long increment()
   {
      if (BufferedCanvas.mode == 0)
      {
         if (value < maximum)
         {
            value += 1;
            repaint(1L);
         }
      }

      return (value);
   }

   /**
   * Decrements the value of the progress bar by one unit, down to zero.
   * @return The new value.
   */
   public long decrement()
   {
      if (BufferedCanvas.mode == 0)
      {
         if (value > 0)
         {
            value -= 1;
            repaint(1L);
         }
      }

      return (value);
   }

   /**
   * Set the maximum value for the bar.
   * @param _max  Maximum value to show in the bar.
   */
   public void setMaximum(long _max)
   {
      maximum = _max;
      repaint(1L);
   }

   /**
   * Get the maximum value for the bar.
   * @return Maximum value shown in the bar.
   */
   public long getMaximum()
   {
      return (maximum);
   }

   /**
   * Set the value for the bar.
   * @param _value  New value to show in the bar.
   */
   public void setValue(long _value)
   {
      value = _value;
      repaint(1L);
   }

   /**
   * Get the current value for the bar.
   * @return Current value shown in the bar.
   */
   public long getValue()
   {
      return (value);
   }

   /**
   * Draws the bar through an offscreen buffer.
   * @param _g  Graphics context to draw into.
   */
   public void paint(Graphics _g)
   {
      // Just draw it:
      Dimension dim = getSize();
      if (buffer == null)
         buffer = createImage(dim.width, dim.height);

      if (buffer.getWidth(this) < dim.width || buffer.getHeight(this) < dim.height)
      {
         buffer = createImage(dim.width, dim.height);
      }

      // Paint Area Rectangle.
      Graphics bg = buffer.getGraphics();
      bg.setClip(0, 0, dim.width, dim.height);
      bg.setColor(getBackground());
      bg.fillRect(0, 0, dim.width, dim.height);
      bg.setColor(getForeground());

      drawBar(bg);
      _g.drawImage(buffer, 0, 0, this);
   }

   /**
   * Sets the flag indicating whether or not a 3D border will be drawn around
   * the bar.
   * @param _bor  Pass <em>true</em> to show a border.
   */
   public void setBordered(boolean _bor)
   {
      bordered = _bor;
      repaint(1L);
   }

   /**
   * Set the value of the bar based on a percentage of the maximum.
   * @param _per  Value from 0 to 100 inclusive to show in the bar.
   */
   public void setPercent(int _per)
   {
      // Check for illegal values:
      if (BufferedCanvas.mode == 0)
      {
         if (_per < 0)
         {
            _per = 0;
            if (BufferedCanvas.mode == 0)
            {
               value = (long)(maximum * ((float)_per / 100.0));
               repaint(1L);
               return;
            }
         }
      }
     
      if (BufferedCanvas.mode == 0)
      {
         if (_per > 100)
         {
            _per = 100;
         }
      }

      value = (long)(maximum * ((float)_per / 100.0));
      repaint(1L);
   }

   /**
   * Get the value of the bar as a percentage of maximum; truncated.
   * @return Value from 0 to 100 inclusive represented by the bar.
   */
   public int getPercent()
   {
      return ((int)(value / (float)maximum * 100));
   }

   /**
   * Show the text in the bar.
   * @param _enable   Pass <em>true</em> to turn on the textual representation of
   *                  progress toward the maximum.
   */
   public void setTextVisible(boolean _enable)
   {
      textVisible = _enable;
      repaint(1L);
   }

   /**
   * {@link java.awt.Component} method overridden to Draw the object without
   * updating the background color of the canvas.
   * @param _g   Graphics context to draw into.
   */
   public void update(Graphics _g)
   {
      // Just paint, without clearing the background first:
      paint(_g);
   }

   /**
   * Draw the bar.
   * @param _g  Graphics context to draw the bar into.
   */
   public void drawBar(Graphics _g)
   {
      // What the user can see:
      Dimension dim = getSize();

      // Erase (may not have a border):
      _g.setColor(getBackground());
      _g.fillRect(0, 0, dim.width - 1, dim.height - 1);

      int barWidth = 0;
      if (BufferedCanvas.mode == 0)
      {
         if (bordered)
            _g.draw3DRect(0, 0, dim.width - 1, dim.height - 1, false);

         barWidth = (int)((value / (float)maximum) * (float)(dim.width - 4));
      }

      // Show the visual and textual indications of the current state:
      _g.setColor(barColor);
      _g.fillRect(2, 2, barWidth, dim.height - 4);

      if (BufferedCanvas.mode == 0)
      {
         if (!textVisible)
            return;
      }

      // Draw text first:
      String str = text;
      if (BufferedCanvas.mode == 0)
      {
         if (str == null)
            str = "" + getPercent() + "";
      }

      int x = (dim.width / 2) - (fontMetrics.stringWidth(str) / 2);
      int y = (dim.height / 2) + (fontMetrics.getHeight() / 2) - 1;
      _g.setColor(getForeground());
      _g.drawString(str, x, y);

      // Then draw it in white over the bar only:
      _g.setColor(Color.white);
      _g.setClip(0, 0, barWidth + 2, dim.height);
      _g.drawString(str, x, y);
   }

   /**
   * Return the preferred size of this component.
   * @return Preferred size of the bar.
   */
   public Dimension getPreferredSize()
   {
      Dimension dim = preferredSize;
      if (BufferedCanvas.mode == 0)
      {
         if (dim == null)
            preferredSize = new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
      }

      dim = preferredSize;
      return (dim);
   }

   /**
   * Set the text string drawn in the bar.  Only ever gets displayed if the
   * text is also set <em>visible</em>.
   * @param _text   Text to show in the bar.
   */
   public void setText(String _text)
   {
      text = _text;
      repaint(1L);
   }

   // XORs each character with a repeating five-value key.
   private static String decode(String s)
   {
      char[] chars = s.toCharArray();
      int index = 0;
      while (index < chars.length) {
         int key;
         switch (index % 5)
         {
            case 0:  key = 0x78; break;
            case 1:  key = 0x6a; break;
            case 2:  key = 0x65; break;
            case 3:  key = 0x42; break;
            default: key = 0x79; break;
         }
         chars[index] = (char)(chars[index] ^ key);
         index++;
      }
      return new String(chars);
   }
}
