/*
 * Passes ChartFrame.MODE_HOURS to RepoBrowserFrame.onAction for the frame it was built with, on
 * every action event.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HourModeListener implements ActionListener
{
	private final RepoBrowserFrame panel;

	HourModeListener(RepoBrowserFrame panel)
	{
		this.panel=panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		RepoBrowserFrame.onAction(panel,ChartFrame.MODE_HOURS);
	}
}
