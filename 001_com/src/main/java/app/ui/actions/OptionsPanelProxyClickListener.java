/*
 * Clicks the frame's refresh button in code with doClick, so that button's own listeners run as if
 * a user pressed it.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsPanelProxyClickListener implements ActionListener {
    
    private final ChartFrame owner;
    
    OptionsPanelProxyClickListener(ChartFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ChartFrame.getRefreshButton(owner).doClick();
    }
}
