package com.ixravik.ui.table;

import com.ixravik.i18n.Messages;
import com.ixravik.widgets.MessageDialog;
import com.ixravik.widgets.OptionDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;

/**
 * Implements an event listener for the configuration panel.
 *
 */
class ConfigListener implements ActionListener, ItemListener
{
	/* Internal reference */
	private final ConfigPanel owner;
	
	public void itemStateChanged(ItemEvent e)
	{
		this.owner.updateState();
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object object = e.getSource();
		
		if(object == this.owner.refreshButton)
		{
			try
			{
				this.owner.configuration = this.owner.remote.getConfiguration();
				this.owner.applyConfiguration(this.owner.configuration);
			}
			catch(RemoteException ex)
			{
				ex.printStackTrace();
				MessageDialog dialog = new MessageDialog(Messages.lookup(decode("")));
				dialog.show();
			}
		}
		else if(object == this.owner.editButton)
		{
			try
			{
				OptionDialog dialog = new OptionDialog(Messages.lookup(decode("")));
				dialog.actionButton.setLabel(Messages.lookup(decode("")));
				dialog.addComponent(this.owner);
				dialog.show();
				if(dialog.getResult() == 0)
					this.owner.remote.setConfiguration(this.owner.collectConfiguration());
			}
			catch(RemoteException ex)
			{
				ex.printStackTrace();
				MessageDialog dialog = new MessageDialog(Messages.lookup(decode("")));
				dialog.show();
			}
		}
		else if(object == this.owner.resetButton)
		{
			try
			{
				OptionDialog dialog = new OptionDialog(Messages.lookup(decode("")));
				dialog.actionButton.setLabel(Messages.lookup(decode("")));
				dialog.addComponent(this.owner);
				dialog.show();
				if(dialog.getResult() == 0)
					this.owner.remote.reset();
			}
			catch(RemoteException ex)
			{
				ex.printStackTrace();
				MessageDialog dialog = new MessageDialog(Messages.lookup(decode("")));
				dialog.show();
			}
		}
	}
	
	/**
	 * Constructs a listener for the given panel.
	 * @param panel The panel to listen to.
	 */
	ConfigListener(ConfigPanel panel)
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
				case 0: key = 52; break;
				case 1: key = 39; break;
				case 2: key = 52; break;
				case 3: key = 84; break;
				default: key = 92; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
