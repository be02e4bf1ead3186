/*
 * Routes each action to RepoBrowserFrame.onAdd for the frame given at construction, the same as
 * ProjectWindowActionDAltListener.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowActionDListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowActionDListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onAdd(owner);
    }
}
