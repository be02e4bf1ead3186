/*
 * Connects a MessageDialog's window and button: closing the window calls confirm, and an action
 * from the dialog's button calls cancel.
 */
package com.ixravik.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PopupWindowHandler extends WindowAdapter implements ActionListener {
	private final MessageDialog dialog;

	public void windowClosing(WindowEvent w) {
		this.dialog.confirm();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.dialog.button)
			this.dialog.cancel();
	}

	PopupWindowHandler(MessageDialog dialog) {
		this.dialog = dialog;
	}
}
