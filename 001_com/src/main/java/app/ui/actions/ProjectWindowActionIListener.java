/*
 * Routes each action to RepoBrowserFrame.onCopy for the frame given at construction, the same as
 * ProjectWindowActionIAltListener.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowActionIListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowActionIListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onCopy(owner);
    }
}
