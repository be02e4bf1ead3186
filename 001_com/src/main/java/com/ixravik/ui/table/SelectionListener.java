package com.ixravik.ui.table;

import com.ixravik.cache.FolderEntry;
import com.ixravik.cache.FolderItem;
import com.ixravik.chart.ChartBase;
import com.ixravik.chart.OptionItem;
import com.ixravik.widgets.OptionGroup;
import com.ixravik.widgets.TextStateEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Implements the event listener of the browser panel: its control bar, the
 * back arrow, the charts and the tree table. Selecting an entry shows it in
 * the status line; selecting a group again within DELAY_MS, or a double
 * click on its row, goes down into the group.
 */
class SelectionListener implements ActionListener, ItemListener, com.ixravik.widgets.SelectionListener
{
	private final BrowserPanel owner;

	public void itemStateChanged(ItemEvent e)
	{
		if(!(e.getSource() instanceof ChartBase))
			return;
		if(e.getStateChange() == ItemEvent.SELECTED)
		{
			OptionItem item = (OptionItem)e.getItem();
			Integer id = (Integer)item.getValue();
			long now = System.currentTimeMillis();
			if(item == this.owner.placeholder && now - this.owner.lastUpdate < BrowserPanel.DELAY_MS)
			{
				this.owner.select(id);
			}
			else
			{
				showStatus(id);
			}
			this.owner.placeholder = item;
			this.owner.lastUpdate = now;
			return;
		}
		this.owner.status.setText("");
	}

	public void onSelect(TextStateEvent e)
	{
		if(e.getSource() != this.owner.tree || !(e.getSourceObject() instanceof OptionGroup))
			return;
		OptionGroup row = (OptionGroup)e.getSourceObject();
		try
		{
			Integer id = new Integer(row.getItemText(0));
			if(e.getStart() == 1)
				this.owner.select(id);
			else
				showStatus(id);
		}
		catch(NumberFormatException ex)
		{
			this.owner.status.setText("");
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == this.owner.toolbar)
		{
			this.owner.popHistory();
			return;
		}
		if(e.getSource() == this.owner.view)
		{
			String action = e.getActionCommand();
			if(action.equals(BrowserPanel.STATUS_IDLE))
			{
				this.owner.showGridView();
				return;
			}
			if(action.equals(BrowserPanel.STATUS_BUSY))
			{
				this.owner.showDetails();
				return;
			}
			if(action.equals(BrowserPanel.STATUS_DONE))
			{
				this.owner.showListView();
				return;
			}
			if(action.equals(BrowserPanel.STATUS_ERROR))
			{
				this.owner.resume();
				return;
			}
			if(action.equals(BrowserPanel.labels))
			{
				this.owner.pause();
			}
		}
	}

	// shows the name, path and counts of an entry in the status line
	private void showStatus(Integer id)
	{
		FolderItem entry = (FolderItem)this.owner.itemsById.get(id);
		if(entry == null)
		{
			this.owner.status.setText(id + "");
			return;
		}
		StringBuffer buffer = new StringBuffer();
		FolderEntry folder = (FolderEntry)this.owner.store.getEntryByKey((Object)entry.getKeyPath());
		if(folder != null)
			buffer.append(folder.getName()).append(' ');
		buffer.append(entry.getDisplayName()).append(' ');
		buffer.append(entry.getStart()).append(' ');
		buffer.append(entry.getEnd());
		this.owner.status.setText(buffer.toString());
	}

	SelectionListener(BrowserPanel parent)
	{
		super();
		this.owner = parent;
	}
}
