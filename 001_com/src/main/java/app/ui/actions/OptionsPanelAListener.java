/*
 * Routes each action to ChartFrame.refreshOf for the frame given at construction, without reading
 * the event.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsPanelAListener implements ActionListener {
    
    private final ChartFrame owner;
    
    OptionsPanelAListener(ChartFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ChartFrame.refreshOf(owner);
    }
}
