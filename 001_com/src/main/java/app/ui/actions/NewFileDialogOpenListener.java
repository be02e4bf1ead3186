/*
 * Creates a new InfoDialog owned by the frame on every action and keeps no reference to it.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Opens the info dialog
class NewFileDialogOpenListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    NewFileDialogOpenListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        new InfoDialog(owner);
    }
}
