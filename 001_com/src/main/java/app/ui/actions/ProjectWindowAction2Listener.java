/*
 * Passes the fixed code 2 to RepoBrowserFrame.onAction on each action, so the frame decides what
 * number 2 does.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ActionListener for the numbered actions
class ProjectWindowAction2Listener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowAction2Listener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onAction(owner, 2);
    }
}
