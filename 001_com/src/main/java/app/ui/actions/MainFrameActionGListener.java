package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to MainFrame.invokeModifyItem for the frame given at construction.
 */
class MainFrameActionGListener implements ActionListener {
    
    private final MainFrame owner;
    
    MainFrameActionGListener(MainFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.invokeModifyItem(owner);
    }
}
