/*
 * Creates a new HelpDialog owned by the frame on every action and keeps no reference to the
 * instance.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Opens the help dialog
class NewItemDialogOpenListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    NewItemDialogOpenListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        new HelpDialog(owner);
    }
}
