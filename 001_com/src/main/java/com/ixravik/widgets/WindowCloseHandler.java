/*
 * When a close is requested, passes the closing window to the TabPanel's dockWindow so it is
 * docked back.
 */
package com.ixravik.widgets;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseHandler extends WindowAdapter {
	private final TabPanel manager;

	public void windowClosing(WindowEvent e) {
		this.manager.dockWindow((Window) e.getSource());
	}

	WindowCloseHandler(TabPanel manager) {
		this.manager = manager;
	}
}
