/*
 * Handles mouse, key and focus input for a SegmentBar whose segments can be pressed, made active
 * and typed into. A press finds the enabled segment under the pointer. A meta-button press then
 * changes which segment is active; a plain press toggles the segment's pressed state and copies or
 * clears its label. Key presses edit the text of the active segment and report the result to the
 * bar's listener. Most checks apply only while BufferedCanvas.mode is 0, and every handled event
 * ends by asking the bar to repaint within one millisecond.
 */
package com.ixravik.widgets;

import java.awt.Cursor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditableMouseHandler extends MouseAdapter implements KeyListener,
		FocusListener {
	private final SegmentBar editor;

	public void mousePressed(MouseEvent e) {
		// columnIndex is -1 when the click lies past the right boundary of every enabled segment.
		int columnIndex = columnAt(e.getX());
		if (BufferedCanvas.mode == 0)
			if (columnIndex < 0) {
				// A click beyond every segment deactivates the bar, with -1 passed as the index.
				this.editor.setActive(columnIndex, false);
				this.editor.repaint(1L);

				return;
			}
		if (BufferedCanvas.mode == 0)
			if (e.isMetaDown()) {
				// A meta press on the segment that is already active flips the active flag; on any
				// other segment it makes that segment active.
				if (columnIndex == this.editor.activeIndex) {
					this.editor.setActive(columnIndex,
							!this.editor.active);
					if (BufferedCanvas.mode == 0) {
						this.editor.repaint(1L);

						return;
					}
				}
				this.editor.setActive(columnIndex, true);
				if (BufferedCanvas.mode == 0) {
					this.editor.repaint(1L);

					return;
				}
			}
		// A plain press toggles the segment. With a host set, a pressed segment publishes its text
		// as the label and an unpressed one clears it.
		this.editor.segments[columnIndex].togglePressed();
		if (BufferedCanvas.mode == 0)
			if (this.editor.host != null) {
				if (this.editor.segments[columnIndex].getPressed()) {
					this.editor.setSegmentLabel(columnIndex,
							this.editor.segments[columnIndex].getText());
				} else {
					this.editor.setSegmentLabel(columnIndex, null);
				}
			}
		this.editor.repaint(1L);
	}

	public void keyTyped(KeyEvent ke) {
	}

	public void keyReleased(KeyEvent ke) {
	}

	public void keyPressed(KeyEvent ke) {
		if (BufferedCanvas.mode == 0)
			if (!this.editor.active)
				return;
		if (BufferedCanvas.mode == 0)
			if (this.editor.activeIndex < 0)
				return;
		int keyChar = ke.getKeyChar();
		String s;
		// Printable ASCII 32 to 126 is appended; null text is treated as empty first.
		if (keyChar >= 32 && keyChar < 127) {
			if (this.editor.segments[this.editor.activeIndex].text == null)
				this.editor.segments[this.editor.activeIndex].text = "";
			this.editor.segments[this.editor.activeIndex].text = (this.editor.segments[this.editor.activeIndex].text + ((char) keyChar));
		} else {
			// Backspace drops the last character if there is one. Enter presses the segment and
			// makes its current text the label. Other keys change nothing, but they still notify
			// and repaint.
			switch (ke.getKeyCode()) {
			case KeyEvent.VK_BACK_SPACE:
				s = this.editor.segments[this.editor.activeIndex].text;
				if (s != null && s.length() > 0)
					this.editor.segments[this.editor.activeIndex].text = s
							.substring(0, s.length() - 1);
				break;
			case KeyEvent.VK_ENTER:
				this.editor.segments[this.editor.activeIndex]
						.setPressed(true);
				this.editor.setSegmentLabel(this.editor.activeIndex,
						this.editor.segments[this.editor.activeIndex].text);
			}
		}
		s = this.editor.segments[this.editor.activeIndex].text;

		// The listener receives the text after this edit together with the active index; for
		// example, typing b after "a" reports "ab".
		String oldText = s;
		if (BufferedCanvas.mode == 0) {
			if (this.editor.listener != null)
				if (s != null)
					this.editor.listener.indexOf(oldText,
							this.editor.activeIndex);
		}
		this.editor.repaint(1L);
	}

	public void focusGained(FocusEvent fe) {
	}

	public void focusLost(FocusEvent fe) {
		// Losing focus deactivates the bar, with 0 passed as the index.
		this.editor.setActive(0, false);
	}

	public void mouseEntered(MouseEvent e) {
		this.editor.setCursor(new Cursor(2));
	}

	/**
	 * Scans left to right and skips disabled segments. boundaries[i] is the right edge of segment
	 * i before scrolling, so a boundary of 100 with scrollOffset 30 catches any x up to 70.
	 */
	private int columnAt(int x) {
		for (int i = 0; i < this.editor.segments.length; i++) {
			if (this.editor.segments[i].getEnabled()) {
				if (x <= this.editor.boundaries[i] - this.editor.scrollOffset)
					return i;
			}
		}
		return -1;
	}

	EditableMouseHandler(SegmentBar editor) {
		this.editor = editor;
	}
}
