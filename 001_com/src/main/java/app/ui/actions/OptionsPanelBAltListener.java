/*
 * Calls ChartFrame.saveOf for the frame given at construction, the same call OptionsPanelBListener
 * makes.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsPanelBAltListener implements ActionListener {
    
    private final ChartFrame owner;
    
    OptionsPanelBAltListener(ChartFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ChartFrame.saveOf(owner);
    }
}
