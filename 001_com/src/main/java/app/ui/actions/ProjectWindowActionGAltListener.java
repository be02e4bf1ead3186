/*
 * Routes each action to RepoBrowserFrame.onProcess for the frame given at construction, the same
 * as ProjectWindowActionGListener.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowActionGAltListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowActionGAltListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onProcess(owner);
    }
}
