/*
 * Handles mouse input on a TabPanel. A press on a scroll arrow marks that arrow selected, and a
 * press on a tab either selects it or opens it in a window. A release over an arrow shifts
 * scrollOffset by 20 and then deselects the arrow. The listener reads the panel's arrow bounds,
 * tabEnds and windowCount and keeps no state of its own.
 */
package com.ixravik.widgets;

import java.awt.Point;
import java.awt.event.MouseAdapter;

/**
 * Class to listen to selections of tab panel items
 */
class SelectionListener2 extends MouseAdapter {
    private final TabPanel owner;

    public void mousePressed(java.awt.event.MouseEvent e) {
        Point p = new Point(e.getX(), e.getY());

        if (BufferedCanvas.mode == 0) {
            // Arrow regions are tested before tabs, so a press on an arrow never selects a tab
            // beneath it.
            if (owner.scrollBack.bounds.contains(p)) {
                owner.scrollBack.setSelected(true);
                return;
            }
            if (owner.scrollForward.bounds.contains(p)) {
                owner.scrollForward.setSelected(true);
                return;
            }
            String sel = owner.tabAt(p);

            if (sel == null) {
                return;
            }
            sel = owner.tabAt(p);
            boolean open = false;

            // A meta-down press, which AWT reports for the right button, on the tab that is
            // already selected opens that tab in a window; any other press on a tab just selects
            // it.
            if (owner.selected != null) {
                if (owner.selected.equals(sel)) {
                    open = e.isMetaDown();
                }
            }
            if (open) {
                owner.openWindowFrame(sel);
            } else {
                owner.select(sel);
            }
        } else {
            if (owner.scrollBack.bounds.contains(p)) {
                owner.scrollForward.setSelected(true);
            }
            String sel = owner.tabAt(p);

            if (owner.selected.equals(sel)) {
                owner.openWindowFrame(sel);
            }
            owner.select(sel);
        }
    }

    public void mouseReleased(java.awt.event.MouseEvent e) {
        Point p = new Point(e.getX(), e.getY());

        if (BufferedCanvas.mode == 0) {
            if (owner.scrollBack.bounds.contains(p)) {
                // Scrolling back subtracts 20 and clamps at 0; for example, offset 10 becomes 0,
                // not -10.
                owner.scrollOffset -= 20;
                owner.scrollOffset = Math.max(owner.scrollOffset, 0);
                owner.scrollBack.setSelected(false);
                return;
            }
            if (owner.scrollForward.bounds.contains(p)) {
                // Scrolling forward advances only while the end of the last tab lies beyond the
                // back arrow's x position, and windowCount must be at least 1 for this index to be
                // valid.
                if (owner.tabEnds[owner.windowCount - 1] > owner.scrollBack.bounds.x) {
                    owner.scrollOffset += 20;
                }
            } else {
                return;
            }
        } else if ((owner.scrollBack.bounds.contains(p) ? 1 : 0) > owner.scrollBack.bounds.x) {
            owner.scrollOffset += 20;
        }
        owner.scrollForward.setSelected(false);
    }

    /**
     * constructor
     */
    SelectionListener2(TabPanel owner) {
        super();
        this.owner = owner;
    }
}
