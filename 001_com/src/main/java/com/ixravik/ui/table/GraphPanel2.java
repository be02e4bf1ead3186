package com.ixravik.ui.table;

import com.ixravik.core.data.store.metadata.DialogWindow;
import com.ixravik.chart.HistoryChart;

import java.awt.Color;

/**
 * The rolling graph of one profile's (alarm's) value, one sample for each
 * update the server sends. ToolbarOwner keeps one for each profile and shows
 * it in a window of its own; active is true while that window is open.
 */
class GraphPanel2 extends HistoryChart {

    private final static Color NORMAL_COLOR = Color.black;

    private final static Color HIGHLIGHT_COLOR = new Color(0, 0, 96);

    private ToolbarOwner owner = null;

    private boolean highlighted = false;

    // the window showing this graph is open
    boolean active = false;

    GraphPanel2(ToolbarOwner owner, int capacity, DialogWindow entry) {
        super(capacity, 0L);
        this.owner = owner;
        addSample(entry);
    }

    public void addSample(DialogWindow entry) {
        addSample(entry, "");
    }

    public void addSample(DialogWindow entry, String label) {
        addSample(entry.getSize(), label);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        setBackground(highlighted ? HIGHLIGHT_COLOR : NORMAL_COLOR);
        repaint();
    }

    // an active graph follows its values with its scale
    public void setActive(boolean on) {
        setAutoScale(on);
    }
}
