/*
 * Routes a button action to EntryDialog.handleCancel for the dialog given at construction, without
 * reading the event.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolPanelSecondListener implements ActionListener {
    
    private final EntryDialog owner;
    
    ToolPanelSecondListener(EntryDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        EntryDialog.handleCancel(owner);
    }
}
