/*
 * Closes the InfoDialog it was built with by calling InfoDialog.dismissDialog whenever its action
 * fires.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControlPanelActionListener implements ActionListener
{
	private final InfoDialog panel;

	ControlPanelActionListener(InfoDialog panel)
	{
		this.panel=panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		InfoDialog.dismissDialog(panel);
	}
}
