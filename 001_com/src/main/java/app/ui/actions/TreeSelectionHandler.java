/*
 * Sends each tree selection change to RepoBrowserFrame.onShowSelected for the frame it was built
 * with.
 */
package app.ui.actions;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionHandler implements TreeSelectionListener
{
	private final RepoBrowserFrame panel;

	TreeSelectionHandler(RepoBrowserFrame panel)
	{
		this.panel=panel;
	}

	public void valueChanged(TreeSelectionEvent e)
	{
		RepoBrowserFrame.onShowSelected(panel);
	}
}
