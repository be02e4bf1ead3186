package com.ixravik.ui.table;

import com.ixravik.chart.ChartBase;
import com.ixravik.i18n.Messages;
import com.ixravik.widgets.OptionGroup;
import com.ixravik.widgets.SelectionListener;
import com.ixravik.widgets.TextStateEvent;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BoardListener extends WindowAdapter implements ItemListener, ActionListener, MouseListener, SelectionListener, KeyListener {


	// controlling instance
	private final BoardController controller;
	
	
	
	// action lister for controll button
	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		// which component sent this event
		Object obj = e.getSource();
		
		if (obj == controller.commandBar)
		{
			String theCommand = e.getActionCommand();
			
			if (theCommand.equals(decodeString("")))
			{
			// hide the control panel
			controller.hideControls();
			controller.commandBar.setItemEnabled(decodeString(""), false); 
			}
			
			// clear the active row, if there is one
			else if (theCommand.equals(decodeString(""))){
			 if (controller.activeRow != null)
				{
				 int i = controller.activeRow.index;
				 controller.clearRow(i);
				}
			 
			 
			 controller.commandBar.setItemEnabled(decodeString(""), false); 
			}
			
			// set the state of all cells to defalut
			else if (theCommand.equals(decodeString(""))){
			controller.resetCells();
			controller.commandBar.setItemEnabled(decodeString(""), false); 
			}
			
            
			// perform a validation check if possible
			else if (theCommand.equals(decodeString(""))){
			try{
			controller.validateRow(controller.activeRow.index);
			} catch (java.lang.NullPointerException ex){} // thrown if no row is active
			controller.commandBar.setItemEnabled(decodeString(""), false); 
			}
			
			
			// perform distribution test if possible
			else if (theCommand.equals(decodeString(""))){
			try{
				
			controller.testDistribution(controller.activeRow.index);
			
			} catch (java.lang.NullPointerException ex){} // thrown if no row is active
			controller.commandBar.setItemEnabled(decodeString(""), false); 
			
			}
			
			else if (theCommand.equals(decodeString(""))){
			try{
			controller.setRowView(controller.activeRow.index, 0);
			} catch (java.lang.NullPointerException ex){} // thrown if no row is active
			}
			
            
			else if (theCommand.equals(decodeString(""))){
			try{
			controller.setRowView(controller.activeRow.index, 1);
			} catch (java.lang.NullPointerException ex){} // thrown if no row is active

			}
		}
		
		else if(obj == controller.closeButton)
		{
			if (controller.closeHandler != null )
			controller.closeHandler.close();
		}
		
		controller.refresh();
		
	} // end method action performed

	@Override
	public void keyPressed(java.awt.event.KeyEvent e) {
		/* perform all matrix arrow key shifting here, the four arrow keys
		 * move the selection around the grid.
		 */
	if (e.getSource() == controller.gridPanel)
	{
		// check if valid container exists
		if (controller.activeRow == null) return;
		// get the underlying grid layout
		GridLayout gl = (GridLayout)controller.gridPanel.getLayout();
		// find shape of grid layout
		int nCols = gl.getColumns();
		int nRows = gl.getRows();
		// get level
		int level = controller.activeRow.getLevel();
		int row = level / nCols;
		int col = level - (row * nCols);
		// now cycle through column and row according to key pressed
		// note that we will cycle around the table
		switch (e.getKeyCode())
		{
		
		case java.awt.event.KeyEvent.VK_RIGHT:
			col = col + 1;
			if (col >= nCols) 
			col = 0; 
			break;
			
		case java.awt.event.KeyEvent.VK_LEFT:
			col = col - 1;
			if (col < 0) 
			col = nCols - 1; 
			break;
		case java.awt.event.KeyEvent.VK_DOWN:
			row = row + 1;
			if (row >= nRows) 
			row = 0; 
			break;
		case java.awt.event.KeyEvent.VK_UP:
			row = row - 1;
			if (row < 0) 
				row = nRows - 1; 		
				break;
		default:
		break;
		}
		// convert from row, col back to level
		level = (row * nCols ) + col;
		controller.selectRow(level);
	}
	}
		
	@Override
	public void keyReleased(KeyEvent e)
	{		// key released corresponds to large -scale maniputlation of cell state
		ReportRow rr = null;
		if (e.getSource() == controller.gridPanel && controller.activeRow != null && !controller.activeRow.getLabelMode()) {
			// see wich key 
			switch (e.getKeyCode())
			{
			
			case java.awt.event.KeyEvent.VK_SPACE:
				if (controller.activeRow.getContent() ==  controller.activeRow.primaryView)
					controller.setRowView(controller.activeRow.index, 1);
					else if (controller.activeRow.getContent() ==  controller.activeRow.alternateView)
					controller.setRowView(controller.activeRow.index, 0);
				break;
			case java.awt.event.KeyEvent.VK_ENTER:
				if(controller.activeRow.getDirty()) controller.validateRow(controller.activeRow.getLevel());
				break;
			case java.awt.event.KeyEvent.VK_DELETE:
				controller.clearRow(controller.activeRow.getLevel());
				break;
				default: 
					break; // change nothing
			}
		}
		
		else if (e.getSource() == controller.headerRow)
		{
			switch (e.getKeyCode())
			{
			
			case java.awt.event.KeyEvent.VK_SPACE:
			if (controller.headerRow.getContent() ==  controller.headerRow.primaryView)
				controller.setRowView(controller.headerRow.index, 1);
				else if (controller.headerRow.getContent() ==  controller.headerRow.alternateView)
				controller.setRowView(controller.headerRow.index, 0);
			break;
			case java.awt.event.KeyEvent.VK_ESCAPE: controller.resetCells(); break; 
				case java.awt.event.KeyEvent.VK_DELETE:
					controller.clearRow(controller.headerRow.getLevel());
					break;
				default:  break; // change nothing
			}
		}
		
		
		else if(e.getSource() instanceof ReportRow)	{
			rr = (ReportRow) e.getSource();
			switch (e.getKeyCode())
			{
			case java.awt.event.KeyEvent.VK_SPACE:
				if (rr.getContent() ==  rr.primaryView)
					rr.setContent(rr.alternateView);
					else if (rr.getContent() ==  rr.alternateView)
					rr.setContent(rr.primaryView);		
				break;
			case java.awt.event.KeyEvent.VK_ESCAPE:
			// find the frame container
			Window f = (Window)rr.getParent();
			f.dispose();
			controller.rows[rr.index].setSelected(false);
			// mark cell for editing
			controller.rows[rr.index].setDirty(true);
			// set the contents 				
			controller.rows[rr.index].setCurrentPanel(rr.savedPanel);
			// set the values of the underlying matrix
			controller.rows[rr.index].reset();
			// rest all below layers
			controller.resetCells();
			// reset title text
			controller.selectRow(rr.index);
			
			controller.refresh();
			break;
			default:
					break; //
			}
			
		}
	controller.refresh();	
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// find the frame and the row it holds
		Window source = (Window)e.getSource();
		ReportRow rr = (ReportRow)source.getComponent(0);
		source.dispose();
		controller.rows[rr.index].setSelected(false);
		// mark cell for editing
		controller.rows[rr.index].setDirty(true);
		// set the contents
		controller.rows[rr.index].setCurrentPanel(rr.savedPanel);
		// set the values of the underlying matrix
		controller.rows[rr.index].reset();
		controller.resetCells();
		controller.selectRow(rr.index);
		controller.refresh();
	}

	@Override
	public void keyTyped(KeyEvent e) {
	
		
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	try{
		Component comp = (Component)e.getSource();
		if (!(comp instanceof ChartBase)) return;
		ReportRow c = (ReportRow)comp.getParent();
		if (c == null) return;
		// check whether the ReportRow is dirty
		if (!c.getDirty())return;
		c.updateState(true);
		c.validate();
		controller.statusPanel.setContent(c.statusLabel);	
			
		}catch (java.lang.ClassCastException ce){
		 ce.printStackTrace();	
		}
		
			
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
		try{
		Component comp = (Component)e.getSource();
		if (!(comp instanceof ChartBase)) return;
		ReportRow c = (ReportRow)comp.getParent();
		if (c == null) return;
		
		// check whether the ReportRow is dirty
		if (!c.getDirty())return;
		c.updateState(false);
		if( c.getExpanded()) c.setExpanded(true);
		// set the previous state
		if (controller.activeRow == null) return;
		controller.statusPanel.setContent(controller.activeRow.statusLabel);
		
		}catch (java.lang.ClassCastException ce){
		 ce.printStackTrace();	
		}
		
	
		
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		try{
		ReportRow rr = (ReportRow)((Component)e.getSource()).getParent();
		
		if (rr != null)
		{
		int level = rr.getLevel();
		
		if (rr == controller.headerRow)
		{
	// set selected
			controller.selectRow(level);
		}
		else 
		{
		// pop up row
		if (controller.activeRow != null ){
		if (controller.activeRow.index != level)
		{
		controller.selectRow(level);
		}
		else
		{
		
		// collapse the active row
		controller.activeRow.setExpanded(false);
		controller.activeRow.updateState(false);
		controller.activeRow = null;
		}
		}
		else 
		{
		controller.selectRow(level);
		}
	
		}
		// check if dirty
			if (controller.rows[level].getDirty())
		{
			controller.gridPanel.requestFocus();
		}
		// check if in label mode
		else if(controller.rows[level].getLabelMode())
		{
			controller.gridPanel.requestFocus();
		}
		// focus the row if selected, otherwise the header row
		else if (controller.rows[level].getSelected())
		{
			rr.requestFocus();
		}
		else
		{	controller.headerRow.requestFocus();
		}}
		
		
	}catch (ClassCastException cs){cs.printStackTrace();}
	
			controller.refresh();	// final point release
			return;
       }

	@Override
	public void mouseReleased(MouseEvent e) {
		
	
		
	}

	@Override
	public void onSelect(TextStateEvent e) {
			
			Object obj = e.getSource();
			if (obj instanceof OptionGroup)
			{
			OptionGroup og = (OptionGroup)(obj);
			// we need to check which option group sent this event
			String str = og.getItemText(1);
				if (str.equals(decodeString("")) ||  str.equals(decodeString("")) || str.equals(decodeString("")) ||  str.equals(decodeString("")) )
				{
					controller.optionsPanel.getGroup(decodeString("")).setFlag(str.equals(decodeString("")) ? og.isSet() : false);
					controller.optionsPanel.getGroup(decodeString("")).setFlag(str.equals(decodeString("")) ? og.isSet() : false);
					controller.optionsPanel.getGroup(decodeString("")).setFlag(str.equals(decodeString("")) ? og.isSet() : false);
					controller.optionsPanel.getGroup(decodeString("")).setFlag(str.equals(decodeString("")) ? og.isSet() : false);
				} 
			}
			controller.refresh();	// final point release
	}
	
	
	// action listener for open combo box 
	public void itemStateChanged(ItemEvent e)
	{
		// which source sent the event
		Object obj = e.getSource();
		// list boxes
		if (obj == controller.choiceList)
		{
			// select state has changed
			if( e.getStateChange() == java.awt.event.ItemEvent.SELECTED)
			{
				// which  item sent the event
				int item = (Integer)e.getItem();
				
				// get string corrresponding to item
				String itemText = controller.choiceList.getItem(item);
				controller.setChoice(itemText);
				
				
				if (!(itemText.equals(Messages.lookup(decodeString("")))))
				{
					controller.optionsPanel.setEnabled(true);
					controller.loadChoice(itemText);
				}
				 // combo field has been returned to defaulr value, disable combo box to prevent erroneous actions
				else controller.optionsPanel.setEnabled(false);
			}
			
			// end select state
		}
		// end main canction 
		
		
		
		// if the start index has been changed propagate to end index also
		if (obj == controller.startList)
		{
			// select state has changed
			if( e.getStateChange() == java.awt.event.ItemEvent.SELECTED)
			{
				// which  item sent the event
				int item = (Integer)e.getItem();

				// if the start dimension is greater than the end reposition to end value
				if (item > controller.endList.getSelectedIndex() )
				{
					controller.endList.select(item);
				}
				
			}
		}
		
		// if end index has been changed, propagate to start index
				if (obj == controller.endList)
				{
					// select state has changed
					if( e.getStateChange() == java.awt.event.ItemEvent.SELECTED)
					{
						// which  item sent the event
						int item = (Integer)e.getItem();

						// if the end dimension is below the start, reposition the start to the end value
						if (item < controller.startList.getSelectedIndex() )
						{
							controller.startList.select(item);
						}
						
					}
				}
		
		controller.refresh();	// final point release
		
		
	}



	 BoardListener(BoardController controller) {
		super();
		this.controller = controller;
	}

	// decodes an encoded string literal
	private static String decodeString(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
			case 0: key = 118; break;
			case 1: key = 35; break;
			case 2: key = 43; break;
			case 3: key = 29; break;
			default: key = 65; break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}


}
