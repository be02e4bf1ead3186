/*
 * Forwards its action to ArchiveFrame.openRequested for the frame given at construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewActionListener implements ActionListener {

	private final ArchiveFrame owner;

	NewActionListener(ArchiveFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ArchiveFrame.openRequested(owner);
	}
}
