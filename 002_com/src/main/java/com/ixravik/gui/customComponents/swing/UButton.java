/*
 * A flat-looking button that paints no content area or focus rectangle and shows its state only
 * through borders: an empty border at rest, a raised bevel on hover and a lowered bevel while
 * pressed. updateBorders builds all three from the current margin and the background colour. That
 * colour starts as light grey and is replaced by the container's background once the button is
 * added to one. Mouse events swap the borders, and each click restores the resting one.
 */
package com.ixravik.gui.customComponents.swing;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class UButton extends JButton {
	Color background;
	Border pressedBorder;
	Border hoverBorder;
	Border normalBorder;
	Border marginBorder;

	public UButton() {
		try {
			initComponents();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initComponents() throws Exception {
		background = new Color(0xcc, 0xcc, 0xcc);
		updateBorders();

		//get rid of focus rectangle
		setFocusPainted(false);

		//reset the border after the button is clicked
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetBorder(e);
			}
		});

		//make button update border on add-to-layout events 
		this.addAncestorListener(new AncestorListener() {
			public void ancestorAdded(AncestorEvent e) {
				updateBackground(e);
			}
			public void ancestorMoved(AncestorEvent e) {
			}
			public void ancestorRemoved(AncestorEvent e) {
			}

		});

		//don't paint the content area
		setContentAreaFilled(false);
	}

	/**
	 * While DateTimePicker.callCount is non-zero, no border is swapped and the event goes straight
	 * to the superclass. A disabled button drops mouse events entirely, so its mouse listeners are
	 * not notified either.
	 */
	protected void processMouseEvent(MouseEvent me) {
		// while the picker counter is set, events pass through unchanged
		if (DateTimePicker.callCount != 0) {
			super.processMouseEvent(me);
			return;
		}
		if (!isEnabled()) {
			return;
		}
		switch (me.getID()) {
			case MouseEvent.MOUSE_PRESSED :
				this.setBorder(pressedBorder);
				break;
			case MouseEvent.MOUSE_RELEASED :
				// On release, the hover border is kept only if the pointer is still over the
				// button; releasing after dragging off it shows the resting border.
				this.setBorder((this.contains(me.getPoint()) ? hoverBorder : normalBorder));
				break;
			case MouseEvent.MOUSE_ENTERED :
				this.setBorder(hoverBorder);
				break;
			case MouseEvent.MOUSE_EXITED :
				this.setBorder(normalBorder);
				break;
		}
		super.processMouseEvent(me);
	}

	private void updateBackground(AncestorEvent e) {
		background = e.getAncestor().getBackground();
		updateBorders();
	}



	private void updateBorders() {
		Insets insets = getMargin();
		marginBorder = BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);

		// Each border is compounded with the empty margin border to keep the margins.
		pressedBorder = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
			Color.white, background, Color.lightGray, background), marginBorder);

		hoverBorder = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
			Color.white, background, new Color(0xac, 0xac, 0xac), background), marginBorder);

		// The 2-pixel empty border matches the bevel's 2-pixel insets, so the button keeps its
		// size across states.
		normalBorder = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2), marginBorder);

		this.setBorder(normalBorder);
	}

	/**
	 * Rebuilding here keeps the margin part of every compound border in step with the new insets.
	 */
	public void setMargin(Insets m) {
		super.setMargin(m);
		updateBorders();
	}

	void resetBorder(ActionEvent e) {
		this.setBorder(normalBorder);
	}
}
