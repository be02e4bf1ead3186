/*
 * Passes every tree selection change to ArchiveFrame.selectionChanged for its frame, whatever the
 * event holds.
 */
package app.ui2;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionHandler implements TreeSelectionListener {

	private final ArchiveFrame owner;

	TreeSelectionHandler(ArchiveFrame owner) {
		this.owner = owner;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		ArchiveFrame.selectionChanged(owner);
	}
}
