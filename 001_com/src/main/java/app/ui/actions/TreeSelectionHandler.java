package app.ui.actions;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionHandler implements TreeSelectionListener
{
	private final MainFrame panel;

	TreeSelectionHandler(MainFrame panel)
	{
		this.panel=panel;
	}

	public void valueChanged(TreeSelectionEvent e)
	{
		MainFrame.invokeShowSelection(panel);
	}
}
