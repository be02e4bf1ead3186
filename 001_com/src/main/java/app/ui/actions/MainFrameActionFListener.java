package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to MainFrame.invokeRemoveSelectedItems, which acts on the frame's current selection.
 */
class MainFrameActionFListener implements ActionListener {
    
    private final MainFrame owner;
    
    MainFrameActionFListener(MainFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.invokeRemoveSelectedItems(owner);
    }
}
