package com.ixravik.chart;

import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Implements hovering for chart slices.
 * <p/>
 * This is used for both hovering and displaying percentages. Hovering will register
 * iff the draw percent flag is set or the chart is hoverable.
 */
class HoverListener extends MouseAdapter implements MouseMotionListener, ComponentListener {
    private final PieChart chart;

    HoverListener(PieChart chart) {
        super();
        this.chart = chart;
    }

    /** {@inheritDoc} */
    public void mouseDragged(MouseEvent e) {
        // Unused
    }

    /** {@inheritDoc} */
    public void componentResized(ComponentEvent e) {
        chart.buffer = null;
        chart.repaint(1L);
    }

    /** {@inheritDoc} */
    public void mouseMoved(MouseEvent e) {
        if (!chart.hoverable && !chart.showPercent) {
            return;
        }

        // track the slice under the pointer
        Point cur = new Point(e.getX(), e.getY());
        OptionItem item = chart.itemAt(cur);

        if (item == chart.hoveredSlice) {
            return;
        }
        chart.hoveredSlice = item;
        chart.repaint(1L);
    }

    /** {@inheritDoc} */
    public void mouseExited(MouseEvent e) {
        chart.hoveredSlice = null;
        chart.repaint(1L);
    }

    /** {@inheritDoc} */
    public void componentShown(ComponentEvent e) {
        // not implemented
    }
    /** {@inheritDoc} */
    public void componentHidden(ComponentEvent e) {
        // not implemented
    }
    /** {@inheritDoc} */
    public void componentMoved(ComponentEvent e) {
        // not implemented
    }
}
