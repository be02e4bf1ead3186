package com.ixravik.chart;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Component listener which forces repaint when a container is resized
 */
class ChartResizeListener extends ComponentAdapter {
    private final HistoryChart chart;

    ChartResizeListener(HistoryChart chart) {
        super();
        this.chart = chart;
    }



    /** {@inheritDoc} */
    @Override
    public void componentResized(final ComponentEvent e) {
        chart.repaint();
    }

}
