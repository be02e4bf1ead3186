/*
 * Passes the fixed code 3 to RepoBrowserFrame.onAction on each action, so the frame decides what
 * number 3 does.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ActionListener for the numbered actions
class ProjectWindowAction3Listener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowAction3Listener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onAction(owner, 3);
    }
}
