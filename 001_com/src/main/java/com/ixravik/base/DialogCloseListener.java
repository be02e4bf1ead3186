/*
 * Routes both the frame's button action and its windowClosed event to
 * BlockingFrame.hideAndRelease, so a thread in waitForClose wakes whichever way the frame is
 * dismissed.
 */
package com.ixravik.base;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter implements ActionListener {

	// === Instance data.
	private final BlockingFrame frame;

	// === Constructor(s).
	DialogCloseListener(BlockingFrame frame) {
		this.frame = frame;
	}


	// === ActionListener methods.
	public void actionPerformed(ActionEvent e) {
		frame.hideAndRelease();
	}

	// === WindowListener methods.
	public void windowClosed(WindowEvent e) {
		frame.hideAndRelease();
	}

}
