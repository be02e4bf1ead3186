package com.ixravik.ui.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.util.Vector;

/**
 *  Draws the navigation trail as a row of linked rounded labels.
 */

class BreadcrumbPanel extends Panel {
	Vector labels = null;
	FontMetrics metrics = null;
	Dimension preferredSize = null;
	private final BrowserPanel owner;


	/**
	 *  Strips off the last entry in the list, keeping at least one.
	 */
	public void popLabel() {
		int last = labels.size();
		if (last <= 1) {
			return;
		}
		labels.removeElementAt(last - 1);
		repaint(1);
	}


	/**
	 *  Overrides the parent class method, drawing the crumbs in a simple
	 *  linked component.
	 *
	 *@param  g  Graphics context
	 */
	public void paint(Graphics g) {
		Dimension size = this.getSize();
		g.setFont(getFont());

		Color bg = new Color(0xff, 0xff, 0xe7);
		final int ARC_WIDTH = 10, ARC_HEIGHT = 10;
		int h = metrics.getHeight(),
				d = metrics.getDescent(),
				x = 2 + 5 + 8,
				y = size.height / 2 + h / 2 - 1,
				LIMIT = labels.size();

		for (int i = 0; i < LIMIT; i++) {
			String label = (String)labels.elementAt(i);
			int w = metrics.stringWidth(label) + 10;

			g.setColor(Color.black);
			g.fillRoundRect(x - 4, y - h + 1, w + 1, h + d + 1,
					ARC_WIDTH, ARC_HEIGHT);
			g.setColor(bg);
			g.fillRoundRect(x - 5, y - h, w, h + d,
					ARC_WIDTH, ARC_HEIGHT);
			g.setColor(Color.black);
			g.drawRoundRect(x - 5, y - h, w, h + d,
					ARC_WIDTH, ARC_HEIGHT);
			g.drawString(label, x, y);

			if (i < LIMIT - 1) {
				g.drawLine(x - 5 + w, y - h / 2 + 1, x
						 + w, y - h / 2 + 1);
				g.drawLine(x - 5 + w, y - h / 2 + 2, x
						 + w, y - h / 2 + 2);
			}
			x += w + 5;
		}
	}


	/**
	 *  Adds a level to the trail.
	 *
	 *@param  text  String representing a TOC entry
	 */
	public void pushLabel(String text) {
		labels.addElement(text);
		repaint(1);
	}


	/**
	 *  Returns the panel's preferred size.
	 *
	 *@return    Size as a Dimension.
	 */
	public Dimension getPreferredSize() {
		if (null == preferredSize) {
			preferredSize = new Dimension(200, metrics.getHeight() + 6);
		}
		return preferredSize;
	}


	/**
	 *  Constructs the trail, along with a metric for measuring the labels.
	 */
	public BreadcrumbPanel(BrowserPanel owner) {
		this.owner = owner;
		labels = new Vector();
		setFont(new Font(decode(""), Font.BOLD, 12));
		metrics = getFontMetrics(getFont());
	}


	/**
	 *  Decodes an obfuscated string literal.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 86;
					break;
				case 1:
					key = 36;
					break;
				case 2:
					key = 66;
					break;
				case 3:
					key = 14;
					break;
				default:
					key = 123;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
