/*
 * Shows one or more lines of text in a borderless window with a pale yellow background and a
 * one-pixel black frame. Setting text replaces the label's lines and at once resizes the window to
 * the label's preferred size plus the insets. The insets are widened by one pixel on each side so
 * the frame drawn in paint does not overlap the label. All instances have the same static frame as
 * their owner.
 */
package com.ixravik.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Window;

/**
 * A small window that shows one or more lines of hint text on a pale
 * yellow background with a black border. The size of the hint window
 * is set to the preferred size of the panel used to display the hint(s).
 * <br>
 * All hint windows share one static owner frame.
 **/
public class HintWindow extends Window
{

	private static Frame sharedFrame = new Frame();
	private CyclingLabel textPanel = null;

	public Insets getInsets()
	{
		Insets i = super.getInsets();
		// The extra pixel on each side leaves room for the border that paint draws.
		return new Insets(i.top + 1, i.left + 1, i.bottom + 1, i.right + 1);
	}

	public HintWindow()
	{
		this("");
	}

	public HintWindow(String text)
	{
		this(new String[]
		     {
		         text
		     });
	}

	public HintWindow(String[] text)
	{
		super(sharedFrame);
		// The label must exist before setText is called below, because setText and
		// getPreferredSize both use it.
		textPanel = new CyclingLabel();
		Color c = new Color(255, 255, 231);
		textPanel.setBackground(c);
		// The same colour on the window and the label keeps the one-pixel margin around the label
		// from showing a different shade.
		setBackground(c);
		add(java.awt.BorderLayout.CENTER, textPanel);
		setText(text);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		Insets i = getInsets();
		g.setColor(Color.black);
		// With inherited insets of 0 and a 100x20 window, this draws from (0,0) to (99,19), the
		// outermost ring of pixels.
		g.drawRect(0, 0, d.width - i.right, d.height - i.bottom);
	}

	public void setText(String s)
	{
		setText(new String[]
		        {s
		        });
	}

	public void setText(String[] s)
	{
		textPanel.setLines(s);
		// Any size set earlier, such as the 100x100 in main, is replaced here.
		setSize(getPreferredSize());
	}

	public static void main(String[] args)
	{
		String s1[] = new String[]
		              {
		                  HintWindow.transformText(""), HintWindow.transformText(""), HintWindow.transformText(""), HintWindow.transformText(""),
		                  HintWindow.transformText(""), HintWindow.transformText(""), HintWindow.transformText("")
		              };
		String s2[] = new String[]
		              { HintWindow.transformText(""), HintWindow.transformText(""), HintWindow.transformText("") };
		String s3[] = new String[]
		              { HintWindow.transformText(""), HintWindow.transformText(""), HintWindow.transformText(""), HintWindow.transformText("") };
		HintWindow h = new HintWindow(s3);
		h.setLocation(500, 500);
		h.setSize(100, 100);
		h.show();
		// The demo swaps between two sets of lines every two seconds and ignores interrupts, so it
		// runs until the process ends.
		while (true)
		{
			try
			{
				Thread.sleep(2000);
				h.setText(s2);
				Thread.sleep(2000);
				h.setText(s1);
			}
			catch (InterruptedException istw)
			{
			}
		}
	}

	public Dimension getPreferredSize()
	{
		// The label's size is copied before the insets are added, so the label's own Dimension is
		// not changed.
		Dimension d = new Dimension(textPanel.getPreferredSize());
		Insets i = getInsets();
		d.width += i.left + i.right;
		d.height += i.top + i.bottom;
		return d;
	}

    /**
     * Decodes a string constant by XOR-ing each character with a
     * repeating five-value key.
     */
    private static String transformText (String text)
    {
        // Each character is XORed with a key chosen by its index mod 5, and the result has the
        // same length as the input.
        char[] arr = text.toCharArray();
        int count = arr.length;
        int i = 0;

        while (i < count) {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 116;
                    break;
                default:
                    key = 3;
                    break;
            }
            arr[i] = (char)(arr[i] ^ key);
            i++;
        }

        return new String(arr);
    }
}
