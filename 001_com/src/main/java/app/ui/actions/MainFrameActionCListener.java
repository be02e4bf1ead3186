package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to RepoBrowserFrame.onAdd for the frame given at construction.
 */
class MainFrameActionCListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    MainFrameActionCListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onAdd(owner);
    }
}
