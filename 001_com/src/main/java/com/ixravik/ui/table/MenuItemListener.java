package com.ixravik.ui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// the exit item of the file menu
class MenuItemListener implements ActionListener {
    private final CaptureFrame frame;

    MenuItemListener(CaptureFrame frame) {
	this.frame = frame;
    }

    public void actionPerformed(ActionEvent event) {
	frame.onExit(event);
    }
}
