/*
 * Forwards each action event from the exit button to the capture frame's onExit handler.
 */
package com.ixravik.ui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitButtonListener implements ActionListener {
    private final CaptureFrame frame;

    ExitButtonListener(CaptureFrame frame) {
	this.frame = frame;
    }

    public void actionPerformed(ActionEvent event) {
	frame.onExit(event);
    }
}
