/*
 * Runs RepoBrowserFrame.onRefresh on each action, the same refresh that MainFrameWindowListener
 * runs when the window opens.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowActionBListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowActionBListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onRefresh(owner);
    }
}
