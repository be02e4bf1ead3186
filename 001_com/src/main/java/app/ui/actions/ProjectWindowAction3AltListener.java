/*
 * Passes the fixed code 3 to RepoBrowserFrame.onAction, the same call that
 * ProjectWindowAction3Listener makes.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowAction3AltListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowAction3AltListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onAction(owner, 3);
    }
}
