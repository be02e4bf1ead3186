package com.ixravik.ui.table;

import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.TimeControl;
import com.ixravik.i18n.Messages;
import com.ixravik.base.ItemList;
import com.ixravik.base.Logger;
import com.ixravik.chart.BarChart;
import com.ixravik.chart.OptionItem;
import com.ixravik.chart.PieChart;
import com.ixravik.cache.FolderEntry;
import com.ixravik.cache.FolderItem;
import com.ixravik.cache.TrieIndex;
import com.ixravik.widgets.ArrowButton;
import com.ixravik.widgets.ButtonBar;
import com.ixravik.widgets.ImageButton;
import com.ixravik.widgets.LabeledBorderPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Stack;

/**
 *  Shows the browser data as a tree table, a bar chart or a pie chart.
 */

public class BrowserPanel extends RemotePanel {
	private final static int GAP = 2, // Space between panels, pixels
			MAX_ROWS = 20; // Max number of entries per chart

	private final static Color ALERT_COLOR = Color.red;
	private final static int NONE = -1; // Null node identifier
	private final static String TITLE_TEXT = Messages.lookup(decode(""));
	private final static String SUBTITLE_TEXT = Messages.lookup(decode(""));

	final static long DELAY_MS = 500;

	private final static String CARD_TREE = "",
			CARD_LIST = "",
			CARD_GRID = "",
			CARD_DETAIL = "",
			CARD_PIE = "";

	final static String STATUS_IDLE = "",
			STATUS_BUSY = "",
			STATUS_DONE = "",
			STATUS_ERROR = "",

			labels = "";

	private final static String CAPTION_TEXT = Messages.lookup(decode("")),
			HEADING_TEXT = Messages.lookup(decode("")),
			PROMPT_TEXT = Messages.lookup(decode("")),
			HINT_TEXT = Messages.lookup(decode("")),
			NOTE_TEXT = Messages.lookup(decode(""));

	private RmonAgent remote = null; // Remote monitor
					TrieIndex store = null; // Table of contents
	private Panel cards = null, // Tree table & chart views
			viewCards = null; // Pie chart & bar chart

	EntryTable tree = null; // Tree table
			private BarChart listView = null; // Bar chart
			private PieChart gridView = null; // Pie chart
			Label status = null; // Application status

	private BreadcrumbPanel breadcrumb = null; // Navigation trail
	ArrowButton toolbar = null;

	private DataSink filter = null; // Receives the fetched entries
	Hashtable itemsById = null; // Entries by id
	private ItemList itemList = null; // Sorted entries of the current level

	private Stack navStack = null; // Navigation history
	OptionItem placeholder = null;
	long lastUpdate = 0;
	private TimeControl feed = null;
	private boolean live = false; // Live mode


	/**
	 *  Updates the toolbar buttons for the current mode.
	 */
	private void resetButtons() {
		view.setItemEnabled(decode(""), true);
		view.setItemEnabled(decode(""), true);

		if (live) {
			view.selectItem(decode(""),
					java.lang.Boolean.TRUE.booleanValue());
			view.selectItem(decode(""),
					java.lang.Boolean.FALSE.booleanValue());
		}
		else {
			view.selectItem(decode(""),
					java.lang.Boolean.FALSE.booleanValue());
			view.selectItem(decode(""),
					java.lang.Boolean.TRUE.booleanValue());
		}
	}


	/**
	 *  Returns to the top level and clears the tree table and the charts.
	 *
	 *@param  delta  Unused
	 */
	public void onTimeout(long delta) {
		boolean valid = true; // Walk up to the top level
		while (valid) {
			valid = popHistory();
			if (!valid) {
				tree.removeAll();
				itemsById.clear();

				listView.setBarCount(1);
				listView.setValue(0, 0);
				listView.setCategoryLabel(0, "");
				listView.setMaxValue(0);

				gridView.setBarCount(1);
				gridView.setValue(0, 360);
				gridView.setCategoryLabel(0, "");
				break;
			}
		}
	}


	/**
	 *  Returns the name of the browser panel.
	 *
	 *@return    Name of the browser panel as a String
	 */
	public String toString() {
		return decode("");
	}


	/**
	 *  Constructs a browser panel using a default data sink.
	 *
	 *@param  remote  Remote monitor
	 *@param  store   Table of contents
	 */
	public BrowserPanel(RmonAgent remote, TrieIndex store) {
		this(remote, store, new DataSink());
	}


	/**
	 *  Constructs a "live" browser panel.
	 *
	 *@param  remote  Remote monitor
	 *@param  store   Table of contents
	 *@param  filter  Data sink for the fetched entries
	 */
	public BrowserPanel(RmonAgent remote, TrieIndex store, DataSink filter) {
		super(5);
		live = true;

		Logger.showErrorDialog(remote != null, decode(""));
		setLayout(new BorderLayout(GAP, GAP));

		this.remote = remote;
		this.store = store;
		this.filter = filter;

		itemList = new ItemList(new PacketComparator());
		itemsById = new Hashtable(100);
		navStack = new Stack();

		try {
			Object key = new Integer(
					remote.get(
					12,
					TrieIndex.hexTableKeys).getKind());
			navStack.push(key);
		}
		catch (RemoteException e) {
			navStack.push(new Integer(0));
		}
		catch (java.lang.NullPointerException e) {
			navStack.push(new Integer(0));
		}

		// Setup panels...

		SelectionListener listener = new SelectionListener(this);
		listView = new BarChart(4, 1000);
		listView.setTitle(Messages.lookup(decode("")));
		listView.setTitleVisible(true);
		listView.setVaryColors(true);
		listView.setSorted(true);
		listView.setShowTicks(true);
		listView.setShowGrid(true);
		listView.setShow3D(true);
		listView.setAutoBounds(true);
		listView.addItemListener(listener);

		gridView = new PieChart(4);
		gridView.setTitle(Messages.lookup(decode("")));
		gridView.setTitleVisible(true);
		gridView.setExploded(true);
		gridView.setShow3D(true);
		gridView.setShowPercent(true);
		gridView.setAutoBounds(true);
		gridView.setLegendVisible(true);
		gridView.addItemListener(listener);

		tree = new EntryTable(remote, store);
		tree.addListener(listener);

		status = new Label("", Label.CENTER);
		Panel header = new HeaderPanel(this);
		header.setLayout(new BorderLayout());
		header.add(BorderLayout.CENTER, status);
		LabeledBorderPanel headerBorder =
			new LabeledBorderPanel(header, 2);
		headerBorder.setStyle(1);

		toolbar = new ArrowButton(3);
		toolbar.addActionListener(listener);
		breadcrumb = new BreadcrumbPanel(this);

		breadcrumb.pushLabel(decode(""));
		Panel toolbarPanel = new Panel();
		toolbarPanel.setLayout(new BorderLayout());
		toolbarPanel.add(BorderLayout.WEST, toolbar);
		toolbarPanel.add(BorderLayout.CENTER, breadcrumb);
		LabeledBorderPanel navigation =
			new LabeledBorderPanel(toolbarPanel, 2);
		navigation.setStyle(2);

		viewCards = new Panel();
		viewCards.setLayout(new CardLayout());
		viewCards.add(decode(""), listView);
		viewCards.add(decode(""), gridView);

		Panel listTableViews = new Panel();
		listTableViews.setLayout(new BorderLayout(GAP, GAP));
		listTableViews.add(BorderLayout.CENTER, viewCards);
		listTableViews.add(BorderLayout.NORTH, headerBorder);

		cards = new Panel();
		cards.setLayout(new CardLayout());
		cards.add(decode(""), tree);
		cards.add(decode(""), listTableViews);

		add(BorderLayout.NORTH, navigation);
		add(BorderLayout.CENTER, cards);
		CardLayout cardLayout = (CardLayout)cards.getLayout();
		cardLayout.show(cards, decode(""));

		try {
			feed = new TimeValue();
		}
		catch (RemoteException e) {
			System.out.println(decode(""));
		}

		view = new ButtonBar(1);
		view.setFlat(true);
		view.addActionListener(listener);

		ImageButton bk =
			new ImageButton(
					ImageLoader.getImage(decode("")),
					decode(""));
		ImageButton up =
			new ImageButton(
					ImageLoader.getImage(decode("")),
					decode(""));
		ImageButton down =
			new ImageButton(
					ImageLoader.getImage(decode("")),
					decode(""));
		ImageButton detail =
			new ImageButton(
					ImageLoader.getImage(decode("")),
					decode(""));
		ImageButton sync =
			new ImageButton(
					ImageLoader.getImage(decode("")),
					decode(""));

		up.setHint(Messages.lookup(decode("")));
		down.setHint(Messages.lookup(decode("")));
		bk.setHint(Messages.lookup(decode("")));
		detail.setHint(Messages.lookup(decode("")));
		sync.setHint(Messages.lookup(decode("")));

		view.addItem(bk);
		view.addItem(up);
		view.addItem(down);
		view.addItem(detail);
		view.addItem(sync);

		view.selectItem(decode(""),
				java.lang.Boolean.TRUE.booleanValue());
		view.selectItem(decode(""),
				java.lang.Boolean.TRUE.booleanValue());
		view.setItemEnabled(
				Messages.lookup(decode("")), java.lang.Boolean.FALSE.booleanValue());
		view.setItemEnabled(
				Messages.lookup(decode("")), java.lang.Boolean.FALSE.booleanValue());

		view.setItemSelected(2, java.lang.Boolean.TRUE.booleanValue());

		FolderItem[] selection = tree.fetchEntries(feed);
		tree.populateRows(selection);

		filter.record(selection);
		for (int i = 0; i < selection.length; i++) {
			itemsById.put(new Integer(selection[i].getKind()), selection[i]);
		}

		redraw();
	}


	/**
	 *  Shows the tree table.
	 */
	public void showDetails() {
		CardLayout cardLayout = (CardLayout)cards.getLayout();
		cardLayout.show(cards, decode(""));

		view.selectItem(decode(""), java.lang.Boolean.FALSE.booleanValue());
		view.selectItem(decode(""), java.lang.Boolean.FALSE.booleanValue());
		view.selectItem(decode(""), java.lang.Boolean.TRUE.booleanValue());

		view.setItemEnabled(
				Messages.lookup(decode("")), java.lang.Boolean.FALSE.booleanValue());
		view.setItemEnabled(
				Messages.lookup(decode("")), java.lang.Boolean.FALSE.booleanValue());
	}


	/**
	 *  Leaves live mode and redraws the charts.
	 */
	public void pause() {
		live = false;

		view.selectItem(decode(""), java.lang.Boolean.TRUE.booleanValue());
		view.selectItem(decode(""), java.lang.Boolean.FALSE.booleanValue());

		listView.setTitle(Messages.lookup(decode("")));
		gridView.setTitle(Messages.lookup(decode("")));

		redraw();
		listView.setMaxValueByFraction(1.5);
	}


	/**
	 *  Returns the tree table containing this panel's data model.
	 *
	 *@return    Tree table
	 */
	public EntryTable getTree() {
		return tree;
	}


	/**
	 *  Goes up one level in the navigation history.
	 *
	 *@return    boolean indicating whether more elements remain
	 */
	public boolean popHistory() {
		boolean more = true;
		tree.trimStatus();

		Object popped = navStack.pop();
		if (navStack.empty()) {
			navStack.push(popped);
			more = false;
			return more;
		}
		Object peeked = navStack.peek();

		FolderItem packet = (FolderItem)itemsById.get((Integer)peeked);
		if (null != packet) {
			breadcrumb.popLabel();
		}

		listView.clear();
		gridView.clear();

		redraw();
		listView.setMaxValueByFraction(1.5);

		return more;
	}


	/**
	 *  Updates the table model data and redraws the views while any of them
	 *  is showing.
	 */
	protected void onCycle() {
		if (!tree.isShowing()) {
			if (!listView.isShowing()) {
				if (!gridView.isShowing()) {
					return;
				}
			}
		}

		FolderItem[] selection = tree.fetchEntries(feed);
		filter.record(selection);

		for (int i = 0; i < selection.length; i++) {
			itemsById.put(new Integer(selection[i].getKind()), selection[i]);
		}

		tree.populateRows(selection);
		redraw();
	}


	/**
	 *  Returns the members of the group having the argument id, or null if
	 *  there is no such group.
	 *
	 *@param  index  Index
	 *@return        Member list
	 */
	private FolderItem[] itemsFor(int index) {
		Object elem = null;
		FolderItem packet = (FolderItem)itemsById.get(new Integer(index));
		FolderItem[] members = null;

		if (null != packet && packet.isMarked()) {
			int[] ids = packet.getChildIds();
			members = new FolderItem[ids.length];

			for (int i = 0; i < ids.length; i++) {
				elem = (elem = itemsById.get(new Integer(ids[i])));
				members[i] = (FolderItem)elem;
			}
		}
		return members;
	}


	/**
	 *  Shows one of the chart cards.
	 */
	public void showListView() {
		CardLayout cardLayout = (CardLayout)viewCards.getLayout();
		cardLayout.show(viewCards, decode(""));

		CardLayout viewLayout = (CardLayout)cards.getLayout();
		viewLayout.show(cards, decode(""));

		view.selectItem(decode(""), java.lang.Boolean.FALSE.booleanValue());
		view.selectItem(decode(""), java.lang.Boolean.FALSE.booleanValue());
		view.selectItem(decode(""), java.lang.Boolean.TRUE.booleanValue());

		resetButtons();
	}


	/**
	 *  Fills the charts with the entries of the current level.
	 */
	private void redraw() {
		FolderItem[] selection = null;
		Object peeked = navStack.peek();
		Integer id = (Integer)peeked;

		if ((selection = itemsFor(id.intValue())) == null) {
			return;
		}
		itemList.clear();

		for (int i = 0; i < selection.length; i++) {
			itemList.put(new Integer(selection[i].getKind()),
					selection[i]);
		}

		if (live) {
			itemList.setSortOrder(0);
		}
		else {
			itemList.setSortOrder(1);
		}
		itemList.sort();

		int k = Math.min(selection.length, ((MAX_ROWS - 1)));
		if (k == MAX_ROWS - 1) {
			listView.setBarCount(k + 1);
			gridView.setBarCount(k + 1);
		}
		else if (k > 0) {
			listView.setBarCount(k);
			gridView.setBarCount(k);
		}

		FolderItem item;

		for (int i = 0; i < k; i++) {
			item = ((FolderItem)itemList.getAt(i));

			long v = (live ? item.getStart()
					: item.getEnd());

			String text = labelFor(item.getKeyPath());
			Object target = new Integer(item.getKind());

			listView.setBar(i, v, text, (Integer)target);
			gridView.setBar(i, v, text, (Integer)target);

			if (item.isMarked()) {
				listView.setBarColorAt(i, ALERT_COLOR);
				gridView.setBarColorAt(i, ALERT_COLOR);
			}
			else {
				listView.setBarColorAt(i, (Color)null);
				gridView.setBarColorAt(i, (Color)null);
			}
		}

		// Sum up the entries that do not fit into one extra bar

		if (k == MAX_ROWS - 1) {
			long v = 0;
			for (int i = k; i < selection.length; i++) {
				FolderItem rest = (FolderItem)itemList.getAt(i);
				v += (live ? rest.getStart() : rest.getEnd());
			}

			Object target = new Integer(NONE);
			listView.setBar(k, v, Messages.lookup(decode("")), (Integer)target);
			gridView.setBar(k, v, Messages.lookup(decode("")), (Integer)target);
		}

		if (listView.getLargestValue() > listView.getMaxValue()) {
			listView.setMaxValueByFraction(1.5);
		}
	}


	/**
	 *  Adds a node "down" one level, by appending it to the navigation stack.
	 *
	 *@param  id  ID of the selected node
	 */
	public void select(Integer id) {
		FolderItem packet = (FolderItem)itemsById.get(id);
		String label = null;

		if (null != packet && packet.isMarked()) {
			label = labelFor(packet.getKeyPath());
			breadcrumb.pushLabel(label);

			tree.setStatus(packet.getDisplayName());
			navStack.push(id);
		}
		else
			return;

		redraw();
		listView.setMaxValueByFraction(1.5);
	}


	/**
	 *  Gets the name of the table of contents entry with the given key.
	 *
	 *@param  id  Unique table of contents ID
	 *@return     Entry name, or null if there is no such entry
	 */
	private String labelFor(int[] id) {
		FolderEntry parentEntry = (FolderEntry)store.getEntryByKey((Object)id);
		String parentName = null;

		if (null != parentEntry) {
			parentName = parentEntry.getName();
		}
		return parentName;
	}


	/**
	 *  Shows the other chart card.
	 */
	public void showGridView() {
		CardLayout cardLayout = (CardLayout)viewCards.getLayout();
		cardLayout.show(viewCards, decode(""));

		CardLayout viewLayout = (CardLayout)cards.getLayout();
		viewLayout.show(cards, decode(""));

		view.selectItem(decode(""), java.lang.Boolean.FALSE.booleanValue());
		view.selectItem(decode(""), java.lang.Boolean.FALSE.booleanValue());
		view.selectItem(decode(""), java.lang.Boolean.TRUE.booleanValue());

		resetButtons();
	}


	/**
	 *  Enters live mode and redraws the charts.
	 */
	public void resume() {
		live = true;
		view.selectItem(decode(""), java.lang.Boolean.TRUE.booleanValue());
		view.selectItem(decode(""), java.lang.Boolean.FALSE.booleanValue());

		listView.setTitle(Messages.lookup(decode("")));
		gridView.setTitle(Messages.lookup(decode("")));

		redraw();
		listView.setMaxValueByFraction(1.5);
	}


	/**
	 *  Decodes an obfuscated string literal.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 67;
					break;
				case 1:
					key = 57;
					break;
				case 2:
					key = 51;
					break;
				case 3:
					key = 79;
					break;
				default:
					key = 112;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
