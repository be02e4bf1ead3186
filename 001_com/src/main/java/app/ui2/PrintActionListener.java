/*
 * Forwards its action to ArchiveFrame.addDirectoryRequested for the frame given at construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener implements ActionListener {

	private final ArchiveFrame owner;

	PrintActionListener(ArchiveFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ArchiveFrame.addDirectoryRequested(owner);
	}
}
