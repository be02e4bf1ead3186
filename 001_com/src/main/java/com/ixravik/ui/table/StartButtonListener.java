/*
 * Forwards each action event from the start button to the capture frame's startCapture.
 */
package com.ixravik.ui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartButtonListener implements ActionListener {
    private final CaptureFrame frame;

    StartButtonListener(CaptureFrame frame) {
	this.frame = frame;
    }

    public void actionPerformed(ActionEvent event) {
	frame.startCapture(event);
    }
}
