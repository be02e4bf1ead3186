/*
 * Forwards its action to EntryDialog.onConfirm for the dialog given at construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartTaskListener implements ActionListener {

	private final EntryDialog owner;

	StartTaskListener(EntryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		EntryDialog.onConfirm(owner);
	}
}
