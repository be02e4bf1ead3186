package com.ixravik.widgets;

import com.ixravik.base.Indexer;
import com.ixravik.base.LogSink;
import com.ixravik.base.Logger;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.SystemColor;

/**
 * A bar of labelled segments separated by movable boundaries.
 */
public class SegmentBar extends BufferedCanvas {
	/** Left alignment. */
	public static final int LEFT   = 0;
	/** Center alignment. */	
	public static final int CENTER = 1;
	/** Right alignment. */	
	public static final int RIGHT  = 2;

	private static final int HEADER_HEIGHT = 17;
	private static final int DEFAULT_SPAN  = 100;

	LogSink host         = null;
	Indexer listener     = null;
	int[] boundaries     = null;
	LabelButton[] segments = null;
	int scrollOffset     = 0;
	boolean active       = false;
	boolean running      = false;
	private Thread timer = null;
	int activeIndex      = 0;

	public final boolean isSegmentActive(int segment) {
		try {
			return segments[segment].getEnabled();
			}
		catch(IndexOutOfBoundsException ioob) {
			Logger.showErrorDialog(
				false, decodeString("") + segment);
			}
		return false;
		}

	/**
	 * Returns the number of display segments the current display has.
	 */
	public int getSegmentCount() {
		return segments.length;
	}


	/**
	 * Convenience constructor without preset boundaries.
	 */
	public SegmentBar(LogSink host, int count) {
		this(host, count, null);
	}


	/**
	 * Normal constructor to set up a segment bar widget.
	 * @param host The segment bar will write values to this entity
	 * @param count The number of display segments this display will have
	 * @param boundaries the segment boundaries, or null for a new array of
	 *                   count entries
	 */
	public SegmentBar(LogSink host, int count, int[] boundaries) {
		super();
		setBackground(SystemColor.control);
		this.host = host;
		this.boundaries = (boundaries == null) ?
			new int[count] : boundaries;
		segments = new LabelButton[count];

		for (int i = 0; i < segments.length; ++i) {
			segments[i] = new LabelButton(this, i);
		}

		EditableMouseHandler mh = new EditableMouseHandler(this);
		addMouseListener(mh);
		addKeyListener(mh);
		addFocusListener(mh);
	}

	/**
	 * Sets the listener.
	 */
	public void setListener(Indexer listener) {
		this.listener = listener;
	}

	/**
	 * Activates the given segment and starts the timer thread, or
	 * deactivates and stops the timer thread.
	 *
	 * @param index The segment to activate
	 * @param active If true, the segment is activated.
	 *				 If false, the timer thread is stopped.
	 */
	public void setActive(int index, boolean active) {
		boolean modeSwitched = (BufferedCanvas.mode != 0);
		this.active = active;

		if (modeSwitched == false) {
		if (this.active) {
			requestFocus();
			activeIndex = index;
			running = true;

			if (timer != null) {
				return;
				}

			timer = new BlinkThread(this);
			timer.start();
			return;
			}

		activeIndex = -1;
		this.active = false;
		running = false;
		}

		if (timer == null) {
			return;
			}

		timer.stop();
		timer = null;
	}


	/**
	 * Sets just the label text of a segment, without trailing blanks.
	 * @param segment The index of the segment
	 * @param label The label text, may be null
	 */
	public void setSegmentLabel(int segment, String label) {
		boolean modeSwitched = (BufferedCanvas.mode != 0);

		try {
			int right = label.length() - 1;
			int left = 0;

			// strip trailing blanks
			while (right > 0) {
				if (modeSwitched == true) {
					left = right;
					break;
					}

				if (label.charAt(right) != ' ') {
					break;
					}

				--right;
				}

			label = label.substring(left, right + 1);
			}
		catch(NullPointerException npe) {}

		host.write(segment, label);
	}


	/**
	 * Test driver.
	 */
	public static void main(String[] args) {
		boolean modeSwitched = (BufferedCanvas.mode != 0);
		SegmentBar bar = new SegmentBar(null, 5);

		for (int i = 0; i < bar.getSegmentCount(); ++i) {
			bar.moveBoundary(i, 50);

			if (modeSwitched == true) {
				break;
				}
			}

		if (modeSwitched == false) {
			bar.setSegmentValue(1, 1);
			bar.setSegmentValue(2, 2);
			}

		Frame frame = new Frame();
		frame.setSize(600, 200);
		frame.setBackground(SystemColor.control);
		frame.add(java.awt.BorderLayout.CENTER, bar);
		frame.setVisible(true);
	}


	/**
	 * Redefines the boundaries of the segments of this bar, adding
	 * segments when more boundaries than segments are given, and
	 * repaints the bar.
	 */
	public void setBoundaries(int[] boundaries) {
		boolean modeSwitched = (BufferedCanvas.mode != 0);
		this.boundaries = boundaries;

		if (modeSwitched == false) {
		if (segments.length < boundaries.length) {
			LabelButton[] old = segments;
			segments = new LabelButton[boundaries.length];
			System.arraycopy(old, 0, segments, 0, old.length);
			for (int i = old.length; i < boundaries.length; ++i) {
				segments[i] = new LabelButton(this, i);
				if (modeSwitched == true) {
					return;
					}
				if (modeSwitched == false) {
					continue;
					}
				}
			}
		}

		paint(getGraphics());
	}


	/**
	 * Enables or disables a particular segment.
	 */
	public void setSegmentEnabled(int segment, boolean enabled) {
		try {
			segments[segment].setEnabled(enabled);
			repaint(1);
			}
		catch(IndexOutOfBoundsException ioob) {
			Logger.showErrorDialog(
				false, decodeString("") + segment);
			}
	}


	/**
	 * Paints the widget itself.
	 *
	 * @param g Graphics object responsible for the actual drawing
	 */
	public void drawContent(Graphics g) {
		boolean modeSwitched = (BufferedCanvas.mode != 0);	
		int leftmost = -scrollOffset;

		g.setFont(getFont());

		int height = this.getPreferredSize().height;
		LabelButton[] buttons = segments;

		if (modeSwitched == false) {
		if (segments.length > 1) {
			int min = Math.min(segments.length, boundaries.length);
			int width = 0;

			for (int i = 0; i < min; ++i) {
				if (i > 0) {
					width = boundaries[i] - boundaries[i - 1];
				} else {
					width = boundaries[i];
					}

				boolean active = isSegmentActive(i);

				if (active) {
					segments[i].paint(g, leftmost, 0, width, height);
					}

				leftmost = boundaries[i] - scrollOffset;
				}

			int rightmost = getSize().width;

			// frame the area right of the last segment
			g.setClip(boundaries[boundaries.length - 1] - scrollOffset, 0,
					  rightmost, height);
			g.setColor(getBackground());
			g.draw3DRect(boundaries[boundaries.length - 1] + 1 - scrollOffset, 0,
						 rightmost, height - 1, true);
			return;
			}
		}

		buttons[0].paint(g, leftmost, 0, getSize().width + scrollOffset, height);
	}

	public Dimension getPreferredSize() {
		return new Dimension(boundaries[boundaries.length - 1], HEADER_HEIGHT);
	}

	/**
	 * Sets the given segment to the specified value.
	 *
	 * @param segment Zero-based index of the segment to set
	 * @param value Must be one of LEFT, CENTER or RIGHT
	 */
	public void setSegmentValue(int segment, int value) {
		try {
			segments[segment].setAlign(value);
		} catch(IndexOutOfBoundsException ioob) {
			Logger.showErrorDialog(
				false, decodeString("") + segment);
		}
	}

	/**
	 * Sets the values for all segments as specified by the given array.
	 * @param values Array of ints that are equal to LEFT RIGHT or CENTER
	 */
	public void setValues(int[] values) {
		int min = Math.min(values.length, segments.length);
		for (int i = 0; i < min; ++i) {
			segments[i].setAlign(values[i]);
		}
	}

	/**
	 * Gives the segment at the given index the given width by shifting
	 * its boundary and all boundaries after it by the same amount.
	 */
	public void moveBoundary(int which, int position) {
		boolean modeSwitched = (BufferedCanvas.mode != 0);
		try {
			int width = position - boundaries[0];

			if (modeSwitched == false) {
				if (which > 0) {
					width = position - (boundaries[which] - boundaries[which - 1]);
				}
			}

			for (int i = which; i < boundaries.length; ++i) {
				boundaries[i] += width;
				if (modeSwitched == true) {
					break;
					}
				}
		} catch(IndexOutOfBoundsException ioob) {
			Logger.showErrorDialog(
				false, decodeString("") + which);
		}
	}


	/**
	 * Sets the label for a particular segment.
	 */
	public void setSegmentText(int segment, String label) {
		try {
			segments[segment].setText(label);
			repaint(1);
		} catch(IndexOutOfBoundsException ioob) {
			Logger.showErrorDialog(
				false, decodeString("") + segment);
		}
	}


	/**
	 * Returns the label text of a segment
	 */
	public String getSegmentText(int segment) {
		try {
			return segments[segment].getText();
		} catch(IndexOutOfBoundsException ioob) {
			Logger.showErrorDialog(
				false, decodeString("") + segment);
		}
		return null;
	}


	// XOR-decodes a string constant with a five-value key
	private static String decodeString(String encoded) {
		char[] chars = encoded.toCharArray();
		int len = chars.length;

		int i = 0;
		while (i < len) {
			switch (i % 5) {
			case 0:  chars[i] ^= 0x20; break;
			case 1:  chars[i] ^= 0xa;  break;
			case 2:  chars[i] ^= 0x74; break;
			case 3:  chars[i] ^= 0x4b; break;
			default: chars[i] ^= 0x25;
			}
			++i;
		}

		return new String(chars);
	}

}
