/*
 * Drives the buttons of a ButtonBar. Hovering a TextToggle borders it and schedules its hint to
 * appear after 750 ms; leaving or pressing the button hides the hint and stops the timer.
 * Releasing fires the button's action command. When the bar is exclusive, releasing keeps a single
 * selected button: the previous one is deselected and repainted, and releasing the already
 * selected button toggles it. Events from other sources are ignored.
 */
package com.ixravik.widgets;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseHandler extends MouseAdapter {
	private final ButtonBar owner;

	public void mousePressed(MouseEvent e) {
		if (!(e.getSource() instanceof TextToggle))
			return;
		this.owner.tipController.stop();
		this.owner.hint.setVisible(false);
	}

	public void mouseReleased(MouseEvent e) {
		Object src = e.getSource();
		if (!(src instanceof TextToggle))
			return;

		TextToggle button = (TextToggle) src;
		this.owner.fireAction(button.getActionCommand());
		if (this.owner.exclusive) {
			if (button == this.owner.selected) {
				button.toggle();
			} else {
				if (this.owner.selected != null) {
					this.owner.selected.setSelected(false);
					this.owner.updateBackground(this.owner.selected);
				}
			}
			this.owner.selected = button;
		}
		this.owner.updateBackground(button);
	}

	public void mouseEntered(MouseEvent e) {
		Object src = e.getSource();
		if (!(src instanceof TextToggle))
			return;

		TextToggle button = (TextToggle) src;
		button.setBordered(true);
		Point p = button.getLocationOnScreen();
		// The hint is anchored at the button's horizontal middle, one pixel below its bottom edge,
		// in screen coordinates.
		p.x += button.getSize().width / 2;
		p.y += button.getSize().height + 1;
		this.owner.hint.setLocation(p);
		this.owner.hint.setText(button.getHint());
		this.owner.tipController.startWithDelay(750L);
	}

	public void mouseExited(MouseEvent e) {
		Object src = e.getSource();
		if (!(src instanceof TextToggle))
			return;

		TextToggle button = (TextToggle) src;
		button.setBordered(false);
		this.owner.tipController.stop();
		this.owner.hint.setVisible(false);
	}

	PopupMouseHandler(ButtonBar owner) {
		this.owner = owner;
	}
}
