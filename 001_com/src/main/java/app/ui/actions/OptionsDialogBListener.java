/*
 * Routes a button action to ValueFileDialog.handleCancel for the dialog given at construction; the
 * event itself is not read.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsDialogBListener implements ActionListener {
    
    private final ValueFileDialog owner;
    
    OptionsDialogBListener(ValueFileDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ValueFileDialog.handleCancel(owner);
    }
}
