/*
 * Passes the fixed code 6 to RepoBrowserFrame.onAction on each action, so the frame decides what
 * number 6 does.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ActionListener for the numbered actions
class MainFrameAction6Listener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    MainFrameAction6Listener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onAction(owner, 6);
    }
}
