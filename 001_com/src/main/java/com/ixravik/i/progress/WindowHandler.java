/*
 * Disposes of the ProgressSplash when its window is asked to close.
 */
package com.ixravik.i.progress;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the splash window disposes of it.
 */
class WindowHandler extends WindowAdapter {

    private final ProgressSplash splash;

    WindowHandler(ProgressSplash splash) {
        this.splash = splash;
    }

    /**
     * Without this handler the close request would leave the window open.
     */
    public void windowClosing(WindowEvent e) {
        splash.dispose();
    }
}
