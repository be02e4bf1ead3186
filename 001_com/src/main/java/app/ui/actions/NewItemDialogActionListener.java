/*
 * Routes the button action to HelpDialog.handleButton for the dialog given at construction,
 * without reading the event.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewItemDialogActionListener implements ActionListener {
    
    private final HelpDialog owner;
    
    NewItemDialogActionListener(HelpDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        HelpDialog.handleButton(owner);
    }
}
