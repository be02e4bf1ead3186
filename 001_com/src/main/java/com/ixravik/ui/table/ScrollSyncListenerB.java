/*
 * Does the same pairing as ScrollSyncListener for a ScrollPairPanel owner: a resize refreshes both
 * views' layout, and each scrollbar adjustment sets only its own view's scrollOffset and repaints
 * that view.
 */
package com.ixravik.ui.table;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ScrollSyncListenerB extends ComponentAdapter implements AdjustmentListener {
    private final ScrollPairPanel owner;

    ScrollSyncListenerB(ScrollPairPanel owner) {
        this.owner = owner;
    }

    public void componentResized(ComponentEvent componentEvent) {
        owner.primaryView.refreshLayout();
        owner.secondaryView.refreshLayout();
    }

    public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent) {
        Object eventSource = adjustmentEvent.getSource();
        // The event value is copied unchanged; for example, a primary scrollbar moved to 40 gives
        // primaryView.scrollOffset 40.
        if (eventSource == owner.primaryScroll) {
            owner.primaryView.scrollOffset = adjustmentEvent.getValue();
            owner.primaryView.repaint();
            return;
        }
        if (eventSource == owner.secondaryScroll) {
            owner.secondaryView.scrollOffset = adjustmentEvent.getValue();
            owner.secondaryView.repaint();
        }
    }
}
