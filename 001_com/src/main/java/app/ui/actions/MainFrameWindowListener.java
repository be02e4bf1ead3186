/*
 * Closing the window only hides the frame, so the process keeps running, and the first opening of
 * the window runs RepoBrowserFrame.onRefresh.
 */
package app.ui.actions;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainFrameWindowListener extends WindowAdapter {
    
    private final RepoBrowserFrame owner;
    
    MainFrameWindowListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void windowClosing(WindowEvent e) {
        owner.setVisible(false);
    }
    
    @Override
    public void windowOpened(WindowEvent e) {
        RepoBrowserFrame.onRefresh(owner);
    }
}
