/*
 * Passes the fixed code 5 to RepoBrowserFrame.onAction on each action, so the frame decides what
 * number 5 does.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ActionListener for the numbered actions
class MainFrameAction5Listener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    MainFrameAction5Listener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onAction(owner, 5);
    }
}
