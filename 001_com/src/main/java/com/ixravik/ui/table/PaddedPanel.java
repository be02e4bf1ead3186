package com.ixravik.ui.table;

/**
 * Extension of the Panel class to provide a padded container.
 * This class is intended for use with the
 * @see TwoChoiceDialog TwoChoiceDialog class.
 */

class PaddedPanel extends java.awt.Panel {

	private final TwoChoiceDialog owner;

	PaddedPanel(TwoChoiceDialog aOwner) {
		owner = aOwner;
	}

	public java.awt.Insets getInsets() {
		return new java.awt.Insets(
			(int)10,		// Top
			(int)10,		// Left
			(int)10,		// Bottom
			(int)10);		// Right
	}
}
