/*
 * When the window starts closing, cancels the chart frame's countdown thread, which it fetches at
 * that moment so that the latest one is cancelled.
 */
package app.ui.actions;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter
{
	private final ChartFrame panel;

	WindowCloseAdapter(ChartFrame panel)
	{
		this.panel=panel;
	}

	public void windowClosing(WindowEvent e)
	{
		ChartFrame.getRefreshThread(panel).cancel();
	}
}
