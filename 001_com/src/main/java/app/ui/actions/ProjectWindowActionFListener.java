/*
 * Routes each action to RepoBrowserFrame.onDelete for the frame given at construction, the same as
 * ProjectWindowActionFAltListener.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowActionFListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowActionFListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onDelete(owner);
    }
}
