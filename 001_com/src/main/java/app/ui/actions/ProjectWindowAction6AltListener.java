/*
 * Passes the fixed code 6 to RepoBrowserFrame.onAction, the same call as
 * ProjectWindowAction6Listener and MainFrameAction6Listener.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowAction6AltListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowAction6AltListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onAction(owner, 6);
    }
}
