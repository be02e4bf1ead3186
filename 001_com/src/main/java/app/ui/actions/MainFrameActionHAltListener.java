package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Makes the same onCopy call as MainFrameActionHListener, so both entries behave alike.
 */
class MainFrameActionHAltListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    MainFrameActionHAltListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onCopy(owner);
    }
}
