/*
 * Presents per-item traffic from a remote agent either as a folder list or as a bar chart and a
 * pie chart, switched by card layouts and a flat button bar. Items fetched through remoteClient
 * are passed to the list and the sample sink and stored by id in samplesById. populateList then
 * copies them into rowCache, sorts them and fills both charts from the same rows. showSummaryMode
 * and showHistory flip showDetailed, which picks both the sort mode and whether the charts use
 * getValue or getDetailedValue. onCycle repeats the fetch while a view is showing, and onTimeout
 * empties the list and the charts.
 */
package com.ixravik.ui.table;

import com.ixravik.base.ItemList;
import com.ixravik.base.Logger;
import com.ixravik.cache.FolderItem;
import com.ixravik.cache.TrieIndex;
import com.ixravik.chart.BarChart;
import com.ixravik.chart.PieChart;
import com.ixravik.i18n.Messages;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.TimeControl;
import com.ixravik.widgets.ButtonBar;
import com.ixravik.widgets.ImageButton;
import com.ixravik.widgets.LabeledBorderPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Label;
import java.awt.Panel;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

public class TrafficPanel extends RemotePanel {

	////////////////////////////////////////////////////////////////
	// Constants:
	
	private static final int PAGE_SIZE = 20;
	/**
	 * Id given to that catch-all entry in place of an item id.
	 */
	private static final int NO_ID = -1;
	private static final int LAYOUT_GAP = 2;

	private static final String headerKey = Messages.lookup(decode(""));
	private static final String footerKey = Messages.lookup(decode(""));
	private static final String titleText = "";
	private static final String totalsText = "";
	private static final String rateText = "";
	private static final String rowsText = "";
	private static final String bytesText = "";
	private static final String packetsText = "";
	static final String emptyText = "";
	static final String loadingText = "";
	static final String errorText = "";
	static final String noDataText = "";
	static final String refreshText = "";
	private static final String cardTotals = Messages.lookup(decode(""));
	private static final String cardDetails = Messages.lookup(decode(""));
	private static final String summaryTitle = Messages.lookup(decode(""));
	private static final String detailTitle = Messages.lookup(decode(""));
	private static final String unitsText = Messages.lookup(decode(""));

	////////////////////////////////////////////////////////////////
	// Fields:
	
	private RmonAgent rmiMonitor = null;
	TrieIndex valueFormatter = null;
	private SampleSink sampleSink = null;
	/**
	 * Keyed by Integer item id, so a re-fetched item replaces the earlier entry with the same id.
	 * Entries are removed only by onTimeout, so an item absent from a later fetch stays charted.
	 */
	Hashtable samplesById = null;
	
	private Panel cardPanel = null;
	private FolderListPanel summaryView = null;
	private BarChart topTable = null;
	private PieChart bottomTable = null;
	Label statusLabel = null;

	private Panel tablePanel = null;

	private TimeControl remoteClient = null;
	/**
	 * Rebuilt from samplesById on every populateList; its sort order decides which items get their
	 * own entries.
	 */
	private ItemList rowCache = null;
	/**
	 * True selects sort mode 0 and getDetailedValue, false selects sort mode 1 and getValue; the
	 * constructor starts it as true.
	 */
	private boolean showDetailed = false;

	////////////////////////////////////////////////////////////////////////////
	// Methods:

	private void refreshControls() {

		// Both toggle items are enabled, and exactly one of the pair is then selected to match
		// showDetailed.
		view.setItemEnabled(decode(""), true);
		view.setItemEnabled(decode(""), true);

		if (showDetailed) {
			view.selectItem(decode(""), true);
			view.selectItem(decode(""), false);
		} else {
			view.selectItem(decode(""), false);
			view.selectItem(decode(""), true);
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// Methods:
	
	////////////////////////////////////////////////////////////////
	/*
	 * Clears the folder list and resets both charts to a single empty entry.
	 */
	public void onTimeout( long idleMillis ) {
		// samplesById is cleared as well, so the next populateList sees only items fetched after
		// this call.
		summaryView.removeAll();
		samplesById.clear();
		
		topTable.setBarCount(1);
		topTable.setBarValue( 0 ,0L);
		topTable.setBarLabel(0 , "");
		topTable.setMaxValue(0L);

		bottomTable.setSliceCount(1);
		bottomTable.setSliceValue( 0, 360L);
		bottomTable.setSliceLabel(0,"");

	}
	
	public String toString() {
		return(decode(""));
	}

	public TrafficPanel(RmonAgent agent, TrieIndex index) {
		this(agent, index, new SampleSink());
	}
	
	public TrafficPanel(RmonAgent agent, TrieIndex index, SampleSink sink) {
		super(5L);
		showDetailed = true;
		Logger.showErrorDialog(agent != null, decode(""));
		setLayout(new BorderLayout());

		//////////////////////////
		// Initialize RMI handlers
		
		rmiMonitor = agent;
		valueFormatter = index;
		sampleSink = sink;

		// A single listener receives item events from both charts and actions from the button bar.
		NavigationListener listener = new NavigationListener(this);
		cardPanel = new Panel();
		cardPanel.setLayout(new CardLayout());

		summaryView = new FolderListPanel(rmiMonitor, valueFormatter);


		topTable = new BarChart(10);
		topTable.setTitle(Messages.lookup(decode("")));
		topTable.setShowValues(true);
		topTable.setShowGrid(true);
		topTable.setShowPercentages(true);
		topTable.setHighlightSelection(true);
		topTable.setShowTooltips(true);
		topTable.setShowLabels(true);
		topTable.setShowLegend(true); 
		topTable.addItemListener(listener);
		
		bottomTable = new PieChart(10); 
		bottomTable.setTitle(Messages.lookup(decode("")));
		bottomTable.setShowValues(true);
		bottomTable.setShowTooltips(true);
		bottomTable.setShowLabels(true);
		bottomTable.setHighlightSelection(true);
		bottomTable.setShowLegend(true);
		bottomTable.setShowPercentages(true);
		bottomTable.addItemListener(listener);

		tablePanel = new Panel();
		tablePanel.setLayout(new CardLayout());
		tablePanel.add(decode(""), topTable);
		tablePanel.add(decode(""), bottomTable);
		rowCache = new ItemList(new CacheStrategy());
		samplesById = new Hashtable(100);
		statusLabel = new Label("", Label.CENTER);

		Panel sp = new StripPanelA(this);
		sp.setLayout(new BorderLayout());
		sp.add(BorderLayout.CENTER, statusLabel);
		LabeledBorderPanel footer = new LabeledBorderPanel(sp, 2);
		footer.setPadding(1);

		Panel tp = new Panel();
		tp.setLayout(new BorderLayout(LAYOUT_GAP, LAYOUT_GAP));
		tp.add(BorderLayout.CENTER, tablePanel);
		tp.add(BorderLayout.SOUTH, footer);

		cardPanel.add(decode(""), summaryView);
		cardPanel.add(decode(""), tp);
		((CardLayout)(cardPanel.getLayout())).show(cardPanel, decode(""));
		add(BorderLayout.CENTER, cardPanel);

		try {
			remoteClient = new RemoteClient();
		} catch (RemoteException e) {
			System.out.println(decode(""));
		}

		view = new ButtonBar(1);
		view.setFlat(true);
		view.addActionListener(listener);

		ImageButton cButton = new ImageButton( IconLoader.getImage(decode("")), decode(""));
		ImageButton rButton = new ImageButton( IconLoader.getImage(decode("")), decode(""));
		ImageButton dButton = new ImageButton( IconLoader.getImage(decode("")), decode(""));
		ImageButton cpButton = new ImageButton( IconLoader.getImage(decode("")), decode(""));
		ImageButton xButton = new ImageButton( IconLoader.getImage(decode("")), decode(""));

		cButton.setToolTip(Messages.lookup(decode("")));
		rButton.setToolTip(Messages.lookup(decode("")));
		dButton.setToolTip(Messages.lookup(decode("")));
		cpButton.setToolTip(Messages.lookup(decode("")));
		xButton.setToolTip(Messages.lookup(decode("")));

		view.addButton(dButton);
		view.addButton(cButton);
		view.addButton(rButton);
		view.addButton(cpButton);
		view.addButton(xButton);

		view.selectItem( decode(""), true);
		view.selectItem( decode(""), true);
		view.setItemEnabled(decode(""), false);
		view.setItemEnabled(decode(""), false);
		view.setItemSelected(2, true);

		// The first fetch follows the same steps as onCycle (list, sink, id table, then
		// populateList), so the charts hold data before any cycle runs.
		FolderItem items[] = summaryView.fetchFolders(remoteClient);
		summaryView.addFolders(items);
		sampleSink.update(items);
		
		for (int i=0;i<items.length;i++) {
			samplesById.put(new Integer(items[i].getId()), items[i]);
		}

		populateList();
	}

	////////////////////////////////////////////////////////////////
	// Events:

	public void showGraph() {
		((CardLayout)(cardPanel.getLayout())).show(cardPanel,decode(""));
		view.selectItem( decode(""), true);
		view.selectItem( decode(""), false);
		view.selectItem( decode(""), false);
		view.setItemEnabled(decode(""), false);
		view.setItemEnabled(decode(""), false);
	}

	public void showSummaryMode() {
		// showDetailed changes before populateList, so the new sort mode and value getter both
		// apply to the rebuild.
		showDetailed = false;
		view.selectItem( decode(""), true);
		view.selectItem( decode(""), false);
		topTable.setTitle(Messages.lookup(decode("")));
		bottomTable.setTitle(Messages.lookup(decode("")));
		populateList();
		// Unlike populateList, the scale is refitted here on every switch.
		topTable.fitScale(1.5);

		statusLabel.setText("");
	}
	
	/*
	 * While the folder list or one of the charts is showing, fetches the
	 * items again and repopulates the list.
	 */
	protected void onCycle() {
		FolderListPanel panel = summaryView;
		// The fetch is skipped unless the list or a chart is showing, so a hidden panel makes no
		// remote call from here.
		if ((!panel.isShowing()) && (!topTable.isShowing())
				&& (!bottomTable.isShowing())) {
			return;
		}

		FolderItem items[] = panel.fetchFolders(remoteClient);
			
		// samplesById must be filled before populateList, because that method reads only this
		// table.
		summaryView.addFolders(items);
		sampleSink.update(items);

		for (int i=0;i<items.length;i++) {
			samplesById.put(new Integer(items[i].getId()), items[i]);
		}
		populateList();
	}

	public void showSampleTable() {
		((CardLayout)(cardPanel.getLayout())).show(cardPanel,decode(""));
		((CardLayout)(tablePanel.getLayout())).show(tablePanel,decode(""));
		view.selectItem( decode(""), true);
		view.selectItem( decode(""), false);
		view.selectItem( decode(""), false);
		refreshControls();

		statusLabel.setText("");
	}

	////////////////////////////////////////////////////////////////
	/*
	 * Copies the samplesById items into the rowCache, sorts them, then
	 * populates the topTable(BarChart) and bottomTable(PieChart).
	 */
	private void populateList() {
		////////////
		// Initialize the item cache

		rowCache.clear();

		Enumeration samples = samplesById.elements();

		while (samples.hasMoreElements()) {
			FolderItem container = 
				(FolderItem)samples.nextElement();
			rowCache.put( new Integer(container.getId()), container );
		}

		if (showDetailed) {
			// Sorting must happen before rows are read by position, because rows 0 to 18 decide
			// which items stand alone.
			rowCache.setSortMode(0);
		} else {
			rowCache.setSortMode(1);
		}
		rowCache.sort();


		// one extra entry is reserved when the rows exceed the page
		int rowCount = Math.min(samplesById.size(), PAGE_SIZE - 1);
		// With 25 items rowCount is 19, so 20 bars and slices are set. With 5 items it is 5. With
		// 0 items the counts are left as they were.
		if (rowCount == PAGE_SIZE - 1) {
			topTable.setBarCount( rowCount + 1);
			bottomTable.setSliceCount( rowCount + 1);
		} else {
			if (rowCount > 0) {
				topTable.setBarCount( rowCount );
				bottomTable.setSliceCount( rowCount );
			}
		}
		// Each row sends the same value, name and id to both charts, so a bar and its slice always
		// describe the same item.
		for (int row = 0; row < rowCount; row++) {
			FolderItem sample = null;
			sample = (FolderItem)rowCache.elementAt(row);
			long columnValue;
			if (showDetailed) {
				columnValue = sample.getDetailedValue();
			} else {
				columnValue = sample.getValue();
			}
			String text = valueFormatter.findName(sample.getKey());
			Integer id = new Integer(sample.getId());
			topTable.setBar( row, columnValue, text, id );
			bottomTable.setSlice( row, columnValue, text, id );
		}

		// the remaining rows are summed into the extra entry
		if (rowCount == PAGE_SIZE - 1) {
			// In the 25-item case, rows 19 to 24 are summed into entry 19; with exactly 19 items
			// the loop runs zero times and the entry holds 0.
			long total = 0;
			for (int row = rowCount; row < rowCache.size(); row++) {
				if (showDetailed) {
					total += ((FolderItem)rowCache.elementAt(row)).getDetailedValue();
				} else {
					total += ((FolderItem)rowCache.elementAt(row)).getValue();
				}
			}
			Integer id = new Integer(NO_ID);
			topTable.setBar( rowCount, total, decode(""), id );
			bottomTable.setSlice( rowCount, total, decode(""), id );
		}
		// Rescales by 1.5 only when the axis maximum exceeds the current peak value.
		if (topTable.getMaxValue() > topTable.getPeakValue()) {
			topTable.fitScale(1.5);
		}
	}

	///////////////////////////////////////////////////////////////
	public void showDetailTable() {
		((CardLayout)(cardPanel.getLayout())).show(cardPanel,decode(""));
		((CardLayout)(tablePanel.getLayout())).show(tablePanel,decode(""));
		view.selectItem( decode("") ,true);
		view.selectItem( decode(""), false);
		view.selectItem( decode(""), false);
		refreshControls();

		statusLabel.setText("");
	}

	public void showHistory() {
		// As in showSummaryMode, the flag is set first so the rebuild uses detailed values and
		// sort mode 0.
		showDetailed = true;
		view.selectItem( decode(""), true);
		view.selectItem( decode(""), false);
		topTable.setTitle(Messages.lookup(decode("")));
		bottomTable.setTitle(Messages.lookup(decode("")));

		populateList();
		topTable.fitScale(1.5);

		statusLabel.setText("");

	}

	// Restores the text of an obscured string literal.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			// Index 3 gives key 74 and index 9 gives 9 % 5 = 4 and key 4; XOR with the same key
			// restores each character.
			switch (i % 5) {
				case 0:
					key = 104;
					break;
				case 1:
					key = 80;
					break;
				case 2:
					key = 116;
					break;
				case 3:
					key = 74;
					break;
				default:
					key = 4;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
