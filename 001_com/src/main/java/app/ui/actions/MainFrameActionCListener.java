package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MainFrame.invokeAddEntry for the frame given at construction.
 */
class MainFrameActionCListener implements ActionListener {
    
    private final MainFrame owner;
    
    MainFrameActionCListener(MainFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.invokeAddEntry(owner);
    }
}
