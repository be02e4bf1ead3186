/*
 * Shows a context menu on the frame's tree at the pointer and chooses it by the node's user object
 * type. A DataRecord node gets treePopup, a Section node gets filePopup and an Item node gets
 * itemPopup. The steps match MainTreePopupListener.
 */
package app.ui.actions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class ProjectTreePopupListener extends MouseAdapter {
    
    private final RepoBrowserFrame panel;
    
    ProjectTreePopupListener(RepoBrowserFrame panel) {
        this.panel = panel;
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
        
        // While the suppressed flag is set, the trigger, row and type checks are skipped
        boolean suppressed = RepoBrowserFrame.suppressed;
        // row holds only the trigger flag (1 or 0) at first and is then overwritten with the tree
        // row under the pointer.
        int row = e.isPopupTrigger() ? 1 : 0;
        if (!suppressed) {
            if (row == 0) {
                return;
            }
            row = panel.tree.getRowForLocation(e.getX(), e.getY());
        }
        TreePath path = panel.tree.getPathForLocation(e.getX(), e.getY());
        if (!suppressed) {
            // getRowForLocation gives -1 when no row is under the pointer; returning here avoids
            // casting an absent path below.
            if (row == -1) {
                return;
            }
            // Selects the clicked row first, so any popup entry acts on the node that was
            // right-clicked.
            panel.tree.setSelectionPath(path);
        }
        Object node = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        boolean matches = node instanceof DataRecord;
        if (!suppressed) {
            if (matches) {
                
                panel.treePopup.show(e.getComponent(), e.getX(), e.getY());
                return;
            }
            matches = node instanceof Section;
        }
        if (!suppressed) {
            if (matches) {
                
                panel.filePopup.show(e.getComponent(), e.getX(), e.getY());
                return;
            }
            matches = node instanceof Item;
        }
        // If suppressed is set, this test still holds the DataRecord result, so DataRecord nodes
        // get itemPopup.
        if (matches) {
            
            panel.itemPopup.show(e.getComponent(), e.getX(), e.getY());
        }
    }
    
}
