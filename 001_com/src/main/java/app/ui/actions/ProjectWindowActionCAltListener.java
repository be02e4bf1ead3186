/*
 * Routes each action to RepoBrowserFrame.onReload for the frame given at construction, the same as
 * ProjectWindowActionCListener.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowActionCAltListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowActionCAltListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onReload(owner);
    }
}
