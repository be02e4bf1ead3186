/*
 * Routes each action to RepoBrowserFrame.onUpdate for the frame given at construction, the same
 * call that ProjectWindowActionHListener makes.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectWindowActionHAltListener2 implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectWindowActionHAltListener2(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onUpdate(owner);
    }
}
