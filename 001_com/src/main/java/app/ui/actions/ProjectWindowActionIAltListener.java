/*
 * Routes each action to RepoBrowserFrame.onCopy for the frame given at construction, the same as
 * ProjectWindowActionIListener.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowActionIAltListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowActionIAltListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onCopy(owner);
    }
}
