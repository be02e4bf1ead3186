package app.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WeekModeListener implements ActionListener
{
	private final MainFrame panel;

	WeekModeListener(MainFrame panel)
	{
		this.panel=panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		MainFrame.invokeRunOperation(panel,ChartFrame.MODE_WEEKS);
	}
}
