package com.ixravik.ui.table;

import com.ixravik.cache.FolderEntry;
import com.ixravik.cache.FolderItem;
import com.ixravik.chart.ChartBase;
import com.ixravik.chart.OptionItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class NavigationListener implements ActionListener, ItemListener
{
	private final TrafficPanel owner;
	
	public void itemStateChanged(ItemEvent e)
	{
		if(!(e.getSource() instanceof ChartBase))
			return;
		
		if(e.getStateChange() == ItemEvent.SELECTED)
		{
			OptionItem item = (OptionItem)e.getItem();
			Integer options = (Integer)item.getValue();
			
			try
			{
				FolderItem entry = (FolderItem)this.owner.samplesById.get(options);
				FolderEntry folder = (FolderEntry)this.owner.valueFormatter.format((Object)entry.getId());
				StringBuffer buffer = new StringBuffer();
				
				buffer.append(folder.getName()).append(decode(""));
				buffer.append(entry.getNote()).append(decode(""));
				buffer.append(entry.getTag()).append(decode(""));
				this.owner.statusLabel.setText(buffer.toString());
			}
			catch(NullPointerException ex)
			{
				StringBuffer buffer = new StringBuffer();
				
				buffer.append(decode("")).append(item.id);
				this.owner.statusLabel.setText(buffer.toString());
			}
			return;
		}
		
		this.owner.statusLabel.setText("");
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == this.owner.modeSelector)
		{
			String action = e.getActionCommand();
			
			if(action.equals(decode("")))
			{
				this.owner.showDetailTable();
				return;
			}
			if(action.equals(decode("")))
			{
				this.owner.showGraph();
				return;
			}
			if(action.equals(decode("")))
			{
				this.owner.showSampleTable();
				return;
			}
			if(action.equals(decode("")))
			{
				this.owner.showHistory();
				return;
			}
			if(action.equals(decode("")))
			{
				this.owner.showSummaryMode();
			}
		}
	}
	
	NavigationListener(TrafficPanel parent)
	{
		super();
		this.owner = parent;
	}
	
	/**
	 * Decodes an obfuscated string literal.
	 */
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			
			switch(i % 5)
			{
				case 0: key = 21; break;
				case 1: key = 60; break;
				case 2: key = 39; break;
				case 3: key = 38; break;
				default: key = 119; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
