package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Makes the same invokeMoveItem call as MainFrameActionHListener, so both entries behave alike.
 */
class MainFrameActionHAltListener implements ActionListener {
    
    private final MainFrame owner;
    
    MainFrameActionHAltListener(MainFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.invokeMoveItem(owner);
    }
}
