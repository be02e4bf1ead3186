/*
 * Forwards each action event from the stop button to the capture frame's stopCapture.
 */
package com.ixravik.ui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopButtonListener implements ActionListener {
    private final CaptureFrame frame;

    StopButtonListener(CaptureFrame frame) {
	this.frame = frame;
    }

    public void actionPerformed(ActionEvent event) {
	frame.stopCapture(event);
    }
}
