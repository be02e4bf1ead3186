/*
 * Routes each action to RepoBrowserFrame.onProcess for the frame given at construction, the same
 * as ProjectWindowActionGAltListener.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowActionGListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowActionGListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onProcess(owner);
    }
}
