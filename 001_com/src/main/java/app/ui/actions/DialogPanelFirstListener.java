/*
 * Routes a button action to ProfileDialog.handleOk for the dialog given at construction; the
 * event's own details are never read.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogPanelFirstListener implements ActionListener {
    
    private final ProfileDialog owner;
    
    DialogPanelFirstListener(ProfileDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ProfileDialog.handleOk(owner);
    }
}
