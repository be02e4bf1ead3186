package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to RepoBrowserFrame.onUpdate for the frame given at construction.
 */
class MainFrameActionGListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    MainFrameActionGListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onUpdate(owner);
    }
}
