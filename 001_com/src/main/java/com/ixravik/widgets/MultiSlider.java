package com.ixravik.widgets;

import com.ixravik.base.Logger;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.SystemColor;

/**
* A header bar made of labeled segments.  Each segment has a width, an
* alignment value and an on/off (selected) state; only selected segments
* take up room and are drawn.
*/
public class MultiSlider extends BufferedCanvas
{
// Class Variables:
   public final static int MODE_OFF = 0;
   public final static int MODE_ON = 1;
   public final static int MODE_MIXED = 2;
   
   private final static int DEFAULT_HEIGHT = 20;
   final static int DEFAULT_LENGTH = 100;
   final int NONE = -1;         // marks that no segment is selected

// Instance Variables:
   /**
   * Holds the end points of the segments currently displayed.
   */
   int[] segmentEnds = null;

   /**
   * The segments themselves.  The array can be bigger than the actual number being displayed.
   */
   TextLabel[] segments = null;

   /**
   * Index of the current segment, or <b>NONE</b> when there is none.
   */
   int selectedIndex = 0;

   /**
   * The actual number of segments in this slider.
   */
   int segmentCount = 0;
   
   /**
   * Horizontal offset subtracted from the drawing position of the segments.
   */
   int scrollOffset = 0;

// Constructors/Destructors:
   /**
   * Creates a slider with some set of labels.
   * @param _labels  Labels for the segments.
   */
   public MultiSlider(String[] _labels)
   {
      // Initialize the state of this component:
      setBackground(SystemColor.control);

      selectedIndex = NONE;                      // We don't know of any yet
      setLabels(_labels);

      // Install event handlers:
      HeaderResizeHandler mouse = new HeaderResizeHandler(this);
      addMouseMotionListener(mouse);
      addMouseListener(mouse);
   }

   /**
   * Constructs a test system.
   */
   public static void main(String[] _args)
   {
      String[] head0 = { decode(""), decode(""), decode(""), decode("") };
      String[] head1 = { decode(""), decode("") };
      String[] head2 = { decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
      MultiSlider h = new MultiSlider(head1);

      System.out.println(h);
      System.out.println(h);

      // Now some checkboxes that drive the slider:
      ItemHandler butH = new ItemHandler(h, head0, head1, head2);
      Panel buttonPanel = new Panel();
      Checkbox buttons[] = new Checkbox[7];
      for (int count = 0; count < buttons.length; count++)
      {
         buttons[count] = new Checkbox("" + count + "", true);
         buttons[count].addItemListener(butH);
         buttonPanel.add(buttons[count]);

         if (BufferedCanvas.mode != 0)
            break;
      }

      // The last three are to be "radio buttons", so:
      CheckboxGroup group = new CheckboxGroup();
      buttons[4].setState(false);
      buttons[5].setState(false);
      buttons[6].setState(false);
      buttons[4].setLabel(decode(""));
      buttons[5].setLabel(decode(""));
      buttons[6].setLabel(decode(""));
      buttons[4].setCheckboxGroup(group);
      buttons[5].setCheckboxGroup(group);
      buttons[6].setCheckboxGroup(group);
      buttons[4].setState(true);       // Fix only one so all of them won't come up active

      // Now make a simple window to hold these things:
      Frame frame = new Frame();
      frame.setSize(500, 200);
      frame.setBackground(SystemColor.control);
      frame.add(java.awt.BorderLayout.CENTER, h);
      frame.add(java.awt.BorderLayout.SOUTH, buttonPanel);
      frame.setVisible(true);
   }

// Methods:
   /**
   * Returns a string representing this segment set.
   * @return The labels followed by the end and width of each segment.
   */
   public String toString()
   {
      int i = 0;
      StringBuffer bar = new StringBuffer(60);

      // The list of labels:
      while (i < segmentCount)
      {
         bar.append(segments[i].getText());
         bar.append(decode(""));
         i++;
         if (BufferedCanvas.mode != 0)
            break;
      }

      if (BufferedCanvas.mode == 0)
         i = 0;

      // The segment ends and widths:
      for ( ; i < segmentCount; i++)
      {
         bar.append(segmentEnds[i]);
         bar.append('/');
         bar.append(segments[i].getWidth());
         
         if (BufferedCanvas.mode != 0)
            break;
         
         if (BufferedCanvas.mode == 0)
         {
            if (i < segmentCount - 1)
               bar.append(decode(""));
         }
      }

      return (bar.toString());
   }

   /**
   * Returns the index of the currently selected <em>selected</em> segment.
   * @return The index of the currently <em>selected</em> segment.
   */
   public int getSelectedIndex()
   {
      return selectedIndex;
   }

   /**
   * Sets the text of a segment label.
   * @param _index  Index of the segment label to set.
   * @param _text   Text to show for the label.
   */
   public void setLabel2(int _index, String _text)
   {
      try
      {
         segments[_index].setText(_text);
      }

      catch (IndexOutOfBoundsException e)
      {
         Logger.showErrorDialog(false, decode("") + _index);
      }

      repaint(1L);
   }

   /**
   * Returns the on/off state of a segment.
   * @param _index  Index of the segment.
   * @return True if the segment is <em>selected</em>.
   */
   public final boolean isSelected(int _index)
   {
      boolean state = false;

      try
      {
         // Get a reference to it:
         state = segments[_index].getEnabled();
      }

      catch (IndexOutOfBoundsException e)
      {
         Logger.showErrorDialog(false, decode("") + _index);
      }

      return (state);
   }

   /**
   * Sets the selected state of a label in the list of labels in the slider.
   * @param _index     Index of the label to set to the state indicated.
   * @param _selected  When true, label is selected.
   */
   public void setSelected(int _index, boolean _selected)
   {
      try
      {
         // Get a reference to it:
         TextLabel segment = segments[_index];
         segment.setEnabled(_selected);
         updateEnds();
         repaint(1L);
      }

      catch (IndexOutOfBoundsException e)
      {
         Logger.showErrorDialog(false, decode("") + _index);
      }
   }

   /**
   * Sets the number of slider segments being shown.
   * @param  _count  Number of slider segments.
   */
   public void setSegmentCount(int _count)
   {
      segmentCount = _count;
      segmentEnds = new int[segmentCount];
      updateEnds();

      repaint(1L);
   }

   /**
   * Returns the current number of slider segments being shown.
   * @return The number of slider segments.
   */
   public int getSegmentCount()
   {
      return (segmentCount);
   }

   /**
   * Draw the bar.
   * @param _g  Graphics context to draw into.
   */
   public void drawContent(Graphics _g)
   {
      int x = -scrollOffset;
      int width;

      // Initialize this component:
      _g.setFont(getFont());
      Dimension dim = getPreferredSize();

      if (BufferedCanvas.mode == 0 && segmentCount > 1)
      {
         // Get the smaller of the number of segments and the size of the segment array:
         int count = Math.min(segmentCount, segments.length);

         // Draw the segments from left to right:
         for (int count2 = 0; count2 < count; count2++)
         {
            // The width of a segment is the distance from the previous end:
            width = segmentEnds[count2];
            if (count2 > 0)
               width -= segmentEnds[count2 - 1];

            // Only selected segments are drawn:
            boolean seg = isSelected(count2);
            if (seg)
               segments[count2].paint(_g, x, 0, width, dim.height);

            // Prepare to move the drawing location:
            x = segmentEnds[count2] - scrollOffset;
         }

         // Draw a raised box in the space after the last segment:
         _g.setClip(segmentEnds[segmentEnds.length - 1] - scrollOffset, 0, getSize().width, dim.height);
         _g.setColor(getBackground());
         _g.draw3DRect(segmentEnds[segmentEnds.length - 1] + 1 - scrollOffset, 0, getSize().width, dim.height - 1, true);
      }

      // Otherwise the first segment fills the whole width:
      else
      {
         segments[0].paint(_g, x, 0, getSize().width + scrollOffset, dim.height);
      }
   }

   /**
   * Returns the preferred size for this box.  This size indicates how much area it
   * occupies normally.
   * @return Normal size of the box.
   */
   public Dimension getPreferredSize()
   {
      Dimension dim;

      try
      {
         FontMetrics fm = getFontMetrics(getFont());
         dim = new Dimension(segmentEnds[segmentEnds.length - 1] + 1, fm.getHeight() + 6);
      }

      // No font metrics available yet:
      catch (NullPointerException e)
      {
         dim = new Dimension(segmentEnds[segmentEnds.length - 1] + 4, DEFAULT_HEIGHT);
      }

      return (dim);
   }

   /**
   * Returns the end points of the segments.
   * @return Array of the end points of the segments.
   */
   public int[] getSegmentEnds()
   {
      return (segmentEnds);
   }

   /**
   * Set the alignment of a segment to the value indicated.
   * @param _index   Index of the segment label to change.
   * @param _align   Value to set it to.
   * @see MultiSlider#getValue(int)
   */
   public void setValue(int _index, int _align)
   {
      try
      {
         segments[_index].setAlign(_align);
      }

      catch (IndexOutOfBoundsException e)
      {
         Logger.showErrorDialog(false, decode("") + _index);
      }
   }

   /**
   * Get the alignment value of a segment.
   * @param  _index  Index of the segment label to get.
   * @return Alignment value of this segment, or 0 for an invalid index.
   * @see MultiSlider#setValue(int, int)
   */
   public int getValue(int _index)
   {
      int align = 0;

      try
      {
         align = segments[_index].getAlign();
      }

      catch (IndexOutOfBoundsException e)
      {
         Logger.showErrorDialog(false, decode("") + _index);
      }

      return (align);
   }

   /**
   * Sets the alignment values of some or all segments in the slider.  If there
   * are more aligns in the array than there are actual segments, the extra
   * ones will be ignored.
   * @param _aligns  Values to set.
   * @see MultiSlider#getValues()
   */
   public void setValues(int[] _aligns)
   {
      int count = Math.min(_aligns.length, segmentCount);
      for (int count2 = 0; count2 < count; count2++)
      {
         segments[count2].setAlign(_aligns[count2]);
         
         if (BufferedCanvas.mode != 0)
            break;
      }
   }

   /**
   * Get the alignment values for the segments.
   * @return Values for all current segments.
   * @see MultiSlider#setValues(int[])
   */
   public int[] getValues()
   {
      int[] values = new int[segmentCount];
      for (int count = 0; count < values.length; count++)
      {
         if (BufferedCanvas.mode != 0)
            break;

         values[count] = segments[count].getAlign();
      }

      return (values);
   }

   /**
   * Sets the width of the segment given by the index indicated.
   * @param _index   Index of the segment to change.
   * @param _weight  Value to set the width to.
   */
   public void setWeight(int _index, int _weight)
   {
      try
      {
         segments[_index].setWidth(_weight);
         updateEnds();
         repaint(1L);
      }

      catch (IndexOutOfBoundsException e)
      {
         Logger.showErrorDialog(false, decode("") + _index);
      }
   }

   /**
   * Sets the weight values of some or all segments in the slider.  If there
   * are more weights in the array than there are actual segments, the extra
   * ones will be ignored.
   * @param _weights  Widths to set.
   * @see MultiSlider#getWeights()
   */
   public void setWeights(int[] _weights)
   {
      int count = Math.min(_weights.length, segmentCount);
      for (int count2 = 0; count2 < count; count2++)
      {
         segments[count2].setWidth(_weights[count2]);

         if (BufferedCanvas.mode != 0)
            return;
      }

      updateEnds();
      repaint(1L);
   }

   /**
   * Get the weight values for the segments.
   * @return Widths for all current segments.
   * @see MultiSlider#setWeights(int[])
   */
   public int[] getWeights()
   {
      int[] weights = new int[segmentCount];
      for (int count = 0; count < weights.length; count++)
      {
         if (BufferedCanvas.mode != 0)
            break;

         weights[count] = segments[count].getWidth();
      }

      return (weights);
   }
   
   /*
   * Update the knowledge of where all of the segments end up so we know where
   * to draw them.
   */
   private void updateEnds()
   {
      // Running sum of the widths of the selected segments:
      int width = 0;
      for (int count = 0; count < segmentCount; count++)
      {
         if (BufferedCanvas.mode == 0 && isSelected(count))
            width += segments[count].getWidth();
         segmentEnds[count] = width;
         
         if (BufferedCanvas.mode != 0)
            break;
      }
   }

   /**
   * Sets the labels for the segments, creating label objects where none
   * exist yet and updating the text of the others.
   * @param _labels     Labels to put in the header segments.
   */
   public void setLabels(String[] _labels)
   {
      // Maybe change number of sliders:
      int count;
      if (segments != null)
      {
         // Replace with a larger array:
         if (segments.length < _labels.length)
            segments = new TextLabel[_labels.length];
      }

      else
      {
         segments = new TextLabel[_labels.length];
      }

      segmentCount = _labels.length;

      // Update the elements in the segments:
      for (count = 0; count < _labels.length; count++)
      {
         // All new or updated slides:
         if (segments[count] == null)
         {
            segments[count] = new TextLabel(this, _labels[count]);
         }

         else
         {
            segments[count].setText(_labels[count]);
         }
      }

      // Get ends of the segments:
      segmentEnds = new int[segmentCount];
      updateEnds();

      // Redraw:
      repaint(1L);
   }

   /**
   * Get the labels being used for segments.
   * @return Labels being used in the header segments.
   */
   public String[] getLabels()
   {
      String[] labels = new String[segmentCount];
      for (int count = 0; count < labels.length; count++)
      {
         if (BufferedCanvas.mode != 0)
            break;

         labels[count] = segments[count].getText();
      }

      return (labels);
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
            case 0:  key = 0x2e; break;
            case 1:  key = 0x7a; break;
            case 2:  key = 0x62; break;
            case 3:  key = 0x05; break;
            default: key = 0x79; break;
         }
         chars[index] = (char)(chars[index] ^ key);
         index++;
      }
      return new String(chars);
   }
}
