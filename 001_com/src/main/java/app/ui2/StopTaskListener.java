/*
 * Forwards its action to EntryDialog.onCancel for the dialog given at construction.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopTaskListener implements ActionListener {

	private final EntryDialog owner;

	StopTaskListener(EntryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		EntryDialog.onCancel(owner);
	}
}
