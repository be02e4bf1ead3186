/*
 * Passes the fixed code 1 to RepoBrowserFrame.onAction on each action, so the frame decides what
 * number 1 does.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ActionListener for the numbered actions
class ProjectWindowAction1Listener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowAction1Listener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onAction(owner, 1);
    }
}
