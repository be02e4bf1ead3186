/*
 * Passes the fixed code 4 to RepoBrowserFrame.onAction, the same call that
 * ProjectWindowAction4Listener makes.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowAction4AltListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowAction4AltListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onAction(owner, 4);
    }
}
