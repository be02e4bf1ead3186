package com.ixravik.ui.table;

import java.awt.Dimension;
import java.awt.Panel;

/**
 *  Fixed-size panel holding the status label.
 */

class HeaderPanel extends Panel {
	private final BrowserPanel owner;


	HeaderPanel(BrowserPanel owner) {
		this.owner = owner;
	}


	/**
	 *  Returns the panel's preferred size.
	 *
	 *@return    Size as a Dimension.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(200, 20);
	}
}
