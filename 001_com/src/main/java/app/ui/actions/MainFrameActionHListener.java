/*
 * Keeps the frame passed in and hands it to the static RepoBrowserFrame.onCopy on each action,
 * without reading anything from the event.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to RepoBrowserFrame.onCopy; MainFrameActionHAltListener makes the same call.
 */
class MainFrameActionHListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    MainFrameActionHListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        RepoBrowserFrame.onCopy(owner);
    }
}
