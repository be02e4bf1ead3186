/*
 * Forwards its action to ArchiveFrame.editFileRequested for the frame given at construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {

	private final ArchiveFrame owner;

	SaveActionListener(ArchiveFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ArchiveFrame.editFileRequested(owner);
	}
}
