/*
 * Routes each action to RepoBrowserFrame.onEdit for the frame given at construction, the same as
 * ProjectWindowActionEAltListener.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowActionEListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowActionEListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onEdit(owner);
    }
}
