/*
 * Calls ChartFrame.closeOf for the frame given at construction, the same call
 * OptionsPanelCListener makes.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsPanelCAltListener implements ActionListener {
    
    private final ChartFrame owner;
    
    OptionsPanelCAltListener(ChartFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ChartFrame.closeOf(owner);
    }
}
