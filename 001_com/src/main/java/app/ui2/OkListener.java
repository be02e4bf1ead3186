/*
 * Forwards an OK button press to its input dialog, which validates the fields and may close.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {

	private final InputDialog owner;

	OkListener(InputDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		InputDialog.submitDialog(owner);
	}
}
