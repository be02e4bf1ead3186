/*
 * Routes each action to RepoBrowserFrame.onReload for the frame given at construction, the same as
 * ProjectWindowActionCAltListener.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowActionCListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowActionCListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onReload(owner);
    }
}
