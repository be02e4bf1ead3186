package com.ixravik.ui.table;

import java.awt.Dimension;
import java.awt.Panel;

/**
 * Extension of the Panel class with a fixed preferred size,
 * owned by a TrafficPanel.
 */
class StripPanelA extends Panel {

	private final TrafficPanel owner;

	StripPanelA(TrafficPanel aOwner) {
		owner = aOwner;
	}

	public Dimension getPreferredSize() {
		// Preferred size of 200 x 20
		return new Dimension((int)200, (int)20);
	}
}
