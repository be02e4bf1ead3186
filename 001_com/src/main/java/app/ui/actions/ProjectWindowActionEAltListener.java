/*
 * Routes each action to RepoBrowserFrame.onEdit for the frame given at construction, the same as
 * ProjectWindowActionEListener.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowActionEAltListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowActionEAltListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onEdit(owner);
    }
}
