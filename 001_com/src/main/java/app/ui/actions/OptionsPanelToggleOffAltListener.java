/*
 * Calls ChartFrame.shiftPeriodOf with the flag false on each action; the two Toggle On listeners
 * pass true instead.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsPanelToggleOffAltListener implements ActionListener {
    
    private final ChartFrame owner;
    
    OptionsPanelToggleOffAltListener(ChartFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ChartFrame.shiftPeriodOf(owner, false);
    }
}
