/*
 * Passes the fixed code 1 to RepoBrowserFrame.onAction, the same call that
 * ProjectWindowAction1Listener makes.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowAction1AltListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowAction1AltListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onAction(owner, 1);
    }
}
