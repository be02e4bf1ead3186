/*
 * Forwards its action to ArchiveFrame.editDirectoryRequested for the frame given at construction,
 * nothing else.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsActionListener implements ActionListener {

	private final ArchiveFrame owner;

	SettingsActionListener(ArchiveFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ArchiveFrame.editDirectoryRequested(owner);
	}
}
