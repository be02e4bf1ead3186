package com.ixravik.widgets;

import com.ixravik.base.Indexer;
import com.ixravik.base.ItemList;
import com.ixravik.base.LogSink;
import com.ixravik.base.Logger;
import com.ixravik.base.Toggle;
import com.ixravik.rmi.StatefulNode;
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.TextField;
import java.util.Vector;

/************************************************************
 *
 * A table with column titles and a filter row. Only rows
 * whose cell values match the filter text entered for the
 * columns are displayed in the table.
 *
 ************************************************************/
public class GridPanel extends Panel implements LogSink, Indexer
{
	public static final int SELECTION_SINGLE=0;
	public static final int SELECTION_MULTIPLE=1;
	public static final int ALIGN_LEFT=0;
	public static final int ALIGN_RIGHT=2;
	public static final int ALIGN_CENTER=1;
	public static final int MODE_AUTO=0;
	public static final int MODE_MANUAL=1;
	public static final int MODE_FIXED=2;
	private static final int DEFAULT_ROW_HEIGHT=17;
	private static final int NO_INDEX=-1;
	private static final int DEFAULT_VISIBLE_ROWS=10;
	final static int CLICK_DELAY_MS=500;
	final static int SCROLL_STEP=5;
	final static Cursor DEFAULT_CURSOR=new Cursor(Cursor.DEFAULT_CURSOR);
	final static Cursor HAND_CURSOR=new Cursor(Cursor.HAND_CURSOR);
	// The flags the report tools (app.report) read under these names;
	// the flag of this package is BufferedCanvas.mode.
	public static int mode;
	public static int controlFlag;
	int visibleRows=0;
	int columnWidths[]=null;
	int rowHeight=0;
	private boolean multiSelect=false;
	private ItemList dataModel=null;
	ItemList filteredModel=null;
	private RowComparator keyFunction=null;
	private String filterText[]=null;
	RowPainter canvas=null;
	MultiSlider headerPanel=null;
	private LabeledBorderPanel scrollLayout=null;
	SegmentBar filterRow=null;
	Scrollbar verticalScrollbar=null;
	Scrollbar horizontalScrollbar=null;
	int topRow=0;
	int bottomPad=0;
	int selectionMode=0;
	OptionGroup selectedRow=null;
	OptionGroup spareRow=null;
	long lastClickTime=0;
	private GridMouseHandler eventHandler=null;
	Vector listeners=null;
	//
	// Constructors.
	//
	public GridPanel()
	{
		this(1);	// Create a default grid with 1 column.
	}
	//
	// Constructor.
	//
	public GridPanel(int columns)
	{
		this(new String[columns],DEFAULT_VISIBLE_ROWS);
	}
	//
	// Constructor.
	//
	public GridPanel(String title)
	{
		this(new String[]{title});
	}
	//
	// Constructor.
	//
	public GridPanel(String titles[])
	{
		this(titles,DEFAULT_VISIBLE_ROWS);
	}
	//
	// Constructor.
	//
	public GridPanel(String titles[], int visibleRows)
	{
		super();
		int fallThrough=BufferedCanvas.mode;
		setLayout(new BorderLayout());
		this.visibleRows=visibleRows;
		selectionMode=2;
		rowHeight=DEFAULT_ROW_HEIGHT;
		columnWidths=new int[titles.length];
		listeners=new Vector();
		keyFunction=new RowComparator(this);
		dataModel=new ItemList(keyFunction);
		filteredModel=new ItemList(keyFunction);
		filterText=new String[titles.length];
		eventHandler=new GridMouseHandler(this);
		addFocusListener(eventHandler);
		headerPanel=new MultiSlider(titles);
		headerPanel.addMouseMotionListener(eventHandler);
		headerPanel.addMouseListener(eventHandler);
		canvas=new RowPainter(this);
		canvas.setBackground(SystemColor.window);
		canvas.setForeground(SystemColor.windowText);
		canvas.addComponentListener(eventHandler);
		canvas.addMouseListener(eventHandler);
		canvas.addKeyListener(eventHandler);
		verticalScrollbar=new Scrollbar();
		verticalScrollbar.addAdjustmentListener(eventHandler);
		horizontalScrollbar=new Scrollbar(Scrollbar.HORIZONTAL);
		horizontalScrollbar.addAdjustmentListener(eventHandler);
		filterRow=new SegmentBar(this,titles.length,headerPanel.getSegmentEnds());
		filterRow.setListener(this);
		filterRow.setVisible(false);
		Panel labels=new Panel();
		labels.setLayout(new BorderLayout());
		labels.add(BorderLayout.NORTH,headerPanel);
		labels.add(BorderLayout.CENTER,canvas);
		labels.add(BorderLayout.SOUTH,filterRow);
		Panel grid=new Panel();
		grid.setLayout(new BorderLayout());
		grid.add(BorderLayout.CENTER,labels);
		grid.add(BorderLayout.EAST,verticalScrollbar);
		grid.add(BorderLayout.SOUTH,horizontalScrollbar);
		scrollLayout=new LabeledBorderPanel(grid,2);
		scrollLayout.setShadowed(true);
		scrollLayout.setPadding(1);
		add(BorderLayout.CENTER,scrollLayout);
		// Set the font to 11 pt.
		setFont(new Font(decrypt(""),Font.PLAIN,11));
		// Switch the shared flow mode when the RMI flag is set.
		if(StatefulNode.enabled)
		{
			fallThrough++;
			BufferedCanvas.mode=fallThrough;
		}
	}
	/************************
	 *
	 * Call this method to turn on/off the filtering row whereby
	 * data in the table may be filtered.
	 *
	 ***********************/
	public void setFilterVisible(boolean onOff)
	{
		filterRow.setVisible(onOff);
		scrollLayout.doLayout();
	}
	/************************
	 *
	 * Call this method to remove data from the table.
	 *
	 ***********************/
	public void removeRow(OptionGroup row)
	{
		dataModel.removeItem(row);
		filteredModel.removeItem(row);
	}
	//
	// Adds a row with a single cell, keyed by its text.
	//
	public void addRow(String rowName)
	{
		replaceRow(rowName,new OptionGroup(new String[] {rowName}));
	}
	/************************
	 *
	 * Add the specified row to the table with either a new value
	 * (ie. when key not in grid) or to override the existing row
	 * (ie. when key in grid).
	 *
	 ***********************/
	public void replaceRow(Object key, OptionGroup row)
	{
		int countUp=0,ix;
		int fallThrough=BufferedCanvas.mode;
		// Check to see if old row exists in the grid.
		OptionGroup oldRow=(OptionGroup)dataModel.get(key);
		// An existing row takes the new items but keeps its toggle states.
		if (fallThrough==0)
		{
			if (oldRow!=null)
			{
				for (ix=0,countUp=Math.min(oldRow.size(),row.size());ix<countUp;ix++)
				{
					Object oldItem=oldRow.getItem(ix);
					Object newItem=row.getItem(ix);
					oldRow.setItem(ix,(Icon)newItem);
					try
					{
						((Toggle)newItem).setFlag(((Toggle)oldItem).isSet());
						if(fallThrough!=0) {
							return;
						}
					}
					catch (ClassCastException notAToggle)
					{
					}

					if(fallThrough!=0) {
						break;
					}
				}
				if(fallThrough==0) {
					return;
				}
			}
			oldRow=row;
		}
		// Tag the row with its key.
		oldRow.setTag(key);
		// Place in data model & mirror model.
		dataModel.put(key,row);
		if (fallThrough==0)
		{
			if (matchesFilter(row))
			{
				filteredModel.put(key,row);
			}
		}
		updateScrollbars();
	}
	/************************
	 *
	 * Specifies the source of data for columns and rows in the
	 * table.
	 *
	 ***********************/
	public void setDataModel(ItemList model)
	{
		int fallThrough=BufferedCanvas.mode;
		dataModel=model;
		dataModel.setComparator(keyFunction);
		if(fallThrough!=0)
		{
			filteredModel.clear();
		}
		else if(filteredModel==null)
		{
			filteredModel=new ItemList(keyFunction);
			if(fallThrough!=0)
			{
				filteredModel.clear();
			}
		}
		else
		{
			filteredModel.clear();
		}
		Object[] temp=dataModel.toArray();
		OptionGroup[] master_list=new OptionGroup[temp.length];
		System.arraycopy(temp,0,master_list,0,master_list.length);
		int ix=0;
		while(true)
		{
			if(ix<temp.length)
			{
				filteredModel.put(master_list[ix].getItemText(0),master_list[ix]);
				ix++;
				if(fallThrough!=0)
				{
					break;
				}
				continue;
			}
			ix=filterRow.getSegmentCount();
			break;
		}
		int jx=0;
		while(true)
		{
			if(jx<ix)
			{
				filterRow.setSegmentText(jx,null);
				jx++;
				if(fallThrough!=0)
				{
					break;
				}
				continue;
			}
			selectedRow=null;
			break;
		}
		if(fallThrough==0)
		{
			// Keep only the first flagged row as the selection.
			if(selectionMode==SELECTION_SINGLE)
			{
				for(int kx=0;kx<master_list.length;kx++)
				{
					if ((selectedRow==null)&&(master_list[kx].isSet()))
					{
						selectedRow=master_list[kx];
					}
					else
					{
						master_list[kx].setFlag(false);
					}
				}
			}
		}

		this.updateScrollbars();
	}
	/************************
	 *
	 * Returns the data model.
	 *
	 ***********************/
	public ItemList getDataModel()
	{
		return dataModel;
	}
	/************************
	 *
	 * Test function.
	 *
	 ***********************/
	public static void main(String args[])
	{
		int fallThrough=BufferedCanvas.mode;
		String column_titles[] = {
		         "",
		         decrypt(""),
		         decrypt(""),
		         decrypt(""),
		         decrypt(""),
		         decrypt(""),
		         decrypt("")
		};
		String column_data[][] = {
		         {"", "", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {"", "", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {"", "", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {"", "", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {"", "", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {"", "", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {"", "", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {"", "", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {"", "", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {"", "", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")},
		         {decrypt(""),"", decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")}
		};
		GridPanel table=new GridPanel(column_titles,15);
		table.setSelectionMode(GridPanel.SELECTION_SINGLE);
		table.setColumnWidth(0,30);
		table.setColumnWidth(1,60);
		table.setColumnWidth(3,70);
		table.setColumnWidth(4,70);
		table.setColumnWidth(5,70);
		table.setColumnWidth(6,70);
		table.setStoredColumnWidth(0,1);
		table.setStoredColumnWidth(3,1);
		table.setStoredColumnWidth(4,1);
		table.setStoredColumnWidth(5,1);
		table.setStoredColumnWidth(6,1);
		table.setColumnMinWidth(0,2);
		table.setColumnMinWidth(1,2);
		table.setColumnMinWidth(2,0);
		table.setColumnMinWidth(3,1);
		table.setColumnMinWidth(4,1);
		table.setColumnMinWidth(5,2);
		table.setColumnMinWidth(6,2);
		boolean toggle=false;
		int ii=0;
		while(true)
		{
			if(ii<column_data.length)
			{
				OptionGroup options=new OptionGroup(column_data[ii]);
				options.setItem(1,new CheckIcon(toggle));
				table.replaceRow(column_data[ii][0],options);
				if(fallThrough!=0)
				{
					break;
				}
				toggle=(toggle==false)?true:false;
				ii++;
				continue;
			}
			table.setRowForeground(3,Color.green);
			table.setRowForeground(4,Color.yellow);
			table.setRowForeground(5,Color.orange);
			table.setRowForeground(6,Color.red);
			table.setRowForeground(7,Color.magenta);
			break;
		}
		Frame frame=new Frame();
		frame.setBackground(Color.lightGray);
		frame.add(BorderLayout.CENTER,table);
		frame.setSize(600,400);
		table.setFilterVisible(true);
		String firstChoices[]={decrypt(""),decrypt(""),decrypt(""),decrypt("")};
		String secondChoices[]={decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt(""),decrypt("")};
		SelectionToggleListener cbListener=new SelectionToggleListener(table,column_titles,firstChoices,secondChoices);
		Panel controls=new Panel();
		Checkbox cbs[]={null,null,null,null,null,null,null};
		for(int jj=0;jj<cbs.length;jj++)
		{
			cbs[jj]=new Checkbox(jj+"",true);
			cbs[jj].addItemListener(cbListener);
			controls.add(cbs[jj]);
			if(fallThrough!=0)
			{
				break;
			}
		}
		CheckboxGroup cbg=new CheckboxGroup();
		cbs[4].setState(false);
		cbs[5].setState(false);
		cbs[6].setState(false);
		cbs[4].setLabel(decrypt(""));
		cbs[5].setLabel(decrypt(""));
		cbs[6].setLabel(decrypt(""));
		cbs[4].setCheckboxGroup(cbg);
		cbs[5].setCheckboxGroup(cbg);
		cbs[6].setCheckboxGroup(cbg);
		cbs[4].setState(true);
		TextField numberField=new TextField(2);
		numberField.addActionListener(new IntegerFieldListener(numberField,table));
		controls.add(numberField);
		frame.add(BorderLayout.SOUTH,controls);
		frame.show();
	}
	/************************
	 *
	 * Set the background color of the specified row.
	 *
	 *@param rowIndex The index of the row to be painted.
	 *
	 ************************/
	public void setRowBackground(int rowIndex, Color rowColor)
	{
		OptionGroup row=getRow(rowIndex);
		if (BufferedCanvas.mode==0)
		{
			if (row==null)
			{
				return;
			}
		}
		row.setBackground(rowColor);
	}
	/************************
	 *
	 * Set the background color of the row with the given key.
	 *
	 *@param index The key of the row to be painted.
	 *
	 ************************/
	public void setRowBackground(Object index, Color rowColor)
	{
		OptionGroup row=getRow(index);
		if (BufferedCanvas.mode==0)
		{
			if (row==null) {
				return;
			}
		}
		row.setBackground(rowColor);
	}
	/************************
	 *
	 * Sorts the rows by the column; on the column they are
	 * sorted by already, reverses their order.
	 *
	 ************************/
	public void sortByColumn(int index)
	{
		int fallThrough=BufferedCanvas.mode;
		boolean sorted;
		if(fallThrough==0)
		{
			if(index<0)
			{
				return;
			}
			sorted=filteredModel.isSortedBy(index);
		}
		else
		{
			sorted=(index!=0);
		}
		if(sorted)
		{
			filteredModel.reverse();
			dataModel.reverse();
			if(fallThrough==0)
			{
				canvas.repaint();
				return;
			}
		}
		filteredModel.sortBy(index);
		dataModel.sortBy(index);
		canvas.repaint();
	}
	//
	// Returns true when every non-empty filter matches the
	// corresponding cell of the row, ignoring case.
	//
	private boolean matchesFilter(OptionGroup row)
	{
		int fallThrough=BufferedCanvas.mode;
		String theData[]=row.getItemTexts();
		for(int rowIndex=0;rowIndex<theData.length;rowIndex++)
		{
			String aCell;
			if(fallThrough==0)
			{
				aCell=(theData[rowIndex]==null)?"":theData[rowIndex].toLowerCase();
			}
			else
			{
				aCell=theData[rowIndex].toLowerCase();
			}
			String aFilter;
			if(fallThrough==0)
			{
				aFilter=(filterText[rowIndex]==null)?null:filterText[rowIndex].toLowerCase();
			}
			else
			{
				aFilter=filterText[rowIndex].toLowerCase();
			}
			if(fallThrough==0)
			{
				if((aFilter!=null)&&(!aFilter.equals("")))
				{
					if(aFilter.endsWith(""))
					{
						try
						{
							aCell=aCell.substring(0,aFilter.length()-1)+'*';
						}
						catch (IndexOutOfBoundsException tooShort)
						{
						}
					}
					if(!aFilter.equals(aCell))
					{
						return false;
					}
				}
			}
			if(fallThrough!=0)
			{
				break;
			}
		}
		return true;
	}
	/************************
	 *
	 * Convenience method to determine whether the specified
	 * column is visible in the table.
	 *
	 ***********************/
	public final boolean isColumnVisible(int columnIndex)
	{
		try
		{
			return headerPanel.isSelected(columnIndex);
		}
		catch (IndexOutOfBoundsException invalidColumn)
		{
			Logger.showErrorDialog(false,decrypt("")+columnIndex);
		}
		return false;
	}
	/************************
	 *
	 * The grid can receive focus by traversal.
	 *
	 ************************/
	public boolean isFocusTraversable()
	{
		return true;
	}
	/************************
	 *
	 * Use to set the title on a particular column which may or
	 * may not be visible.
	 *
	 ***********************/
	public void setColumnTitle(int modelIndex, String title)
	{
		headerPanel.setLabel2(modelIndex,title);
	}
	/************************
	 *
	 * Call this method to set the column titles.
	 *
	 ***********************/
	public void setColumnTitles(String titles[])
	{
		int fallThrough=BufferedCanvas.mode;
		int commonValue=filterText.length;
		int dontCare=titles.length;
		if(fallThrough==0)
		{
			if (commonValue<dontCare)
			{
				filterText=new String[titles.length];
				for(int ix=0;ix<titles.length;ix++)
				{
					filterText[ix]=new String();
				}
			}
			commonValue=columnWidths.length;
			dontCare=titles.length;
		}
		if (commonValue<dontCare)
		{
			columnWidths=new int[titles.length];
		}
		headerPanel.setLabels(titles);
		filterRow.setBoundaries(headerPanel.getSegmentEnds());
		updateScrollbars();
		repaint(1);
	}
	/************************
	 *
	 * Convenience method to allow access to column titles.
	 *
	 ***********************/
	public String[] getColumnTitles()
	{
		return headerPanel.getLabels();
	}
	/************************
	 *
	 * Call this method to completely clear the contents of the
	 * table.
	 *
	 ***********************/
	public void removeAll()
	{
		dataModel.clear();
		filteredModel.clear();
		selectedRow=null;
		repaint(1);
		updateScrollbars();
	}
	/************************
	 *
	 * Removes the row stored under the specified key.
	 *
	 ***********************/
	public void removeRowByKey(Object rowKey)
	{
		int fallThrough=BufferedCanvas.mode;
		Object rowToRemove=dataModel.remove(rowKey);
		Object filtRow=filteredModel.remove(rowKey);
		Object candidate=rowToRemove;
		if(fallThrough==0)
		{
			if(candidate==selectedRow)
			{
				selectedRow=null;
				updateScrollbars();
				return;
			}
			candidate=filtRow;
		}
		if(candidate==selectedRow)
		{
			selectedRow=null;
		}
		updateScrollbars();
	}
	/************************
	 *
	 * Takes the filtered row at the specified index and clears
	 * the selection if that row was selected.
	 *
	 ************************/
	public void clearSelectionAt(int index)
	{
		OptionGroup row=(OptionGroup)filteredModel.extract(index);
		if(BufferedCanvas.mode==0)
		{
			if(row==null)
			{
				return;
			}
		}
		if(row==selectedRow)
		{
			selectedRow=null;
			updateScrollbars();
		}
	}
	/************************
	 *
	 * Returns the row which has been selected by the user. May
	 * be null if no row has been selected.
	 *
	 ************************/
	public OptionGroup getSelectedRow()
	{
		return selectedRow;
	}
	/************************
	 *
	 * Call this method to retrieve the number of filtered rows in
	 * the table.
	 *
	 ***********************/
	public int getRowCount()
	{
		return filteredModel.size();
	}
	/************************
	 *
	 * Override of java.awt.Component.setBackground() that
	 * passes the color to the table components.
	 *
	 ************************/
	public void setBackground(Color color)
	{
		headerPanel.setBackground(color);
		filterRow.setBackground(color);
		verticalScrollbar.setBackground(color);
		horizontalScrollbar.setBackground(color);
	}
	/************************
	 *
	 * Call this method to programmatically select a row.
	 *
	 *@param rowIndex The index of the row to select. The row is
	 *       scrolled into view and returned.
	 *
	 ***********************/
	public Object getAt(int rowIndex)
	{
		int fallThrough=BufferedCanvas.mode;
		if (rowIndex<0)
		{
			return null;
		}
		OptionGroup previous=getSelectedRow();
		OptionGroup row=previous;
		if(fallThrough==0)
		{
			if(previous!=null)
			{
				previous.setFlag(false);
			}
			row=this.getRow(rowIndex);
		}
		if(row!=null)
		{
			row.setFlag(true);
			selectedRow=row;
			if(fallThrough!=0)
			{
				return row;
			}
			if(rowIndex<topRow)
			{
				topRow=rowIndex;
				verticalScrollbar.setValue(topRow);
				updateScrollbars();
			}
			int screenRows=canvas.getSize().height/rowHeight-1;
			if(rowIndex>topRow+screenRows)
			{
				topRow=rowIndex-screenRows;
				verticalScrollbar.setValue(topRow);
				updateScrollbars();
			}
		}
		try
		{
			canvas.paint(canvas.getGraphics());
		}
		catch (NullPointerException isPossible)
		{
		}
		return row;
	}
	/************************
	 *
	 * Selects the first filtered row whose text in the given
	 * column starts with the given value, ignoring case.
	 *
	 ************************/
	public Object indexOf(Object value,int key)
	{
		int fallThrough=BufferedCanvas.mode;
		String theValue=((String)value).toLowerCase();
		int foundSlot=-1;
		int max=this.getRowCount();
		int ix=0;
		while(ix<max)
		{
			try
			{
				String aValue=(getRow(ix).getItemText(key)).toLowerCase();
				if(fallThrough!=0)
				{
					return theValue;
				}
				if(!theValue.equals(aValue.substring(0,theValue.length())))
				{
					ix++;
					continue;
				}
				foundSlot=ix;
			}
			catch (IndexOutOfBoundsException outOfRange)
			{
				ix++;
				if(fallThrough==0)
				{
					continue;
				}
			}
			break;
		}
		return this.getAt(foundSlot);
	}
	/************************
	 *
	 * Removes every row whose text in the specified column
	 * equals the given value.
	 *
	 ***********************/
	public void removeRowsMatching(int columnIndex,String value)
	{
		int fallThrough=BufferedCanvas.mode;
		Object temp[]=dataModel.toArray();
		OptionGroup masterList[]=new OptionGroup[temp.length];
		System.arraycopy(temp,0,masterList,0,temp.length);
		try
		{
			for(int ii=0;ii<masterList.length;ii++)
			{
				String data=masterList[ii].getItemText(columnIndex);
				if(fallThrough!=0)
				{
					return;
				}
				if(data.equals(value))
				{
					dataModel.removeItem(masterList[ii]);
					filteredModel.removeItem(masterList[ii]);
				}
			}
		}
		catch (IndexOutOfBoundsException illegalColumn)
		{
			Logger.showErrorDialog(false,decrypt("")+columnIndex);
		}
	}
	/************************
	 *
	 * Returns the filtered rows whose OptionGroup objects are
	 * toggled on.
	 *
	 ***********************/
	public OptionGroup[] getSelectedRows()
	{
		int fallThrough=BufferedCanvas.mode;
		int count=0;
		Object master[]=filteredModel.toArray();
		OptionGroup selection[]=new OptionGroup[master.length];
		int ix=0;
		while(ix<master.length)
		{
			OptionGroup el=(OptionGroup)master[ix];
			if(fallThrough==0)
			{
				if(el.isSet())
				{
					selection[count++]=el;
				}
				ix++;
			}
			if(fallThrough!=0)
			{
				break;
			}
		}
		OptionGroup realSelection[]=new OptionGroup[count];
		System.arraycopy(selection,0,realSelection,0,realSelection.length);
		return realSelection;
	}
	/************************
	 *
	 * Get the number of columns.
	 *
	 ************************/
	public int getColumnCount()
	{
		return headerPanel.getSegmentCount();
	}
	/************************
	 *
	 * Sets the filter value of a column and rebuilds the
	 * filtered rows.
	 *
	 *@param columnIndex the index of the column to filter.
	 *@param filterObject The filter String for the column.
	 *
	 ************************/
	public void write(int columnIndex, Object filterObject)
	{
		int fallThrough=BufferedCanvas.mode;
		try
		{
			filterText[columnIndex]=(String)filterObject;
			filteredModel.clear();
			Object temp[]=dataModel.toArray();
			OptionGroup masterList[]=new OptionGroup[temp.length];
			System.arraycopy(temp,0,masterList,0,masterList.length);
			for(int ii=0;ii<temp.length;ii++)
			{
				if(fallThrough!=0)
				{
					repaint();
					return;
				}
				if(matchesFilter(masterList[ii]))
				{
					filteredModel.put(masterList[ii].getItemText(0),masterList[ii]);
				}
			}
		}
		catch (IndexOutOfBoundsException invalidColumn)
		{
			Logger.showErrorDialog(false,decrypt("")+columnIndex);
		}
		catch (ClassCastException notAString)
		{
			Logger.showErrorDialog(false,decrypt(""));
		}
		updateScrollbars();
		repaint();
	}
	/************************
	 *
	 * Use this method to remove a selection listener object from
	 * the table.
	 *
	 ************************/
	public void removeListener(SelectionListener toBeNotified)
	{
		listeners.removeElement(toBeNotified);
	}
	/************************
	 *
	 * Call this method to set size of stored column widths.
	 *
	 ***********************/
	public void setStoredColumnWidth(int columnIndex, int width)
	{
		try
		{
			columnWidths[columnIndex]=width;
		}
		catch (IndexOutOfBoundsException invalidColumn)
		{
			Logger.showErrorDialog(false,decrypt("")+columnIndex);
		}
	}
	/************************
	 *
	 * Call this method to set sizes of stored column widths.
	 *
	 ***********************/
	public void setStoredColumnWidths(int stored_widths[])
	{
		columnWidths=stored_widths;
	}
	/************************
	 *
	 * Get the stored widths of all columns.
	 *
	 ************************/
	public int[] getStoredColumnWidths()
	{
		return columnWidths;
	}
	/************************
	 *
	 * The specified color will be used for the background of
	 * the drawing canvas.
	 *
	 ***********************/
	public void setCanvasBackground(Color newBackground)
	{
		canvas.setBackground(newBackground);
	}
	/************************
	 *
	 * Set the foreground color of the specified row.
	 *
	 *@param rowIndex The index of the row to be painted.
	 *
	 ************************/
	public void setRowForeground(int rowIndex, Color rowColor)
	{
		OptionGroup row=getRow(rowIndex);
		if(BufferedCanvas.mode==0)
		{
			if(row==null)
			{
				return;
			}
		}
		row.setForeground(rowColor);
	}
	/************************
	 *
	 * Set the foreground color of the row with the given key.
	 *
	 *@param index The key of the row to be painted.
	 *
	 ************************/
	public void setRowForeground(Object index, Color rowColor)
	{
		OptionGroup row=getRow(index);
		if(BufferedCanvas.mode==0)
		{
			if(row==null) {
				return;
			}
		}
		row.setForeground(rowColor);
	}
	/************************
	 *
	 * Call this method to set the top visible row in the table.
	 *
	 ***********************/
	public void scrollToRow(int topRow)
	{
		int fallThrough=BufferedCanvas.mode;
		this.topRow=topRow;
		int numRows=filteredModel.size();
		int visibleRows=canvas.getSize().height/rowHeight;
		if(fallThrough==0)
		{
			if (numRows-this.topRow<visibleRows)
			{
				this.topRow=numRows-visibleRows;
				this.topRow=(this.topRow<=0)?0:this.topRow;
			}
			verticalScrollbar.setValue(this.topRow);
			repaint();
		}
	}
	/************************
	 *
	 * Use to position table on a particular row based on its
	 * unique key object.
	 *
	 ***********************/
	public void scrollToRowKey(Object value)
	{
		int fallThrough=BufferedCanvas.mode;
		int indx=-1;
		int max=getRowCount();
		int candidate=0;
		int found;
		while(true)
		{
			if(candidate<max)
			{
				try
				{
					OptionGroup row=getRow(candidate);
					found=row.getTag().equals(value)?1:0;
					if(fallThrough!=0)
					{
						break;
					}
					if(found==0)
					{
						candidate++;
						continue;
					}
					indx=candidate;
				}
				catch (NullPointerException nothingToSelect)
				{
					candidate++;
					if(fallThrough==0)
					{
						continue;
					}
				}
			}
			found=indx;
			break;
		}
		if(found>=0)
		{
			scrollToRow(indx);
		}
	}
	/************************
	 *
	 * Convenience method to change the font of the table
	 * elements.
	 *
	 ***********************/
	public void setFont(Font fontRefinement)
	{
		super.setFont(fontRefinement);
		canvas.setFont(fontRefinement);
		headerPanel.setFont(fontRefinement);
		filterRow.setFont(fontRefinement);
		repaint();
	}
	/************************
	 *
	 * Updates the row height from the font and sizes the last
	 * column to fill the table width, or to fit the widest text
	 * of that column among the rows on screen.
	 *
	 ***********************/
	private void autoSizeColumns()
	{
		int fallThrough=BufferedCanvas.mode;
		FontMetrics metrics=getFontMetrics(canvas.getFont());
		Dimension size=headerPanel.getSize();
		int rightMost=0;
		Object temp[]=filteredModel.toArray();
		OptionGroup masterList[]=new OptionGroup[temp.length];
		System.arraycopy(temp,0,masterList,0,masterList.length);
		rowHeight=metrics.getHeight()+1;
		int bottomRightCorner=canvas.getSize().height/rowHeight+1;
		int visibleRows=topRow+bottomRightCorner;
		boolean shrink=false;
		if(fallThrough==0)
		{
			for(int ii=topRow;(ii<masterList.length)&&(ii<visibleRows);ii++)
			{
				String value=masterList[ii].getItemText(masterList[ii].size()-1);
				rightMost=Math.max(rightMost,metrics.stringWidth(value));
			}
			rightMost+=7;
			shrink=verticalScrollbar.isVisible();
		}
		else if(topRow<masterList.length)
		{
			shrink=(topRow!=0);
		}
		else
		{
			rightMost+=7;
		}
		if(shrink)
		{
			size.width-=verticalScrollbar.getSize().width;
		}
		int ends[]=headerPanel.getSegmentEnds();
		int cols=getColumnCount();
		int start;
		if(fallThrough==0)
		{
			start=(ends.length<=1)?0:ends[cols-2];
		}
		else
		{
			start=ends[cols-2];
		}
		if(fallThrough==0)
		{
			if((start+rightMost)<=size.width)
			{
				setColumnWidth(cols-1,size.width-start);
				return;
			}
			setColumnWidth(cols-1,rightMost);
			return;
		}
		setColumnWidth(cols-1,size.width-start);
	}
	/************************
	 *
	 * Specify the column width in the table.
	 *
	 ***********************/
	public void setColumnWidth(int columnIndex, int columnWidth)
	{
		headerPanel.setWeight(columnIndex,columnWidth);
		filterRow.moveBoundary(columnIndex,columnWidth);
	}
	/************************
	 *
	 * Call this method to explicitly set the widths of the
	 * columns.
	 *
	 ************************/
	public void setColumnWidths(int widthValues[])
	{
		int fallThrough=BufferedCanvas.mode;
		headerPanel.setWeights(widthValues);
		for(int ii=0;ii<widthValues.length;ii++)
		{
			filterRow.moveBoundary(ii,widthValues[ii]);
			if(fallThrough!=0)
			{
				break;
			}
		}
	}
	/************************
	 *
	 * Convenience method to access the column widths in the table.
	 *
	 ************************/
	public int[] getColumnPositions()
	{
		return headerPanel.getWeights();
	}
	/************************
	 *
	 * Set the mode for selecting rows.
	 *
	 ***********************/
	public void setSelectionMode(int selectionMode)
	{
		this.selectionMode=selectionMode;
	}
	//
	// Shows or hides the scrollbars to fit the rows and the
	// column widths, and keeps the top row in range.
	//
	void updateScrollbars()
	{
		int fallThrough=BufferedCanvas.mode;
		int numRows=filteredModel.size();
		int visibleRows=canvas.getSize().height/rowHeight-1;
		if(fallThrough==0)
		{
			if(numRows<=visibleRows)
			{
				verticalScrollbar.setVisible(false);
				scrollLayout.doLayout();
			}
			else
			{
				verticalScrollbar.setVisible(true);
				scrollLayout.doLayout();
			}
		}
		else
		{
			scrollLayout.doLayout();
		}
		verticalScrollbar.setMaximum(numRows);
		verticalScrollbar.setVisibleAmount(visibleRows);
		int ii=numRows-topRow;
		int goodWidth;
		int k2;
		if(fallThrough==0)
		{
			if(ii<visibleRows)
			{
				topRow=numRows-visibleRows;
				topRow=(topRow<=0)?0:topRow;
			}
			ii=multiSelect?1:0;
		}
		if(ii==0)
		{
			goodWidth=getColumnCount();
			k2=1;
			if(fallThrough==0)
			{
				if(goodWidth==k2)
				{
					this.autoSizeColumns();
				}
				goodWidth=headerPanel.getSegmentEnds()[headerPanel.getSegmentCount()-1];
				k2=bottomPad;
			}
		}
		else
		{
			this.autoSizeColumns();
			goodWidth=headerPanel.getSegmentEnds()[headerPanel.getSegmentCount()-1];
			k2=bottomPad;
		}
		goodWidth+=k2;
		int viewWidth;
		if(fallThrough==0)
		{
			if(verticalScrollbar.isVisible())
			{
				viewWidth=headerPanel.getSize().width-verticalScrollbar.getSize().width;
			}
			else
			{
				viewWidth=headerPanel.getSize().width;
			}
		}
		else
		{
			viewWidth=verticalScrollbar.isVisible()?1:0;
		}
		if(goodWidth<=viewWidth)
		{
			horizontalScrollbar.setVisible(false);
			scrollLayout.doLayout();
		}
		else
		{
			horizontalScrollbar.setVisible(true);
			doLayout();
			scrollLayout.doLayout();
		}
		horizontalScrollbar.setMaximum(goodWidth);
		horizontalScrollbar.setVisibleAmount(viewWidth);
	}
	/************************
	 *
	 * Makes the canvas and column headers draw themselves.
	 *
	 ***********************/
	public void paint(Graphics theGraphics)
	{
		canvas.repaint();
		headerPanel.repaint();
		super.paint(theGraphics);
	}
	/************************
	 *
	 * Sets the number of rows which this table will display.
	 *
	 ************************/
	public void setVisibleRows(int visibleRows)
	{
		this.visibleRows=visibleRows;
	}
	/************************
	 *
	 * Call this method to be notified of a user's new row
	 * selection.
	 *
	 ************************/
	public void addListener(SelectionListener toBeNotified)
	{
		listeners.addElement(toBeNotified);
	}
	/************************
	 *
	 * Call this method to return the index of the first selected
	 * row in the table.
	 *
	 ***********************/
	public int indexOfSelected()
	{
		int fallThrough=BufferedCanvas.mode;
		int max=filteredModel.size();
		int ix=0;
		while(ix<max)
		{
			OptionGroup row=getRow(ix);
			if(fallThrough==0)
			{
				if((row!=null)&&(row.isSet()))
				{
					return ix;
				}
				ix++;
			}
			if(fallThrough!=0)
			{
				break;
			}
		}
		return -1;
	}
	/************************
	 *
	 * Sets whether multiple rows may be selected.
	 *
	 ***********************/
	public void setMultiSelect(boolean multiSelect)
	{
		this.multiSelect=multiSelect;
		updateScrollbars();
		repaint(1);
	}
	/************************
	 *
	 * Use this method to get the contents of any row of the
	 * table, regardless of whether it shows up in the current
	 * filtered state of the table.
	 *
	 ***********************/
	public OptionGroup getRow(Object key)
	{
		return(OptionGroup)dataModel.get(key);
	}
	/************************
	 *
	 * Use this method to get the filtered row at the specified
	 * index.
	 *
	 ***********************/
	public OptionGroup getRow(int rowIndex)
	{
		try
		{
			return(OptionGroup)filteredModel.getAt(rowIndex);
		}
		catch (IndexOutOfBoundsException outOfRange)
		{
			Logger.showErrorDialog(false,decrypt("")+rowIndex+"\n"+outOfRange);
		}
		return null;
	}
	/************************
	 *
	 * Call this method to programmatically select a row.
	 *
	 *@param key The Tag which is already in the grid.
	 *
	 ***********************/
	public void selectRowByKey(Object key)
	{
		int fallThrough=BufferedCanvas.mode;
		if(key==null)
		{
			return;
		}
		OptionGroup previous=getSelectedRow();
		OptionGroup gRow=previous;
		if(fallThrough==0)
		{
			if(gRow!=null)
			{
				previous.setFlag(false);
			}
			gRow=this.getRow(key);
		}
		if(gRow!=null)
		{
			gRow.setFlag(true);
			selectedRow=gRow;
			scrollToRowKey(key);
		}
		canvas.paint(canvas.getGraphics());
	}
	/************************
	 *
	 * Specifies minimum widths for columns.
	 *
	 * @param widthValues specifies minimum widths in pixels for
	 * each column in the same order as the columns appear in the
	 * table.
	 *
	 ***********************/
	public void setColumnMinWidths(int widthValues[])
	{
		headerPanel.setValues(widthValues);
		filterRow.setValues(widthValues);
	}
	/************************
	 *
	 * Specifies a minimum width for a particular column.
	 *
	 * @param modelIndex the zero-based index of the specified
	 * column.
	 * @param minWidth the minimum permissible column width.
	 *
	 ***********************/
	public void setColumnMinWidth(int modelIndex, int minWidth)
	{
		headerPanel.setValue(modelIndex,minWidth);
		filterRow.setSegmentValue(modelIndex,minWidth);
	}
	/************************
	 *
	 * Returns the minimum permissible width for each column in
	 * the table.
	 *
	 ***********************/
	public int[] getColumnMinWidths()
	{
		return headerPanel.getValues();
	}
	/************************
	 *
	 * Enables or disables the canvas and the table.
	 *
	 ***********************/
	public void setEnabled(boolean onOff)
	{
		canvas.setEnabled(onOff);
		super.setEnabled(onOff);
		repaint(1);
	}
	/************************
	 *
	 * Change the enabled state of the specified column.
	 *
	 * @param modelIndex the ID of the specified column.
	 *
	 ***********************/
	public void setColumnEnabled(int modelIndex, boolean onOff)
	{
		try
		{
			headerPanel.setSelected(modelIndex,onOff);
			filterRow.setSegmentEnabled(modelIndex,onOff);
			updateScrollbars();
		}
		catch (IndexOutOfBoundsException invalidColumn)
		{
			Logger.showErrorDialog(false,decrypt("")+modelIndex);
		}
	}

	private static String decrypt(String encrypted) {
		char[] str = encrypted.toCharArray();
		int i = 0;
		while (i < str.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 91;
					break;
				case 1:
					key = 22;
					break;
				case 2:
					key = 61;
					break;
				case 3:
					key = 50;
					break;
				default:
					key = 57;
					break;
			}
			str[i] = (char) (str[i] ^ key);
			i++;
		}
		return new String(str);
	}
}
