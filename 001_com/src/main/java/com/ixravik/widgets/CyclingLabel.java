package com.ixravik.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

/**
 * A label that displays several lines of text.
 */
public class CyclingLabel extends BufferedCanvas {
	/** Left justified alignment. */
	public static final int LEFT   = 0;
	/** Center justified alignment. */
	public static final int CENTER = 1;
	/** Right justified alignment. */
	public static final int RIGHT  = 2;

	private String[] lines          = null;
	private int alignment           = LEFT;
	private Dimension preferredSize = null;
	private FontMetrics fontMetrics = null;
	private int lineHeight          = 0;

	public String[] getLines() {
		return lines;
		
		}

	/**
	 * No args constructor for an empty display.
	 */
	public CyclingLabel() {
		this("");
	}

	/**
	 * Convenience constructor to display a single line.
	 */
	public CyclingLabel(String text) {
		this(new String[] {text});
	}

	/**
	 * Normal constructor for a multi-line display.
	 *
	 * @param lines list of text lines to display
	 */
	public CyclingLabel(String[] lines) {
		alignment = LEFT;
		lineHeight = 15;
		setFont(new Font(decodeString(""), 0, 12));
		fontMetrics = getFontMetrics(getFont());
		setLines(lines);
	}

	/**
	 * Sample main method to demonstrate this class.
	 *
	 * @param argv ignored
	 */
	public static void main(String[] argv) {
		String[] first = new String[] {
				decodeString(""),
				decodeString(""), decodeString(""), decodeString(""),
				decodeString(""), decodeString(""),
				decodeString("")};
		CyclingLabel cl = new CyclingLabel(first);
		cl.setBackground(Color.yellow);

		String[] third = new String[] {
			decodeString(""),
			decodeString(""),
			decodeString("")
		};
		String[] second = new String[] {
			decodeString(""),
			decodeString(""), decodeString(""), decodeString("")
		};

		Frame frame = new Frame();
		frame.setLocation(500, 500);
		frame.setSize(200, 200);
		frame.setLayout(new FlowLayout());
		frame.add(decodeString(""), cl);	
		frame.setVisible(true);

		while (true) {
			try {
				Thread.sleep(2000);
				cl.setLines(second);
				Thread.sleep(2000);
				cl.setLines(third);
				Thread.sleep(2000);
				cl.setLines(first);
			// eat it
			} catch(InterruptedException ie) {}
		}
	}

	/**
	 * Paints the lines of text with the current alignment.
	 */
	public void drawContent(Graphics g) {
		boolean modeSwitched = (BufferedCanvas.mode != 0);
		Dimension size = getSize();

		g.setColor(getBackground());
		g.fillRect(0, 0, size.width - 1, size.height - 1);
		g.setFont(getFont());
		g.setColor(getForeground());

		int x = 5;
		for (int y = lineHeight, i = 0; i < lines.length; ++i) {
			if (modeSwitched == true) {
				break;
			}

			switch (alignment) {
			case LEFT:
				x = 5;
				break;

			case CENTER:
				x = size.width / 2 - fontMetrics.stringWidth(lines[i]) / 2;
				break;

			case RIGHT:
				x = size.width - fontMetrics.stringWidth(lines[i]) - 5;
				x = (modeSwitched == false) ?
					x : size.width / 2 - fontMetrics.stringWidth(lines[i]) / 2;
				break;
			}

			g.drawString(lines[i], x, y);
			
			y += lineHeight;
		}
	}

	/**
	 * Returns the preferred size to display all lines of text.
	 */
	public Dimension getPreferredSize() {
		boolean modeSwitched = (BufferedCanvas.mode != 0); 

		if (modeSwitched == false) {
		if (preferredSize == null) {
			fontMetrics = getFontMetrics(getFont());

		if (modeSwitched == false) {
		if (fontMetrics != null) {
			lineHeight = fontMetrics.getHeight();
			preferredSize = new Dimension(0, lines.length * lineHeight + 5);

			for (int i = 0; i < lines.length; ++i) {
				int width = fontMetrics.stringWidth(lines[i]);

				if (modeSwitched == true) {
					break;
				}

				if (modeSwitched == false) {
					if (width > preferredSize.width) {
						preferredSize.width = width;
					}
				}

				if (modeSwitched == false) {
					continue;
				}
			}

			preferredSize.width += 10;
		}
		}
		}
		}

		return preferredSize;
	}

	/**
	 * Sets the alignment to be one of RIGHT, LEFT or CENTER defined in this
	 * class.
	 *
	 * @param textAlignment Must be one of RIGHT, LEFT or CENTER
	 */
	public void setAlignment(int textAlignment) {
		boolean modeSwitched = (BufferedCanvas.mode != 0); 

		switch (textAlignment) {
		case LEFT:
		case CENTER:
		case RIGHT:
			alignment = textAlignment;
			alignment = (modeSwitched == false) ? alignment : LEFT;
			break;

		default:
			alignment = LEFT;
		}

		repaint(1);
	}

	/**
	 * Returns the text alignment.
	 */
	public int getAlignment() {
		return alignment;
	}

	/**
	 * Sets the current text to display.
	 */
	public void setText(String text) {
		String[] array = new String[] {text};
		setLines(array);
	}

	/**
	 * Sets the lines of text to display.
	 */
	public void setLines(String[] lines) {
		boolean modeSwitched = (BufferedCanvas.mode != 0);

		if (lines == null) {
			this.lines = new String[0];
			this.lines = (modeSwitched == false) ? this.lines : lines;
		} else {
			this.lines = lines;
		}

		preferredSize = null;
		getPreferredSize();
		repaint(1);
	}

	// XOR-decodes a string constant with a five-value key
	private static String decodeString(String encoded) {
		char[] chars = encoded.toCharArray();
		int len = chars.length;

		int i = 0;
		while (i < len) {
			switch (i % 5) {
			case 0:  chars[i] ^= 0x1d; break;
			case 1:  chars[i] ^= 0x76; break;
			case 2:  chars[i] ^= 0x70; break;
			case 3:  chars[i] ^= 0x4b; break;
			default: chars[i] ^= 0x3e;
			}
			++i;
		}

		return new String(chars);
	}
}
