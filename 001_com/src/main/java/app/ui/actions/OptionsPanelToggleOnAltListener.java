/*
 * Calls ChartFrame.shiftPeriodOf with the flag true on each action; the two Toggle Off listeners
 * pass false instead.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsPanelToggleOnAltListener implements ActionListener {
    
    private final ChartFrame owner;
    
    OptionsPanelToggleOnAltListener(ChartFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ChartFrame.shiftPeriodOf(owner, true);
    }
}
