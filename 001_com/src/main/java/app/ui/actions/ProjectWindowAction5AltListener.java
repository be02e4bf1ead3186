/*
 * Passes the fixed code 5 to RepoBrowserFrame.onAction, the same call as
 * ProjectWindowAction5Listener and MainFrameAction5Listener.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowAction5AltListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowAction5AltListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onAction(owner, 5);
    }
}
