package com.ixravik.ui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Implements a listener for action commands.
 *
 */
class CommandListener implements ActionListener
{
	/* Reference to panel */
	private final StatisticsPanel owner;
	
	/**
	 * Event-handling method. 
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == this.owner.view)
		{
			String action = e.getActionCommand();
			
			if(action.equals(decode("")))
			{
				this.owner.showOverview();
				return;
			}
			if(action.equals(decode("")))
			{
				this.owner.showDetailedView();
				return;
			}
			if(action.equals(decode("")))
			{
				this.owner.showAlternateView();
				return;
			}
			if(action.equals(decode("")))
			{
				this.owner.showLiveView();
				return;
			}
			if(action.equals(decode("")))
				this.owner.showSessionView();
		}
	}
	
	/**
	 * Construct a default event-listener.
	 * @param panel Associated panel instance. 
	 */
	CommandListener(StatisticsPanel panel)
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
				case 0: key = 84; break;
				case 1: key = 87; break;
				case 2: key = 96; break;
				case 3: key = 18; break;
				default: key = 9; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
