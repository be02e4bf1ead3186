/*
 * Forwards its action to ArchiveFrame.addFileRequested for the frame given at construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenActionListener implements ActionListener {

	private final ArchiveFrame owner;

	OpenActionListener(ArchiveFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ArchiveFrame.addFileRequested(owner);
	}
}
