/*
 * Shows the menu given at construction at the pointer's coordinates, relative to the component
 * that received the mouse event.
 */
package app.ui.actions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

// Shows the popup menu when the platform's popup trigger occurs
class PopupMenuListener extends MouseAdapter {
    
    private final ChartFrame panel;
    private final JPopupMenu popupMenu;
    
    PopupMenuListener(ChartFrame panel, JPopupMenu popupMenu) {
        this.panel = panel;
        this.popupMenu = popupMenu;
    }
    
    @Override
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }
    
    @Override
    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }
    
    private void showPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
    
}
