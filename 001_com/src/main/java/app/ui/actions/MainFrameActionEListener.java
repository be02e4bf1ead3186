package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to RepoBrowserFrame.onDelete for the frame given at construction.
 */
class MainFrameActionEListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    MainFrameActionEListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onDelete(owner);
    }
}
