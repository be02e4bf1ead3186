/*
 * Draws a bevelled border around an owned, undecorated AWT window and reports matching insets, so
 * any laid-out children sit inside the border.
 */
package com.ixravik.ui.table;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;

class BevelFrameA extends Window {
    public Insets getInsets() {
	return new Insets(4, 4, 3, 4);
    }

    public void paint(Graphics g) {
	Dimension d = this.getSize();
	g.setColor(SystemColor.control);
	// The outer edge is raised and the inner edge sunken, and the two plain rectangles fill the
	// rings between them.
	g.draw3DRect(0, 0, d.width - 1, d.height - 1, true);
	g.draw3DRect(3, 3, d.width - 7, d.height - 7, false);
	g.drawRect(1, 1, d.width - 3, d.height - 3);
	g.drawRect(2, 2, d.width - 5, d.height - 5);
    }

    BevelFrameA(Frame frame) {
	super(frame);
    }
}
