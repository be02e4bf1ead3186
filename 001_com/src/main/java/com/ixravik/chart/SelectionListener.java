package com.ixravik.chart;

import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Handles mouse clicks for selecting a slice.
 * <p/>
 * A slice is selected when it is clicked. Clicking outside of any slice clears the selection.
 */
class SelectionListener extends MouseAdapter implements ComponentListener {
    private final ChartBase chart;

    /** {@inheritDoc} */
    public void mouseReleased(MouseEvent e) {
        Point p = new Point(e.getX(), e.getY());
        OptionItem item = chart.itemAt(p);

        if (item == null) {
            // clear current selection
            chart.selectedValue = null;
            if (chart.selected != null) {
                chart.selected.setActive(false);
                chart.fireEvent(2, chart.selected);
                chart.selected = null;
            }
        } else if (item != chart.selected) {
            // mark selection
            chart.selectedValue = item.getValue();
            if (chart.selected != null) {
                chart.selected.setActive(false);
                chart.fireEvent(2, chart.selected);
            }
            item.setActive(true);
            chart.selected = item;
        }
        if (chart.selected != null) {
            // something is selected
            chart.fireEvent(1, chart.selected);
        }
        chart.needsRedraw = true;
        chart.repaint(1L);
    }

    /** Forces repaint() after a resize. */
    public void componentResized(ComponentEvent e) {
        chart.needsRedraw = true;
        chart.repaint(1L);
    }

    SelectionListener(ChartBase chart) {
        super();
        this.chart = chart;
    }

    /** {@inheritDoc} */
    public void componentShown(final ComponentEvent e) {
        // unused
    }

    /** {@inheritDoc} */
    public void componentHidden(final ComponentEvent e) {
        // unused
    }

    /** {@inheritDoc} */
    public void componentMoved(final ComponentEvent e) {
        // unused
    }
}
