/*
 * Calls RepoBrowserFrame.onShowSelected whenever the tree selection changes, including changes
 * made in code such as setSelectionPath in the popup listeners.
 */
package app.ui.actions;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

// Reacts to selection changes in the tree
class ProjectTreeSelectionListener implements TreeSelectionListener {
    
    private final RepoBrowserFrame owner;
    
    ProjectTreeSelectionListener(RepoBrowserFrame owner) {
        this.owner = owner;
    }
    
    @Override
    public void valueChanged(TreeSelectionEvent e) {
        RepoBrowserFrame.onShowSelected(owner);
    }
}
