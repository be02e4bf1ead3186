/*
 * Routes each action to RepoBrowserFrame.onAdd for the frame given at construction, the same as
 * ProjectWindowActionDListener.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowActionDAltListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowActionDAltListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onAdd(owner);
    }
}
