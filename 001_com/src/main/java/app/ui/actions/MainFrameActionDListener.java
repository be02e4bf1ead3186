package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MainFrame.invokeEditEntry for the frame given at construction.
 */
class MainFrameActionDListener implements ActionListener {
    
    private final MainFrame owner;
    
    MainFrameActionDListener(MainFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.invokeEditEntry(owner);
    }
}
