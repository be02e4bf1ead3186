/*
 * Resizes and presses the segments of a MultiSlider header with the mouse. Moving the pointer
 * records which segment end lies under it. A press there starts a drag that shifts that end and
 * every later end by the same amount, so the columns to its right keep their widths. A press
 * elsewhere marks the segment under the pointer as pressed until release. segmentEnds holds right
 * edges before scrolling, so each hit test subtracts scrollOffset.
 */
package com.ixravik.widgets;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class HeaderResizeHandler extends MouseAdapter implements MouseMotionListener {
	private Cursor resizeCursor = null;
	private Cursor moveCursor = null;
	/**
	 * True between a press on a segment end and the next release.
	 */
	boolean dragging = false;
	/**
	 * Index of the segment end under the pointer, or -1. mouseMoved sets it; press and drag read
	 * it.
	 */
	private int hoverIndex = 0;
	private final MultiSlider header;

	public void mouseDragged(MouseEvent e) {
		if (BufferedCanvas.mode == 0) {
			if (this.header.segmentCount <= 1)
				return;
			int x = e.getX() + this.header.scrollOffset;
			if (!this.dragging) {
				return;
			}
			try {
				// For example, with ends 120 and 200 and the pointer at 135, dx is 15 and the ends
				// become 135 and 215. A drag at or left of the previous end, or of 0 for the first
				// segment, is ignored, so every width stays positive.
				int dx = x - this.header.segmentEnds[this.hoverIndex];
				int minX = this.hoverIndex <= 0 ? 0
						: this.header.segmentEnds[(this.hoverIndex - 1)];

				if (x <= minX) {
					return;
				}
				x = this.hoverIndex;

				for (int i = x; i < this.header.segmentCount; i++) {
					this.header.segmentEnds[i] += dx;
				}
				this.header.repaint();
			} catch (IndexOutOfBoundsException ex) {
			}
		}
	}

	public void mousePressed(MouseEvent e) {
		// selectedIndex is reset to -1 when the press starts a resize, so no segment shows as
		// pressed.
		this.header.selectedIndex = findColumnAt(e.getX());
		if (BufferedCanvas.mode == 0) {
			if (this.hoverIndex != -1) {
				this.dragging = true;
				this.header.selectedIndex = -1;
				if (BufferedCanvas.mode == 0)
					return;
			}
			if (this.header.selectedIndex == -1)
				return;
		}
		this.header.segments[this.header.selectedIndex].setPressed(true);
		this.header.repaint();
	}

	public void mouseMoved(MouseEvent e) {
		if (BufferedCanvas.mode == 0)
			if (this.header.getSegmentCount() <= 1)
				return;
		if (BufferedCanvas.mode == 0) {
			this.hoverIndex = findResizeEdge(e.getX());
			if (this.hoverIndex != -1) {
				this.header.setCursor(this.moveCursor);
				if (BufferedCanvas.mode == 0)
					return;
			}
			this.header.setCursor(this.resizeCursor);
		}
	}

	public void mouseReleased(MouseEvent e) {
		this.dragging = false;
		// Release unpresses the selected segment; an index of -1 throws, and the exception is
		// ignored.
		try {
			this.header.segments[this.header.selectedIndex]
					.setPressed(false);
		} catch (Exception err) {
		}
		this.header.repaint();
	}

	// an edge is hit within 3 pixels either side of a segment's end
	private int findResizeEdge(int x) {
		// Searches from the last segment backward, so where two edge bands overlap, the later
		// segment wins.
		for (int i = this.header.segmentCount - 1; i >= 0; i--) {
			if (this.header.segments[i].getEnabled()) {
				if (x > this.header.segmentEnds[i] - 3
						- this.header.scrollOffset
						&& x < this.header.segmentEnds[i] + 3
								- this.header.scrollOffset)
					return i;
			}
		}
		return -1;
	}

	/**
	 * A column's clickable area ends 3 pixels before its segment end, which leaves the band next
	 * to the edge for resizing.
	 */
	private int findColumnAt(int x) {
		for (int i = 0; i < this.header.segmentCount; i++) {
			if (this.header.segments[i].getEnabled()) {
				if (x <= this.header.segmentEnds[i] - 3
						- this.header.scrollOffset)
					return i;
			}
		}
		return -1;
	}

	HeaderResizeHandler(MultiSlider header) {
		this.header = header;

		this.resizeCursor = new Cursor(0);
		this.moveCursor = new Cursor(11);
		this.dragging = false;
		this.hoverIndex = -1;
	}
}
