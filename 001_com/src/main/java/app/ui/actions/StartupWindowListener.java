/*
 * Ties the main window's lifecycle to the application: opening the frame triggers its first
 * refresh, and closing it ends the whole process through System.exit.
 */
package app.ui.actions;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class StartupWindowListener extends WindowAdapter {
    private final RepoBrowserFrame parentWindow;

    StartupWindowListener(final RepoBrowserFrame parentWindow) {
        this.parentWindow = parentWindow;
    }

    public void windowClosing(final WindowEvent windowevent) {
        System.exit(0);
    }

    public void windowOpened(final WindowEvent event) {
        RepoBrowserFrame.onRefresh(this.parentWindow);
    }
}
