package com.ixravik.ui.table;

import com.ixravik.i18n.Messages;
import com.ixravik.a.b.b.metadata.RecordHeader;
import com.ixravik.base.Logger;
import com.ixravik.widgets.OptionGroup;
import com.ixravik.ui.widgets.SelectionListener;
import com.ixravik.widgets.StateListener;
import com.ixravik.widgets.TextStateEvent;
import com.ixravik.widgets.WindowRequestEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Implements an event listener for the entry panel.
 */
class MainWindowListener implements SelectionListener, ItemListener, ActionListener, StateListener
{
	/* Internal reference */
	private final EntryPanel owner;
	
	public void itemStateChanged(ItemEvent e)
	{
		Object control = e.getSource();
		
		if(control == this.owner.editCheck)
			this.owner.editButton.setEnabled(this.owner.editCheck.getState());
		else if(control == this.owner.deleteCheck)
			this.owner.deleteButton.setEnabled(this.owner.deleteCheck.getState());
		else if(control == this.owner.reloadCheck)
			this.owner.reloadButton.setEnabled(this.owner.reloadCheck.getState());
	}
	
	public void onOpen(WindowRequestEvent e)
	{
		this.owner.refreshView();
	}
	
	public void onClose(WindowRequestEvent e)
	{
	}
	
	public void onSelect(TextStateEvent e)
	{
		Object control = e.getSource();
		
		// The selection was made from the entry table.
		if(control == this.owner.entryTable)
		{
			this.owner.fillForm(this.owner.getSelectedEntry());
			this.owner.refreshView();
		}
		else if(control == this.owner.taskTable)
		{
			int start = e.getStart();
			Object item = e.getItem();
			
			if(start == 0)
			{
				// The selection was made through a list item.
				if(item instanceof OptionGroup)
				{
					OptionGroup group = (OptionGroup)item;
					
					try
					{
						int id = Integer.parseInt(group.getItemText(0));
						RecordHeader task = (RecordHeader)this.owner.store.getRecord(91, id);
						
						this.owner.showTaskDetail(task);
					}
					catch(NumberFormatException ex)
					{
						StringBuffer buffer = new StringBuffer();
						
						buffer.append(decode("")).append(group.getItemText(0));
						Logger.showErrorDialog(false, buffer.toString());
						ex.printStackTrace();
					}
				}
			}
			else if(start == 1)
			{
				if(item instanceof OptionGroup)
					this.owner.detailView.refresh();
			}
		}
	}
	
	public void onCancel(WindowRequestEvent e)
	{
	}
	
	public void onDeactivate(WindowRequestEvent e)
	{
	}
	
	/**
	 * Processes any action-events.
	 * @param e An action-event object.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object object = e.getSource();
		
		// Command-ID events.
		if(object == this.owner.toolbar)
		{
			String command = e.getActionCommand();
			
			if(command.equals(decode("")))
			{
				this.owner.toolbar.setCommandState(decode(""), true);
				this.owner.createEntry();
				return;
			}
			
			// Handle delete event depending upon the displayed tab.
			if(command.equals(decode("")))
			{
				this.owner.toolbar.setCommandState(decode(""), true);
				
				// Entry view selected.
				if(this.owner.tabs.hasTab(Messages.lookup(decode(""))))
					this.owner.deleteEntry();
				else if(this.owner.tabs.hasTab(Messages.lookup(decode(""))))
					this.owner.deleteAll();
				
				this.owner.toolbar.setCommandState(decode(""), false);
				return;
			}
			
			// Process the edit command.
			if(command.equals(decode("")))
			{
				this.owner.toolbar.setCommandState(decode(""), true);
				this.owner.startEdit();
			}
		}
		else if(object == this.owner.saveButton)
		{
			this.owner.saveEntry();
			this.owner.toolbar.setCommandState(decode(""), false);
			this.owner.toolbar.setCommandState(decode(""), false);
		}
		else if(object == this.owner.cancelButton)
		{
			this.owner.reloadEntry();
			this.owner.toolbar.setCommandState(decode(""), false);
			this.owner.toolbar.setCommandState(decode(""), false);
		}
	}
	
	/**
	 * Constructs the event listener for the specified panel. 
	 * @param panel Reference.
	 */
	MainWindowListener(EntryPanel panel)
	{
		super();
		this.owner = panel;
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
				case 0: key = 81; break;
				case 1: key = 116; break;
				case 2: key = 56; break;
				case 3: key = 88; break;
				default: key = 76; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
