package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to MainFrame.invokeMoveItem; MainFrameActionHAltListener makes the same call.
 */
class MainFrameActionHListener implements ActionListener {
    
    private final MainFrame owner;
    
    MainFrameActionHListener(MainFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.invokeMoveItem(owner);
    }
}
