package com.ixravik.ui.table;

/**
 * Extension of the Panel class with a fixed preferred size,
 * owned by a StatisticsPanel.
 */

class StripPanelB extends java.awt.Panel {

	private final StatisticsPanel owner;

	StripPanelB(StatisticsPanel aOwner) {
		owner = aOwner;
	}

	public java.awt.Dimension getPreferredSize() {
		// Preferred size of 200 x 20
		return new java.awt.Dimension((int)200, (int)20);
	}
}
