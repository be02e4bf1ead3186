/*
 * Passes both window closing and window closed events to the handler's onWindowClosing, so one
 * window closed this way can reach that method twice.
 */
package com.ixravik.ui.table;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowEventForwarder extends WindowAdapter {
    private CaptureFrame handler;

    WindowEventForwarder(CaptureFrame handler) {
        this.handler = handler;
    }

    public void windowClosing(WindowEvent windowevent) {
        handler.onWindowClosing(windowevent);
    }

    public void windowClosed(WindowEvent windowevent) {
        handler.onWindowClosing(windowevent);
    }
}
