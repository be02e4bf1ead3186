/*
 * Ends the whole application with exit status 0 whenever its action fires.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitActionListener implements ActionListener {

	private final ArchiveFrame owner;

	ExitActionListener(ArchiveFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		System.exit(0);
	}
}
