package com.ixravik.ui.table;

import java.awt.Color;
import java.rmi.RemoteException;

/**
 * Table view over the entries held by an RmonAgent.
 * Each row corresponds to a single folder item.
 *
 * @see com.ixravik.cache.FolderEntry
 * @see com.ixravik.cache.FolderItem
 */
public class EntryTable extends com.ixravik.widgets.GridPanel {

	private final static Color HIGHLIGHT_COLOR = Color.red;;

	private com.ixravik.rmi.RmonAgent service       = null;
	private com.ixravik.cache.TrieIndex formatter   = null;

	// Column indices
	private static final int COLUMN_TOTAL       = 7;
	public static final int COLUMN_ID           = 0;
	public static final int COLUMN_NAME         = 1;
	public static final int COLUMN_FLAG         = 2;
	public static final int COLUMN_TYPE         = 3;
	public static final int COLUMN_SIZE         = 4;
	public static final int COLUMN_EXTRA        = 5;
	public static final int COLUMN_STATUS       = 6;

	/**
	 * Acquire folder entries from an RMon agent.
	 * Return an array of FolderItem instances, or null if the entries could not be fetched.
	 */
	protected com.ixravik.cache.FolderItem[] fetchEntries(com.ixravik.rmi.TimeControl aTimeFilter) {

		com.ixravik.rmi.StatefulNode[] items  = null;
		com.ixravik.cache.FolderItem[] result = null;
		try {
			items  = this.service.getEntries(12, aTimeFilter);
			result = new com.ixravik.cache.FolderItem[items.length];
			System.arraycopy(items, (int)0, result, (int)0, items.length);
		}
		catch(ClassCastException fe) {
			com.ixravik.base.Logger.showErrorDialog(false, xorDecode(""));
		}
		catch(RemoteException e) {
			System.out.println(xorDecode(""));

		}
		catch(NullPointerException npe) {
			System.out.println(npe);
		}
		return result;
	}

	/**
	 * Constructor for EntryTable
	 */
	public EntryTable(com.ixravik.rmi.RmonAgent aServiceReference, com.ixravik.cache.TrieIndex aFormatter) {

		super(COLUMN_TOTAL);
		com.ixravik.base.Logger.showErrorDialog(aServiceReference != (Object)null, xorDecode(""));

		com.ixravik.base.Logger.showErrorDialog(aFormatter != (Object)null, xorDecode(""));

		this.service   = aServiceReference;
		this.formatter = aFormatter;

		//	Set column titles
		String[] columns = {};
		this.setColumnTitles(columns);

		//	Seed the status column
		this.write(this.COLUMN_STATUS, (Object)(com.ixravik.cache.TrieIndex.hexTableKeys[0]+""));

		//	Set column widths
		this.setColumnWidth(COLUMN_ID, 0);
		this.setColumnWidth(COLUMN_NAME, 200);
		this.setColumnWidth(COLUMN_FLAG, 0);
		this.setColumnWidth(COLUMN_TYPE, 170);
		this.setColumnWidth(COLUMN_SIZE, 60);
		this.setColumnWidth(COLUMN_EXTRA, 80);
		this.setColumnWidth(COLUMN_STATUS, 0);

		//	Set minimum column widths
		this.setColumnMinWidth(COLUMN_ID, 2);
		this.setColumnMinWidth(COLUMN_SIZE, 1);
		this.setColumnMinWidth(COLUMN_EXTRA, 1);

		//	Mark column widths as stored
		this.setStoredColumnWidth(COLUMN_ID, 1);
		this.setStoredColumnWidth(COLUMN_SIZE, 1);
		this.setStoredColumnWidth(COLUMN_EXTRA, 1);

		//	Set selection mode
		this.setSelectionMode(SELECTION_SINGLE);
	}

	/**
	*	Trim the status text held in the first row and write it back to the status column.
	*/
	public void trimStatus() {
		try {
			// Extract status text from the first row
			String statusText = this.getRow((int)0).getItemText(COLUMN_STATUS);
			int position = statusText.lastIndexOf("");
			if(RemotePanel.mode == 0) {
				if(position < (int)0) {
					return;
				}
				statusText = statusText.substring((int)0, position);
			}
			this.write(COLUMN_STATUS, (Object)statusText);
		}
		catch(NullPointerException npe1) {
			/* Do nothing. */
		}
	}

	/**
	*	Populate rows in table.
	*	Table rows are created as OptionGroup instances, one per folder item.
	*/
	protected void populateRows(com.ixravik.cache.FolderItem[] folderItems) {
		int mode = RemotePanel.mode;
		for(int itemIndex = 0 ; itemIndex < folderItems.length ; itemIndex++) {
			int[] keys = folderItems[itemIndex].getKeyPath();
			String typeItem = "";
			String typeField = "";
			// Rows are only loaded in mode 0
			if(mode != 0) {
				break;
			}

			// Construct and load type column cell data
			if(this.formatter != (Object)null) {
				com.ixravik.cache.FolderEntry formatterItem =
					(com.ixravik.cache.FolderEntry)this.formatter.getEntryByKey((Object)keys);
				if(formatterItem != (Object)null) {
					typeItem = this.formatter.keyString(keys);
					typeField = formatterItem.getDescription();
				}
				else {
					if(keys[(int)2] == 6) {
						typeItem = xorDecode("") + keys[(int)3];
					}
					else if(keys[(int)2] == 17) {
						typeItem = xorDecode("") + keys[(int)3];
					}
					typeField = xorDecode("") + typeItem;
				}
			}

			// Construct and load folder path column cell data
			String pathItem = folderItems[itemIndex].getDisplayName();
			String descriptionItem = pathItem;
			int pathEnd = descriptionItem.lastIndexOf("");
			descriptionItem = (pathEnd > -(int)1) ? descriptionItem.substring((int)0, pathEnd) : "";

			String[] rowData = new String[]{
				"" + folderItems[itemIndex].getKind(),
				typeItem,
				pathItem,
				typeField,
				"" + folderItems[itemIndex].getStart(),
				"" + folderItems[itemIndex].getEnd(),
				descriptionItem
			};

			com.ixravik.widgets.OptionGroup dataRow = new com.ixravik.widgets.OptionGroup(rowData);
			// Update element status
			if(folderItems[itemIndex].isMarked()) {
				dataRow.setForeground(HIGHLIGHT_COLOR);
			}
			this.replaceRow(rowData[0], dataRow);
		}
		this.repaint();
	}

	/**
	 * Update table status with an informational message
	 */
	public void setStatus(String aMessage) {
		this.write(this.COLUMN_STATUS, (Object)aMessage);
	}

	private static String xorDecode(String input) {
	int length = input.length();
	char[] chars = input.toCharArray();
	int i = 0;
	while (i < length) {
	chars[i] = (char)(chars[i] ^ ((i % 5 == 0) ? 48 : (i % 5 == 1) ? 35 : (i % 5 == 2) ? 10 : (i % 5 == 3) ? 27 : 80));
	i++;
	}
	return new String(chars);
	}
}
