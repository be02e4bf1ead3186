/*
 * Passes the fixed code 2 to RepoBrowserFrame.onAction, the same call that
 * ProjectWindowAction2Listener makes.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowAction2AltListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowAction2AltListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onAction(owner, 2);
    }
}
