/*
 * Calls ChartFrame.closeOf for the frame given at construction, the same call
 * OptionsPanelCAltListener makes.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsPanelCListener implements ActionListener {
    
    private final ChartFrame owner;
    
    OptionsPanelCListener(ChartFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ChartFrame.closeOf(owner);
    }
}
