/*
 * Calls ChartFrame.shiftPeriodOf with the flag false on each action, like the Alt variant; the
 * Toggle On listeners pass true.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsPanelToggleOffListener implements ActionListener {
    
    private final ChartFrame owner;
    
    OptionsPanelToggleOffListener(ChartFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ChartFrame.shiftPeriodOf(owner, false);
    }
}
