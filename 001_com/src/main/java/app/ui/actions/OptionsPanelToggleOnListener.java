/*
 * Calls ChartFrame.shiftPeriodOf with the flag true on each action, like the Alt variant; the
 * Toggle Off listeners pass false.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsPanelToggleOnListener implements ActionListener {
    
    private final ChartFrame owner;
    
    OptionsPanelToggleOnListener(ChartFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ChartFrame.shiftPeriodOf(owner, true);
    }
}
