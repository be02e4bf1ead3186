package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to RepoBrowserFrame.onEdit for the frame given at construction.
 */
class MainFrameActionDListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    MainFrameActionDListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onEdit(owner);
    }
}
