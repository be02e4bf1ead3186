package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MainFrame.invokeDeleteEntry for the frame given at construction.
 */
class MainFrameActionEListener implements ActionListener {
    
    private final MainFrame owner;
    
    MainFrameActionEListener(MainFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.invokeDeleteEntry(owner);
    }
}
