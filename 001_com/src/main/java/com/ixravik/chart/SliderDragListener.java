package com.ixravik.chart;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Dragging listener which moves the slider vertically while the mouse is pressed
 */
class SliderDragListener extends MouseAdapter implements MouseMotionListener {
    private final SliderChart chart;

    SliderDragListener(SliderChart chart) {
        super();
        this.chart = chart;
    }

    /** A press moves the marker the same way as a drag */
    @Override
    public void mousePressed(final MouseEvent e) {
        mouseDragged(e);
    }

    @Override
    public void mouseDragged(final MouseEvent e) {
        if (!chart.markerVisible) {
            return;
        }
        int mx = e.getX();
        final int my = e.getY();
        final Rectangle plot = chart.getPlotArea(chart.getSize());

        // ignore drags outside the marker strip beside the chart area
        if ((mx < plot.x + plot.width - 3) || (mx > plot.x + plot.width + 9)) {
            return;
        }
        if ((my < plot.y) || (my > plot.y + plot.height)) {
            return;
        }
        // reposition marker
        chart.marker.y = my;

        float os = 1 - ((float) (my - plot.y) / (plot.height));

        chart.currentMax = (int) (os *  chart.defaultMax);
        chart.repaint(1L);
    }

    /** Not used */
    @Override
    public void mouseMoved(final MouseEvent e) {
        // unused
    }
}
