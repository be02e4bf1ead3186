/*
 * Any action ends the whole JVM through System.exit(0) with a normal status, the same as
 * ExitProjectWindowListener does.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitProjectWindowAltListener implements ActionListener {
    
    private final RepoBrowserFrame owner;
    
    ExitProjectWindowAltListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        System.exit(0);
    }
}
