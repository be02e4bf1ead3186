/*
 * Forwards its action to ArchiveFrame.deleteDirectoryRequested for the frame given at
 * construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpActionListener implements ActionListener {

	private final ArchiveFrame owner;

	HelpActionListener(ArchiveFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ArchiveFrame.deleteDirectoryRequested(owner);
	}
}
