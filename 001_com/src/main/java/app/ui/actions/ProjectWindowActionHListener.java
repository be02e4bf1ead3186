/*
 * Routes each action to RepoBrowserFrame.onUpdate for the frame given at construction, the same as
 * ProjectWindowActionHAltListener2.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowActionHListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowActionHListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onUpdate(owner);
    }
}
