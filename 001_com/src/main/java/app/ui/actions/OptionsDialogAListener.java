/*
 * Routes a button action to ValueFileDialog.handleOk for the dialog given at construction, without
 * reading the event.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsDialogAListener implements ActionListener {
    
    private final ValueFileDialog owner;
    
    OptionsDialogAListener(ValueFileDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ValueFileDialog.handleOk(owner);
    }
}
