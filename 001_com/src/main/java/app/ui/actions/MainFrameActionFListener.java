package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to RepoBrowserFrame.onProcess, which acts on the frame's current selection.
 */
class MainFrameActionFListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    MainFrameActionFListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onProcess(owner);
    }
}
