/*
 * Shows the remote history of one source as a scrolling stack of strip charts, one per traffic
 * counter, with a tab bar that lists every chart. The constructor sizes each chart from the
 * source's history table. It then seeds the charts by replaying the stored samples through
 * onMessage, and only after that registers for live updates, so replayed and live samples take the
 * same path into the charts. doLayout keeps the stack tall enough for the rows currently shown,
 * and lets the scroll view take over once they outgrow it.
 */
package com.ixravik.ui.table;

import com.ixravik.chart.HistoryChart;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.TransferStats;
import com.ixravik.base.Logger;
import com.ixravik.widgets.LabeledBorderPanel;
import com.ixravik.widgets.ScrollPanel;
import com.ixravik.widgets.TabBar;
import com.ixravik.a.b.b.metadata.HistoryTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.SystemColor;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

public class HistoryPanel extends RemotePanel {

	////////////////////////////////////////////////////////////////
	// Constants:

	public static final int VIEW_TOTAL = 2;
	public static final int VIEW_RATE = 1;
	////////////////////////////////////////////////////////////////
	// Fields:

	private static final int COLUMN_COUNT = 11;
	private static final int COL_IN_BYTES = 0;
	private static final int COL_OUT_BYTES = 1;
	private static final int COL_TOTAL = 2;
	private static final int COL_PACKETS = 3;
	private static final int COL_ERRORS = 4;
	private static final int COL_DROPS = 5;
	private static final int COL_RATE_IN = 6;
	private static final int COL_RATE_OUT = 7;
	private static final int COL_PEAK = 8;
	private static final int COL_AVERAGE = 9;
	private static final int COL_LAST = 10;
	////////////////////////////////////////////////////////////////
	private HistoryChart[] meters = null;
	Panel samplesPanel = null;
	private ScrollPanel scrollView = null;
	TabBar legend = null;
	Component[] rowComponents = null;
	/**
	 * This table maps each column label to its bordered chart panel, and rowIndexByLabel maps it
	 * to its Integer index, so a tab name can be turned back into a row; two equal labels would
	 * overwrite each other.
	 */
	Hashtable rowsByLabel = null;
	Hashtable rowIndexByLabel = null;
	/**
	 * Counts the charts currently added to samplesPanel; doLayout multiplies the row height by it.
	 */
	int visibleRows = 0;

	/**
	 * Labels are indexed in step with the COL_ constants and serve as border titles, tab names and
	 * hashtable keys at once.
	 */
	private String[] columnLabels = {
			decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode("")
	};

	private RmonAgent rmiMonitor = null;
	private int scale = 0;
	private int sourceIndex = 0;

	////////////////////////////////////////////////////////////////
	public HistoryPanel(RmonAgent agent, int source) {
		Logger.showErrorDialog(agent != null, decode(""));
		sourceIndex = source;
		setLayout(new BorderLayout());
		setBackground(SystemColor.control);

		////////////////////////////
		// Initialize Strip Charts

		try {
			meters = new HistoryChart[COLUMN_COUNT];
			rowsByLabel = new Hashtable(COLUMN_COUNT);
			rowIndexByLabel = new Hashtable(COLUMN_COUNT);

			ToggleComponentListener listener = new ToggleComponentListener(this);
			addComponentListener(listener);

			samplesPanel = new Panel();
			samplesPanel.setLayout(new GridLayout(0, 1));
			rowComponents = new Component[COLUMN_COUNT];

			legend = new TabBar();
			legend.addActionListener(listener);

			// Every chart is created with the sample count of this source's history table, so all
			// eleven hold the same number of points.
			int sampleCount = ((HistoryTable)agent.get(2,source)).getSampleCount();
			for (int i = 0; i < COLUMN_COUNT; i++) {
				meters[i] = new HistoryChart(sampleCount, 0L);
				meters[i].setShowLabels(true);
				LabeledBorderPanel label = new LabeledBorderPanel(meters[i], columnLabels[i], 5);
				label.setPadding(5);
				rowComponents[i] = label;
				rowsByLabel.put(columnLabels[i], rowComponents[i]);
				rowIndexByLabel.put(columnLabels[i], new Integer(i));
				legend.addButton(columnLabels[i]);
				
				// Only indices 0 to 2 start visible and selected in the legend; the rest are built
				// and registered but kept out of samplesPanel, so visibleRows ends at 3.
				if (i<=COL_TOTAL) {
					samplesPanel.add(rowComponents[i]);
					legend.select(columnLabels[i]);
					visibleRows++;
				}
			}
			// The total chart is pinned to a maximum of 100 with auto-scaling off; the other
			// charts keep whatever scaling they were created with.
			meters[COL_TOTAL].setMaxValue(100L);
			meters[COL_TOTAL].setAutoScale(false);
			// Passes the value 2 to setStyle on every chart and records it for getScale.
			setScale(COL_TOTAL);

			scrollView = new ScrollPanel(samplesPanel);
			scrollView.setVerticalVisible(true);
			add(BorderLayout.CENTER, scrollView);
			add(BorderLayout.NORTH, legend);
			
			// Stored samples are replayed before the listener is registered, so the charts start
			// filled with history.
			TransferStats samples[] = agent.getHistorySamples(source); 
			for (int k=0; k<samples.length;k++) {
				onMessage(null, null, samples[k]);
			}

			agent.addListener(HistoryPanel.VIEW_TOTAL, source, this);
		} catch (RemoteException e) {
			System.out.println(decode(""));
			e.printStackTrace();
		} catch (IndexOutOfBoundsException i) {
			i.printStackTrace();
		}
	}

	////////////////////////////////////////////////////////////////
	// Methods:

	public void setScale(int value) {
		// Requires meters to be filled already, as the constructor ensures before its own call.
		scale = value;
		for (int i = 0; i < meters.length; i++) {
			meters[i].setStyle(value);
		}
	}

	public int getScale() {
		return(scale);
	}

	////////////////////////////////////////////////////////////////
	protected void onMessage( String source, String context, Object message ) {
		
		// Anything other than TransferStats is ignored, which is why the constructor can pass null
		// source and context.
		if (!(message instanceof TransferStats)) {
			return;
		}
		
		//////////////////////////////
		// Distribute sample to charts
		
		TransferStats stats = (TransferStats)message;
		long time = stats.getTimestamp();
		// One label, formatted from the timestamp with the UK locale, is attached to every chart,
		// so all charts share the same x-axis label for a sample.
		String label = new SimpleDateFormat( decode("") ,Locale.UK).format(new Date(time));

		// Counters 5, 6 and 15 feed the in, out and total charts; counters 7 to 14 feed the other
		// eight.
		meters[COL_IN_BYTES].addSample(stats.getCount5(), label);
		meters[COL_OUT_BYTES].addSample(stats.getCount6(), label);
		meters[COL_TOTAL].addSample(stats.getCount15(), label);

		meters[COL_PACKETS].addSample(stats.getCount7(), label);
		meters[COL_ERRORS].addSample(stats.getCount8(), label);
		meters[COL_RATE_IN].addSample(stats.getCount10(), label);
		meters[COL_DROPS].addSample(stats.getCount9(), label);

		meters[COL_RATE_OUT].addSample(stats.getCount11(), label);
		meters[COL_PEAK].addSample(stats.getCount12(), label);
		meters[COL_AVERAGE].addSample(stats.getCount13(), label);
		meters[COL_LAST].addSample(stats.getCount14(), label);
	}
	
	public int getSourceIndex() {
		return(sourceIndex);
	}

	public void doLayout() {
		super.doLayout();
		
		try {
			Dimension size = scrollView.getSize();
			// With rows that prefer 120 pixels and 3 visible, height is 360; in a 500-pixel
			// viewport it becomes 490 so the stack fills the view, while in a 300-pixel viewport
			// 360 stays and the panel scrolls.
			int height = rowComponents[0].getPreferredSize().height * visibleRows;
			if (height < size.height) {
				height = size.height - 10;
			}
			samplesPanel.setSize(size.width, height);
			// Validating before laying out makes the scroll view pick up the new panel size.
			scrollView.validate();
			scrollView.doLayout();
		} catch (NullPointerException e) {
			// layout can run before the scroll view has been created
		}
	}

	// Restores the text of an obscured string literal.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			// The key is chosen by position: index 7 gives 7 % 5 = 2 and key 97. XOR with the same
			// key restores a character, so applying this twice returns the input.
			switch (i % 5) {
				case 0:
					key = 37;
					break;
				case 1:
					key = 23;
					break;
				case 2:
					key = 97;
					break;
				case 3:
					key = 81;
					break;
				default:
					key = 100;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
