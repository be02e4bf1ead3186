/*
 * System.exit(0) stops the whole JVM with a normal status on any action, and nothing else is done
 * before it.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ActionListener that exits the application
class ExitActionListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ExitActionListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        System.exit(0);
    }
}
