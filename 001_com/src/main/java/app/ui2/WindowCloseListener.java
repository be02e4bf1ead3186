/*
 * Ends the whole application with exit status 0 when the frame's window is being closed.
 */
package app.ui2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {

	private final ArchiveFrame owner;

	WindowCloseListener(ArchiveFrame owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}
}
