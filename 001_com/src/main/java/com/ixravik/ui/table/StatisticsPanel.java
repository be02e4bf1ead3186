/*
 * Builds an AWT panel that shows counters from an RmonAgent in four groups; each group is drawn as
 * a bar chart, a pie chart and two labeled value lists, and totals appear in a strip along the
 * bottom. The constructor builds nested CardLayout panels and a ButtonBar wired to a
 * CommandListener, then calls onCycle once so every widget starts filled. onCycle asks the agent
 * for a Listener of counters and passes it to applyStatistics, which splits the counters into an
 * octet array and a packet array per group. The compactMode flag picks which of the two arrays the
 * charts draw. The show methods switch cards, button states and that flag, then refresh.
 */
package com.ixravik.ui.table;

import com.ixravik.base.Logger;
import com.ixravik.chart.BarChart;
import com.ixravik.chart.PieChart;
import com.ixravik.i18n.Messages;
import com.ixravik.rmi.Listener;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.StatefulNode;
import com.ixravik.widgets.ButtonBar;
import com.ixravik.widgets.ImageButton;
import com.ixravik.widgets.LabeledBorderPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.rmi.RemoteException;

public class StatisticsPanel extends RemotePanel {
	private static final int PREFERRED_WIDTH = 340;
	private static final int PREFERRED_HEIGHT = 240;
	private static final int MODE_ONE = 1;
	private static final int MODE_TWO = 2;
	private static final int ALIGN_ONE = 1;
	private static final int ALIGN_TWO = 2;
	/**
	 * These texts are looked up once, when the class loads, so a later change to the Messages
	 * source does not reach them.
	 */
	private static final String LABEL_KEY_1 = Messages.lookup(decodeString7(""));
	private static final String LABEL_KEY_2 = Messages.lookup(decodeString7(""));
	private static final String LABEL_KEY_3 = Messages.lookup(decodeString7(""));
	private static final String LABEL_KEY_4 = Messages.lookup(decodeString7(""));
	private static final String LABEL_KEY_5 = Messages.lookup(decodeString7(""));
	private static final String LABEL_KEY_6 = Messages.lookup(decodeString7(""));
	private static final String LABEL_KEY_7 = Messages.lookup(decodeString7(""));
	private static final String LABEL_KEY_8 = Messages.lookup(decodeString7(""));
	private static final String BLANK_1 = "";
	private static final String BLANK_2 = "";
	private static final String BLANK_3 = "";
	private static final String BLANK_4 = "";
	private static final String BLANK_5 = "";
	static final String BLANK_PUBLIC_1 = "";
	static final String BLANK_PUBLIC_2 = "";
	static final String BLANK_PUBLIC_3 = "";
	static final String BLANK_PUBLIC_4 = "";
	static final String BLANK_PUBLIC_5 = "";
	private static final String TEXT_KEY_1 = Messages.lookup(decodeString7(""));
	private static final String TEXT_KEY_2 = Messages.lookup(decodeString7(""));
	private static final String TEXT_KEY_3 = Messages.lookup(decodeString7(""));
	private static final String TEXT_KEY_4 = Messages.lookup(decodeString7(""));
	private static final String TEXT_KEY_5 = Messages.lookup(decodeString7(""));
	private static final String TEXT_KEY_6 = Messages.lookup(decodeString7(""));
	private static final String TEXT_KEY_7 = Messages.lookup(decodeString7(""));
	private static final String TEXT_KEY_8 = Messages.lookup(decodeString7(""));
	private static final String TEXT_KEY_9 = Messages.lookup(decodeString7(""));
	private static final int FIRST_ROW = 0;
	private static final int SECOND_ROW = 1;
	private static final int THIRD_ROW = 2;
	private static final int COLUMN_0 = 0;
	private static final int COLUMN_1 = 1;
	private static final int COLUMN_2 = 2;
	private static final int COLUMN_3 = 3;
	private static final int COLUMN_4 = 4;
	private static final int CARD_INDEX_0 = 0;
	private static final int CARD_INDEX_1 = 1;
	/**
	 * Source of every refresh; onCycle dereferences it without a check, so it must be non-null
	 * before onCycle runs.
	 */
	private RmonAgent remoteStats;
	/**
	 * The four pie charts mirror the four bar charts group by group and receive the same array in
	 * each refresh.
	 */
	private PieChart summaryTable1;
	private PieChart summaryTable2;
	private PieChart summaryTable3;
	private PieChart summaryTable4;
	private BarChart barChart1;
	private BarChart barChart2;
	private BarChart barChart3;
	private BarChart barChart4;
	/**
	 * Holds two cards, the grid of bar charts and the grid of pie charts; it is itself one card
	 * inside viewCards.
	 */
	private Panel chartCards;
	/**
	 * Panels 1 to 4 always receive a group's octet array and panels 5 to 8 its packet array,
	 * whatever compactMode says.
	 */
	private LabeledValuesPanel valueModel1;
	private LabeledValuesPanel valueModel2;
	private LabeledValuesPanel valueModel3;
	private LabeledValuesPanel valueModel4;
	private LabeledValuesPanel valueModel5;
	private LabeledValuesPanel valueModel6;
	private LabeledValuesPanel valueModel7;
	private LabeledValuesPanel valueModel8;
	/**
	 * Top-level card switch between chartCards and the grid of labeled value panels.
	 */
	private Panel viewCards;
	/**
	 * Bottom strip labels; applyStatistics rewrites them on each refresh as a looked-up caption, a
	 * space and a counter value.
	 */
	private Label statLabel1;
	private Label statLabel2;
	private Label statLabel3;
	private Label statLabel4;
	/**
	 * When true, the charts draw the octet arrays; when false, they draw the packet arrays.
	 * applyStatistics reads it, so it must be set before onCycle is called.
	 */
	private boolean compactMode;

	public void showOverview() {
		// Switches both card levels so the chart view is visible, then updates the toggle state of
		// three buttons and enables two that showAlternateView disables.
		CardLayout layout = (CardLayout) this.chartCards.getLayout();
		layout.show(this.chartCards, decodeString7(""));
		CardLayout viewLayout = (CardLayout) this.viewCards.getLayout();
		viewLayout.show(this.viewCards, decodeString7(""));
		view.selectItem(decodeString7(""), false);
		view.selectItem(decodeString7(""), false);
		view.selectItem(decodeString7(""), true);
		view.setItemEnabled(decodeString7(""), true);
		view.setItemEnabled(decodeString7(""), true);
	}

	public void onTimeout(long time) {
		// A null Listener makes applyStatistics use a freshly constructed Listener, so every
		// widget shows that object's counters instead of the last remote values.
		applyStatistics((Listener) null);
		// A maximum of 0 means the next refresh with any positive value triggers adjustChart; for
		// example, a largest value of 7 is greater than 0, so the scale is refitted.
		this.barChart1.setMaxValue(0L);
		this.barChart2.setMaxValue(0L);
		this.barChart3.setMaxValue(0L);
		this.barChart4.setMaxValue(0L);
	}

	public String toString() {
		// The result is a fixed decoded text and does not depend on panel state.
		return decodeString7("");
	}

	public StatisticsPanel(RmonAgent remoteStats) {
		// The fields are first reset to null and false, then assigned as the panel is built.
		super(2L);
		this.remoteStats = null;
		this.summaryTable1 = null;
		this.summaryTable2 = null;
		this.summaryTable3 = null;
		this.summaryTable4 = null;
		this.barChart1 = null;
		this.barChart2 = null;
		this.barChart3 = null;
		this.barChart4 = null;
		this.chartCards = null;
		this.valueModel1 = null;
		this.valueModel2 = null;
		this.valueModel3 = null;
		this.valueModel4 = null;
		this.valueModel5 = null;
		this.valueModel6 = null;
		this.valueModel7 = null;
		this.valueModel8 = null;
		this.viewCards = null;
		this.statLabel1 = null;
		this.statLabel2 = null;
		this.statLabel3 = null;
		this.statLabel4 = null;
		this.compactMode = false;

		// The mode value is read once here and again at the end of the constructor.
		int seed = mode;
		// Set before the initial onCycle below, so the first fill draws the octet arrays.
		this.compactMode = true;
		Logger.showErrorDialog(remoteStats != null, decodeString7(""));
		this.remoteStats = remoteStats;
		setBackground(SystemColor.control);
		setLayout(new BorderLayout(10, 10));
		// Each bar chart gets one category label per index written below: 2, 3, 5 and 6 labels,
		// matching the sizes later read back through getCategoryCount.
		this.barChart1 = new BarChart(2);
		this.barChart2 = new BarChart(3);
		this.barChart3 = new BarChart(5);
		this.barChart4 = new BarChart(6);
		configureChart(this.barChart1, Messages.lookup(decodeString7("")));
		configureChart(this.barChart2, Messages.lookup(decodeString7("")));
		configureChart(this.barChart3, Messages.lookup(decodeString7("")));
		configureChart(this.barChart4, Messages.lookup(decodeString7("")));
		this.barChart1.setCategoryLabel(0, Messages.lookup(decodeString7("")));
		this.barChart1.setCategoryLabel(1, Messages.lookup(decodeString7("")));
		this.barChart2.setCategoryLabel(0, Messages.lookup(decodeString7("")));
		this.barChart2.setCategoryLabel(1, Messages.lookup(decodeString7("")));
		this.barChart2.setCategoryLabel(2, Messages.lookup(decodeString7("")));
		this.barChart3.setCategoryLabel(0, Messages.lookup(decodeString7("")));
		this.barChart3.setCategoryLabel(1, Messages.lookup(decodeString7("")));
		this.barChart3.setCategoryLabel(2, Messages.lookup(decodeString7("")));
		this.barChart3.setCategoryLabel(3, Messages.lookup(decodeString7("")));
		this.barChart3.setCategoryLabel(4, Messages.lookup(decodeString7("")));
		// The last group's category labels are decoded text used directly, not passed through
		// Messages.lookup.
		this.barChart4.setCategoryLabel(0, decodeString7(""));
		this.barChart4.setCategoryLabel(1, decodeString7(""));
		this.barChart4.setCategoryLabel(2, decodeString7(""));
		this.barChart4.setCategoryLabel(3, decodeString7(""));
		this.barChart4.setCategoryLabel(4, decodeString7(""));
		this.barChart4.setCategoryLabel(5, decodeString7(""));
		// The pie charts use the same category counts as their matching bar charts, so one array
		// can feed both.
		this.summaryTable1 = new PieChart(2);
		this.summaryTable2 = new PieChart(3);
		this.summaryTable3 = new PieChart(5);
		this.summaryTable4 = new PieChart(6);
		configureTable(this.summaryTable1, Messages.lookup(decodeString7("")));
		configureTable(this.summaryTable2, Messages.lookup(decodeString7("")));
		configureTable(this.summaryTable3, Messages.lookup(decodeString7("")));
		configureTable(this.summaryTable4, Messages.lookup(decodeString7("")));
		this.summaryTable1.setCategoryLabel(0, Messages.lookup(decodeString7("")));
		this.summaryTable1.setCategoryLabel(1, Messages.lookup(decodeString7("")));
		this.summaryTable2.setCategoryLabel(0, Messages.lookup(decodeString7("")));
		// Labels are set by index, so writing index 2 before index 1 does not change which slice
		// gets which label.
		this.summaryTable2.setCategoryLabel(2, Messages.lookup(decodeString7("")));
		this.summaryTable2.setCategoryLabel(1, Messages.lookup(decodeString7("")));
		this.summaryTable3.setCategoryLabel(0, Messages.lookup(decodeString7("")));
		this.summaryTable3.setCategoryLabel(1, Messages.lookup(decodeString7("")));
		this.summaryTable3.setCategoryLabel(2, Messages.lookup(decodeString7("")));
		this.summaryTable3.setCategoryLabel(3, Messages.lookup(decodeString7("")));
		this.summaryTable3.setCategoryLabel(4, Messages.lookup(decodeString7("")));
		this.summaryTable4.setCategoryLabel(0, decodeString7(""));
		this.summaryTable4.setCategoryLabel(1, decodeString7(""));
		this.summaryTable4.setCategoryLabel(2, decodeString7(""));
		this.summaryTable4.setCategoryLabel(3, decodeString7(""));
		this.summaryTable4.setCategoryLabel(4, decodeString7(""));
		this.summaryTable4.setCategoryLabel(5, decodeString7(""));
		Panel pieChartPanel = new Panel();
		pieChartPanel.setLayout(new GridLayout(2, 2, 5, 5));
		pieChartPanel.add(this.summaryTable1);
		pieChartPanel.add(this.summaryTable2);
		pieChartPanel.add(this.summaryTable3);
		pieChartPanel.add(this.summaryTable4);
		Panel panel2 = new Panel();
		panel2.setLayout(new GridLayout(2, 2, 5, 5));
		panel2.add(this.barChart1);
		panel2.add(this.barChart2);
		panel2.add(this.barChart3);
		panel2.add(this.barChart4);
		// The bar grid is added first, so it is the card CardLayout shows by default until the
		// explicit show call below.
		this.chartCards = new Panel();
		this.chartCards.setLayout(new CardLayout());
		this.chartCards.add(decodeString7(""), panel2);
		this.chartCards.add(decodeString7(""), pieChartPanel);
		CardLayout layout1 = (CardLayout) this.chartCards.getLayout();
		layout1.show(this.chartCards, decodeString7(""));
		// Alignment 1 is Label.CENTER. The second part of each initial text is only a placeholder
		// until applyStatistics writes a counter.
		this.statLabel1 = new Label(new StringBuffer().append(Messages.lookup(decodeString7(""))).append(" ").append(decodeString7("")).toString(), 1);
		this.statLabel2 = new Label(new StringBuffer().append(Messages.lookup(decodeString7(""))).append(" ").append(decodeString7("")).toString(), 1);
		this.statLabel3 = new Label(new StringBuffer().append(Messages.lookup(decodeString7(""))).append(" ").append(decodeString7("")).toString(), 1);
		this.statLabel4 = new Label(new StringBuffer().append(Messages.lookup(decodeString7(""))).append(" ").append(decodeString7("")).toString(), 1);
		Color backColor = new Color(231, 221, 231);
		this.statLabel1.setBackground(backColor);
		this.statLabel2.setBackground(backColor);
		this.statLabel3.setBackground(backColor);
		this.statLabel4.setBackground(backColor);
		StripPanelB strip = new StripPanelB(this);
		strip.setLayout(new GridLayout(1, 0));
		// Strip order is label 3, 4, 2, 1, so the byte total and the counter-5 total come first on
		// screen.
		strip.add(this.statLabel3);
		strip.add(this.statLabel4);
		strip.add(this.statLabel2);
		strip.add(this.statLabel1);
		strip.setBackground(backColor);
		// Each label array has one entry per category of the matching group, 2, 3, 5 and 6, and is
		// shared by the octet panel and the packet panel of that group.
		String[] labels1 = {Messages.lookup(decodeString7("")), Messages.lookup(decodeString7(""))};
		String[] labels2 = {Messages.lookup(decodeString7("")), Messages.lookup(decodeString7("")), Messages.lookup(decodeString7(""))};
		String[] labels3 = {Messages.lookup(decodeString7("")), Messages.lookup(decodeString7("")), Messages.lookup(decodeString7(""))
			, Messages.lookup(decodeString7(""))
		, Messages.lookup(decodeString7(""))};
		String[] labels4 = {Messages.lookup(decodeString7("")), Messages.lookup(decodeString7("")), Messages.lookup(decodeString7(""))
			, Messages.lookup(decodeString7(""))
		, Messages.lookup(decodeString7("")), Messages.lookup(decodeString7(""))};
		this.valueModel1 = new LabeledValuesPanel(this, labels1);
		this.valueModel2 = new LabeledValuesPanel(this, labels2);
		this.valueModel3 = new LabeledValuesPanel(this, labels3);
		this.valueModel4 = new LabeledValuesPanel(this, labels4);
		this.valueModel5 = new LabeledValuesPanel(this, labels1);
		this.valueModel6 = new LabeledValuesPanel(this, labels2);
		this.valueModel7 = new LabeledValuesPanel(this, labels3);
		this.valueModel8 = new LabeledValuesPanel(this, labels4);
		// Padding and spacing passed to every LabeledBorderPanel in the value grid.
		int padding = 5;
		int space = 2;
		Panel leftPanel = new Panel();
		GridBagLayout layout2 = new GridBagLayout();
		GridBagConstraints constraints1 = new GridBagConstraints();
		leftPanel.setLayout(layout2);
		constraints1.weightx = 0.5D;
		constraints1.insets = new Insets(5, 0, 0, 0);
		// fill 1 is GridBagConstraints.BOTH, so each bordered panel stretches to fill its cell.
		constraints1.fill = 1;
		constraints1.gridx = 0;
		// Each panel's gridheight equals its row count and weighty equals that count divided by
		// 16, the sum 2+3+5+6. For example, 2/16 is 0.125 and 6/16 is 0.375, so extra height is
		// shared in proportion to the rows.
		constraints1.gridheight = 2;
		constraints1.weighty = 0.125D;
		LabeledBorderPanel labelPanel1 = new LabeledBorderPanel(this.valueModel1, Messages.lookup(decodeString7("")), padding, space);
		layout2.setConstraints(labelPanel1, constraints1);
		leftPanel.add(labelPanel1);
		constraints1.gridheight = 3;
		constraints1.weighty = 0.1875D;
		// gridy -1 is GridBagConstraints.RELATIVE, which stacks each later panel directly below
		// the previous one in the same column.
		constraints1.gridy = -1;
		LabeledBorderPanel labelPanel2 = new LabeledBorderPanel(this.valueModel2, Messages.lookup(decodeString7("")), padding, space);
		layout2.setConstraints(labelPanel2, constraints1);
		leftPanel.add(labelPanel2);
		constraints1.gridheight = 5;
		constraints1.weighty = 0.3125D;
		LabeledBorderPanel labelPanel3 = new LabeledBorderPanel(this.valueModel3, Messages.lookup(decodeString7("")), padding, space);
		layout2.setConstraints(labelPanel3, constraints1);
		leftPanel.add(labelPanel3);
		constraints1.gridheight = 6;
		constraints1.weighty = 0.375D;
		LabeledBorderPanel labelPanel4 = new LabeledBorderPanel(this.valueModel4, Messages.lookup(decodeString7("")), padding, space);
		layout2.setConstraints(labelPanel4, constraints1);
		leftPanel.add(labelPanel4);
		// Resetting gridy to 0 and moving to gridx 1 starts the second column at the top; that
		// column holds the packet panels 5 to 8.
		constraints1.gridy = 0;
		constraints1.gridx = 1;
		constraints1.gridheight = 2;
		constraints1.weighty = 0.125D;
		LabeledBorderPanel labelPanel5 = new LabeledBorderPanel(this.valueModel5, Messages.lookup(decodeString7("")), padding, space);
		layout2.setConstraints(labelPanel5, constraints1);
		leftPanel.add(labelPanel5);
		constraints1.gridheight = 3;
		constraints1.weighty = 0.1875D;
		constraints1.gridy = -1;
		LabeledBorderPanel labelPanel6 = new LabeledBorderPanel(this.valueModel6, Messages.lookup(decodeString7("")), padding, space);
		layout2.setConstraints(labelPanel6, constraints1);
		leftPanel.add(labelPanel6);
		constraints1.gridheight = 5;
		constraints1.weighty = 0.3125D;
		LabeledBorderPanel labelPanel7 = new LabeledBorderPanel(this.valueModel7, Messages.lookup(decodeString7("")), padding, space);
		layout2.setConstraints(labelPanel7, constraints1);
		leftPanel.add(labelPanel7);
		constraints1.gridheight = 6;
		constraints1.weighty = 0.375D;
		LabeledBorderPanel labelPanel8 = new LabeledBorderPanel(this.valueModel8, Messages.lookup(decodeString7("")), padding, space);
		layout2.setConstraints(labelPanel8, constraints1);
		leftPanel.add(labelPanel8);
		this.viewCards = new Panel();
		this.viewCards.setLayout(new CardLayout());
		// The chart cards are the first card here and the value grid is the second.
		this.viewCards.add(this.chartCards, decodeString7(""));
		this.viewCards.add(leftPanel, decodeString7(""));
		CardLayout viewLayout = (CardLayout) this.viewCards.getLayout();
		viewLayout.show(this.viewCards, decodeString7(""));
		Panel comboPanel = new Panel();
		comboPanel.setLayout(new BorderLayout(5, 5));
		comboPanel.add(BorderLayout.CENTER, this.viewCards);
		// The totals strip sits under the card area inside comboPanel, so it stays visible
		// whichever card is shown.
		LabeledBorderPanel labelPanel = new LabeledBorderPanel(strip, 2);
		labelPanel.setPadding(2);
		comboPanel.add(BorderLayout.SOUTH, labelPanel);
		LabeledBorderPanel labelPanel10 = new LabeledBorderPanel(comboPanel);
		labelPanel10.setShadowed(true);
		add(BorderLayout.CENTER, comboPanel);
		// One CommandListener handles every button in the bar; it is built with this panel so it
		// can call back into it.
		CommandListener listener = new CommandListener(this);
		view = new ButtonBar(1);
		view.setFlat(true);
		view.addActionListener(listener);
		ImageButton sessionModeButton = new ImageButton(ImageLoader.getImage(decodeString7("")), decodeString7(""));
		ImageButton agentModeButton = new ImageButton(ImageLoader.getImage(decodeString7("")), decodeString7(""));
		ImageButton overviewButton = new ImageButton(ImageLoader.getImage(decodeString7("")), decodeString7(""));
		ImageButton liveViewButton = new ImageButton(ImageLoader.getImage(decodeString7("")), decodeString7(""));
		ImageButton detailedViewButton = new ImageButton(ImageLoader.getImage(decodeString7("")), decodeString7(""));
		sessionModeButton.setHint(Messages.lookup(decodeString7("")));
		agentModeButton.setHint(Messages.lookup(decodeString7("")));
		overviewButton.setHint(Messages.lookup(decodeString7("")));
		liveViewButton.setHint(Messages.lookup(decodeString7("")));
		detailedViewButton.setHint(Messages.lookup(decodeString7("")));
		view.addItem(sessionModeButton);
		view.addItem(agentModeButton);
		view.addItem(overviewButton);
		view.addItem(liveViewButton);
		view.addItem(detailedViewButton);
		// Index 2 is the third button added, overviewButton, which starts selected.
		view.setItemSelected(2, true);
		view.selectItem(decodeString7(""), true);
		view.selectItem(decodeString7(""), true);
		// The first refresh runs only after every widget exists, because applyStatistics writes to
		// all of them.
		onCycle();
		if (seed != 0) StatefulNode.enabled = !StatefulNode.enabled;
	}

	public void showLiveView() {
		// Flips the paired mode buttons, retitles all eight charts, and sets compactMode to true
		// before onCycle so the refresh draws the octet arrays.
		view.selectItem(decodeString7(""), true);
		view.selectItem(decodeString7(""), false);
		this.barChart1.setTitle(Messages.lookup(decodeString7("")));
		this.barChart2.setTitle(Messages.lookup(decodeString7("")));
		this.barChart3.setTitle(Messages.lookup(decodeString7("")));
		this.barChart4.setTitle(Messages.lookup(decodeString7("")));
		this.summaryTable1.setTitle(Messages.lookup(decodeString7("")));
		this.summaryTable2.setTitle(Messages.lookup(decodeString7("")));
		this.summaryTable3.setTitle(Messages.lookup(decodeString7("")));
		this.summaryTable4.setTitle(Messages.lookup(decodeString7("")));
		this.compactMode = true;
		onCycle();
		// Rescales every bar chart unconditionally after the refresh, whereas adjustChart acts
		// only when the largest value exceeds the current maximum.
		this.barChart1.setMaxValueByFraction(1.5D);
		this.barChart2.setMaxValueByFraction(1.5D);
		this.barChart3.setMaxValueByFraction(1.5D);
		this.barChart4.setMaxValueByFraction(1.5D);
	}

	public void showAlternateView() {
		// Shows the other top-level card and disables the two buttons that showOverview and
		// showSessionView enable again.
		CardLayout viewCardsLayout = (CardLayout) this.viewCards.getLayout();
		viewCardsLayout.show(this.viewCards, decodeString7(""));
		view.selectItem(decodeString7(""), false);
		view.selectItem(decodeString7(""), false);
		view.selectItem(decodeString7(""), true);
		view.setItemEnabled(decodeString7(""), false);
		view.setItemEnabled(decodeString7(""), false);
	}

	public void onCycle() {
		try {
			// A RemoteException leaves every widget holding its previous values and is only
			// written to standard output.
			applyStatistics(this.remoteStats.getStatistics());
		} catch (RemoteException e) {
			System.out.println(decodeString7(""));
			System.out.println(e.getMessage());
		}
	}

	private void configureTable(PieChart chart, String title) {
		// Pie charts get a title, a legend, percentages and value labels, but no maximum, because
		// they have no scale to set.
		chart.setTitle(title);
		chart.setLegendVisible(true);
		chart.setShowPercent(true);
		chart.setShowValueLabels(true);
		chart.setShowValueLabels(true);
		chart.setTitleVisible(true);
	}

	private void adjustChart(BarChart chart) {
		// Refits only when the data outgrows the scale. For example, with a maximum of 10 and a
		// largest value of 20 it calls setMaxValueByFraction(1.5); with a largest value of 8 it
		// leaves the scale unchanged.
		if (chart.getLargestValue() > chart.getMaxValue()) chart.setMaxValueByFraction(1.5D);
	}

	public Dimension getPreferredSize() {
		// Returns a fixed 340 by 240 size, the same values as the PREFERRED_* constants, whatever
		// the contents are.
		return new Dimension(340, 240);
	}

	private void applyStatistics(Listener stats) {
		// A null Listener is replaced by a new one only when mode is 0; otherwise the calls below
		// would throw NullPointerException.
		int seed = mode;
		if ((seed == 0) &&
				(stats == null)) {
			stats = new Listener();
		}
		long totalOctets = stats.getBytes();
		long totalPackets = stats.getCounter5();
		// The writes to indices 0 to 4 require barChart3 to report at least five categories, or an
		// ArrayIndexOutOfBoundsException follows.
		long[] octetSizes = new long[this.barChart3.getCategoryCount()];
		long[] packetSizes = new long[this.barChart3.getCategoryCount()];
		octetSizes[0] = stats.getCounter24();
		octetSizes[1] = stats.getCounter25();
		octetSizes[2] = stats.getOversizedBytes();
		octetSizes[3] = stats.getCounter27();
		octetSizes[4] = stats.getOversizedTaggedBytes();
		packetSizes[0] = stats.getCounter8();
		packetSizes[1] = stats.getCounter9();
		packetSizes[2] = stats.getCounter10();
		packetSizes[3] = stats.getCounter11();
		packetSizes[4] = stats.getCounter12();
		StatisticsPanel self = this;
		// With mode 0, compactMode chooses octetSizes or packetSizes for both the bar chart and
		// the pie chart of this group.
		if (seed == 0) {
			if (self.compactMode) {
				this.barChart3.setValues(octetSizes);
				this.summaryTable3.setValues(octetSizes);
				if (seed != 0) {
					this.barChart3.setValues(packetSizes);
					self = this;
					self.summaryTable3.setValues(packetSizes);
				}
			} else {
				this.barChart3.setValues(packetSizes);
				self = this;
				self.summaryTable3.setValues(packetSizes);
			}
		} else {
			self.summaryTable3.setValues(packetSizes);
		}
		adjustChart(this.barChart3);
		// The value panels ignore compactMode: panel 3 always shows octets and panel 7 packets.
		this.valueModel3.setValues(octetSizes);
		this.valueModel7.setValues(packetSizes);
		// Sums the five size buckets of each kind, so the two-category group can show the part of
		// the total outside those buckets.
		long benignOctets = 0L; long malignOctets = 0L;
		totals: {
			for (int i = 0; i < octetSizes.length; i++) {
				benignOctets += octetSizes[i];
				malignOctets += packetSizes[i];
				if (seed != 0) break totals;
			}
			// Reuses both array variables with the first group's size. The size buckets were
			// already passed to their widgets above, so replacing the arrays is harmless.
			octetSizes = new long[this.barChart1.getCategoryCount()];
			packetSizes = new long[this.barChart1.getCategoryCount()];
			// The remainder goes first. For example, totalOctets 1000 with buckets summing to 300
			// gives [700, 300]; packets are split the same way against totalPackets.
			octetSizes[0] = (totalOctets - benignOctets);
			octetSizes[1] = benignOctets;
			packetSizes[0] = (totalPackets - malignOctets);
			packetSizes[1] = malignOctets;
		}
		self = this;
		if (seed == 0) {
			if (self.compactMode) {
				this.barChart1.setValues(octetSizes);
				this.summaryTable1.setValues(octetSizes);
				if (seed != 0) {
					this.barChart1.setValues(packetSizes);
					self = this;
					self.summaryTable1.setValues(packetSizes);
				}
			} else {
				this.barChart1.setValues(packetSizes);
				self = this;
				self.summaryTable1.setValues(packetSizes);
			}
		} else {
			self.summaryTable1.setValues(packetSizes);
		}
		adjustChart(this.barChart1);
		this.valueModel1.setValues(octetSizes);
		this.valueModel5.setValues(packetSizes);

		// The second group's first entry is the total less the other two entries. For example,
		// 1000 - (100 + 50) gives [850, 100, 50]; packets use counters 6 and 7 against
		// totalPackets.
		octetSizes = new long[this.barChart2.getCategoryCount()];
		packetSizes = new long[this.barChart2.getCategoryCount()];
		// The two counter getters are called again in the subtraction below, so the stats object
		// is read twice for the same values.
		octetSizes[1] = stats.getCounter22();
		octetSizes[2] = stats.getTaggedBytes();
		octetSizes[0] = (totalOctets - (stats.getCounter22() + stats.getTaggedBytes()));
		packetSizes[1] = stats.getCounter6();
		packetSizes[2] = stats.getCounter7();
		packetSizes[0] = (totalPackets - (stats.getCounter6() + stats.getCounter7()));
		self = this;
		if (seed == 0) {
			if (self.compactMode) {
				this.barChart2.setValues(octetSizes);
				this.summaryTable2.setValues(octetSizes);
				if (seed != 0) {
					this.barChart2.setValues(packetSizes);
					self = this;
					self.summaryTable2.setValues(packetSizes);
				}
			} else {
				this.barChart2.setValues(packetSizes);
				self = this;
				self.summaryTable2.setValues(packetSizes);
			}
		} else {
			self.summaryTable2.setValues(packetSizes);
		}
		adjustChart(this.barChart2);
		this.valueModel2.setValues(octetSizes);
		this.valueModel6.setValues(packetSizes);

		// The last group copies six counters directly into each array, with no derived entry.
		octetSizes = new long[this.barChart4.getCategoryCount()];
		packetSizes = new long[this.barChart4.getCategoryCount()];
		octetSizes[0] = stats.getCounter30();
		octetSizes[1] = stats.getCounter31();
		octetSizes[2] = stats.getCounter32();
		octetSizes[3] = stats.getCounter33();
		octetSizes[4] = stats.getCounter34();
		octetSizes[5] = stats.getCounter35();

		packetSizes[0] = stats.getCounter14();
		packetSizes[1] = stats.getCounter15();
		packetSizes[2] = stats.getCounter16();
		packetSizes[3] = stats.getCounter17();
		packetSizes[4] = stats.getCounter18();
		packetSizes[5] = stats.getCounter19();
		self = this;
		// Same choice as for the other groups: compactMode decides which array both charts of this
		// group draw.
		if (seed == 0) {
			if (self.compactMode) {
				this.barChart4.setValues(octetSizes);
				this.summaryTable4.setValues(octetSizes);
				if (seed != 0) {
					this.barChart4.setValues(packetSizes);
					self = this;
					self.summaryTable4.setValues(packetSizes);
				}
			} else {
				this.barChart4.setValues(packetSizes);
				self = this;
				self.summaryTable4.setValues(packetSizes);
			}
		} else {
			self.summaryTable4.setValues(packetSizes);
		}
		adjustChart(this.barChart4);
		this.valueModel4.setValues(octetSizes);
		this.valueModel8.setValues(packetSizes);

		// Each label is rebuilt from its looked-up caption, a space and the current counter,
		// replacing the placeholder text set in the constructor.
		this.statLabel1.setText(new StringBuffer().append(Messages.lookup(decodeString7(""))).append(" ").append(stats.getCounter3()).toString());
		this.statLabel2.setText(new StringBuffer().append(Messages.lookup(decodeString7(""))).append(" ").append(stats.getCounter13()).toString());
		this.statLabel3.setText(new StringBuffer().append(Messages.lookup(decodeString7(""))).append(" ").append(stats.getBytes()).toString());
		this.statLabel4.setText(new StringBuffer().append(Messages.lookup(decodeString7(""))).append(" ").append(stats.getCounter5()).toString());
	}

	public void showDetailedView() {
		// Mirror of showLiveView: the same buttons are flipped the other way, the titles change,
		// and compactMode is set to false so the refresh draws the packet arrays.
		view.selectItem(decodeString7(""), true);
		view.selectItem(decodeString7(""), false);
		this.barChart1.setTitle(Messages.lookup(decodeString7("")));
		this.barChart2.setTitle(Messages.lookup(decodeString7("")));
		this.barChart3.setTitle(Messages.lookup(decodeString7("")));
		this.barChart4.setTitle(Messages.lookup(decodeString7("")));
		this.summaryTable1.setTitle(Messages.lookup(decodeString7("")));
		this.summaryTable2.setTitle(Messages.lookup(decodeString7("")));
		this.summaryTable3.setTitle(Messages.lookup(decodeString7("")));
		this.summaryTable4.setTitle(Messages.lookup(decodeString7("")));
		this.compactMode = false;
		onCycle();
		// Refits all bar charts after the switch, so a change to smaller or larger packet values
		// also resets the scale.
		this.barChart1.setMaxValueByFraction(1.5D);
		this.barChart2.setMaxValueByFraction(1.5D);
		this.barChart3.setMaxValueByFraction(1.5D);
		this.barChart4.setMaxValueByFraction(1.5D);
	}

	private void configureChart(BarChart chart, String title) {
		// A starting maximum of 10 gives the charts a scale before any data arrives; adjustChart
		// changes it only when a value exceeds it.
		chart.setMaxValue(10L);
		chart.setTitle(title);
		chart.setVaryColors(true);
		chart.setShowGrid(true);
		chart.setShowTicks(true);
		chart.setLegendVisible(true);
		chart.setShowLabels(true);
		chart.setShowValueLabels(true);
	}

	public void showSessionView() {
		// Shows one chart card and the chart view card, then sets the button states. It shares
		// this pattern with showOverview but shows a different chart card.
		CardLayout chartCardsLayout = (CardLayout) this.chartCards.getLayout();
		chartCardsLayout.show(this.chartCards, decodeString7(""));
		CardLayout viewCardsLayout = (CardLayout) this.viewCards.getLayout();
		viewCardsLayout.show(this.viewCards, decodeString7(""));
		view.selectItem(decodeString7(""), false);
		view.selectItem(decodeString7(""), false);
		view.selectItem(decodeString7(""), true);
		view.setItemEnabled(decodeString7(""), true);
		view.setItemEnabled(decodeString7(""), true);
	}

	// XORs each character with a repeating five-value key.
	private static String decodeString7(String value) {
		// Works on a copy of the characters, so the argument string is left unchanged.
		char[] key = value.toCharArray();
		int k = key.length;
		int i = 0;
		while (i < k) {
			int mask;
			// The mask cycles with the index. For example, index 7 gives 7 % 5 = 2 and so uses 82;
			// index 10 starts the cycle again at 78.
			switch (i % 5) {
				case 0:
					mask = 78;
					break;
				case 1:
					mask = 19;
					break;
				case 2:
					mask = 82;
					break;
				case 3:
					mask = 6;
					break;
				default:
					mask = 5;
					break;
			}
			// XOR with the same mask undoes itself, so passing a result through this method again
			// gives back the input.
			key[i] = (char) (key[i] ^ mask);
			i++;
		}
		return new String(key);
	}
}
