/*
 * Ties the owner's two scrollbars to its two views. A resize refreshes the layout of both views. A
 * scrollbar change copies its value into the matching view's scroll offset and repaints only that
 * view.
 */
package com.ixravik.ui.table;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ScrollSyncListener extends ComponentAdapter implements AdjustmentListener {
    private final DualScrollPanel owner;

    ScrollSyncListener(DualScrollPanel owner) {
        this.owner = owner;
    }

    @Override
    public void componentResized(ComponentEvent componentEvent) {
        owner.primaryView.refreshLayout();
        owner.secondaryView.refreshLayout();
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent) {
        Object eventSource = adjustmentEvent.getSource();
        // The return keeps a primary-scrollbar event from reaching the secondary check; events
        // from any other source change nothing.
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
