/*
 * Forwards a Cancel button press to the input dialog it was built for, which closes that dialog.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

	private final InputDialog owner;

	CancelListener(InputDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		InputDialog.cancelDialog(owner);
	}
}
