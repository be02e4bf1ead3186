/*
 * Calls ChartFrame.saveOf for the frame given at construction, the same call
 * OptionsPanelBAltListener makes.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsPanelBListener implements ActionListener {
    
    private final ChartFrame owner;
    
    OptionsPanelBListener(ChartFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ChartFrame.saveOf(owner);
    }
}
