/*
 * Passes ChartFrame.MODE_DAYS to RepoBrowserFrame.onAction for the frame it was built with, on
 * every action event.
 */
package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DayModeListener implements ActionListener
{
	private final RepoBrowserFrame panel;

	DayModeListener(RepoBrowserFrame panel)
	{
		this.panel=panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		RepoBrowserFrame.onAction(panel,ChartFrame.MODE_DAYS);
	}
}
