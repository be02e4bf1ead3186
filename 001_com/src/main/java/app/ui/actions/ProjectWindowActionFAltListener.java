/*
 * Routes each action to RepoBrowserFrame.onDelete for the frame given at construction, the same as
 * ProjectWindowActionFListener.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowActionFAltListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowActionFAltListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onDelete(owner);
    }
}
