/*
 * Routes a button action to EntryDialog.handleOk for the dialog given at construction, without
 * reading the event.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolPanelFirstListener implements ActionListener {
    
    private final EntryDialog owner;
    
    ToolPanelFirstListener(EntryDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        EntryDialog.handleOk(owner);
    }
}
