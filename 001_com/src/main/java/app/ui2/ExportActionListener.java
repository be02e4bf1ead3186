/*
 * Forwards its action to ArchiveFrame.deleteFileRequested for the frame given at construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener {

	private final ArchiveFrame owner;

	ExportActionListener(ArchiveFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ArchiveFrame.deleteFileRequested(owner);
	}
}
