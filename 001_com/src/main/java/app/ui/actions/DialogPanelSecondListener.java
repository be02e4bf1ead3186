/*
 * Routes a button action to ProfileDialog.handleCancel for the dialog given at construction;
 * nothing from the event itself is read.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogPanelSecondListener implements ActionListener {
    
    private final ProfileDialog owner;
    
    DialogPanelSecondListener(ProfileDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ProfileDialog.handleCancel(owner);
    }
}
