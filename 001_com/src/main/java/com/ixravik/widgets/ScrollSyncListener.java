/*
 * Keeps a ScrollPanel's content position and scrollbars in step. A scrollbar adjustment moves the
 * content to the negated bar value. A resize recomputes whether each bar is needed, adds it to or
 * removes it from clipPanel, and sets its maximum and visible amount from the content and viewport
 * sizes. All of this state lives on the host, whose viewPosition, visibility flags and bars this
 * listener reads and writes.
 */
package com.ixravik.widgets;

import java.awt.Dimension;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;

/**
 * Listener to synchronize scrollbar events with the clip panel position and
 * size
 */
class ScrollSyncListener extends ComponentAdapter implements
        AdjustmentListener {
    public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e)
    /* Really change the view when an adjustment happens to the component */
    {
        Object source = e.getSource();

        if (BufferedCanvas.mode == 0) {
            if (source == host.verticalBar) {
                // Content moves opposite to the bar; for example, a vertical value of 40 places
                // the content at y = -40, so the view starts 40 rows down.
                host.viewPosition.y = 0 - e.getValue();
            } else if (source == host.horizontalBar) {
                host.viewPosition.x = 0 - e.getValue();
            }
        } else if (source == host.verticalBar) {
            host.viewPosition.x = 0 - e.getValue();
        }
        host.content.setLocation(host.viewPosition.x, host.viewPosition.y);
    }

    public void componentResized(java.awt.event.ComponentEvent e)
    /* Figure out scrollbar state when component is sized */
    {
        // Layout runs first so the content and viewport sizes read next are current.
        host.doLayout();
        Dimension s1 = host.content.getSize();
        Dimension s2 = host.viewport.getSize();

        if (BufferedCanvas.mode == 0) {
            // In mode 0 a bar is added once the content overflows the viewport; for example,
            // content height 500 against viewport height 300 shows the vertical bar, and the
            // visibility flag stops it being added twice.
            if (s1.height > s2.height) {
                if (!host.verticalVisible) {
                    host.verticalVisible = true;
                    host.clipPanel.add(
                            java.awt.BorderLayout.EAST
                            , host.verticalBar);
                }
            } else if (host.verticalVisible) {
                // A bar is removed only when the view sits at 0 on that axis, so a scrolled view
                // keeps its bar until it is back at the origin.
                if (host.viewPosition.y == 0) {
                    host.verticalVisible = false;
                    host.clipPanel.remove(host.verticalBar);
                }
            }
            if (s1.width > s2.width) {
                if (!host.horizontalVisible) {
                    host.horizontalVisible = true;
                    host.clipPanel.add(
                            java.awt.BorderLayout.SOUTH
                            , host.horizontalBar);
                }
            } else if (host.horizontalVisible) {
                if (host.viewPosition.x == 0) {
                    host.horizontalVisible = false;
                    host.clipPanel.remove(host.horizontalBar);
                }
            }
        } else if (s1.height != 0) {
            host.doLayout();
            return;
        }
        // clipPanel is laid out before the viewport size is read again because adding or removing
        // a bar changes that size.
        host.clipPanel.doLayout();
        /* Set scrollbar max and visible */
        s2 = host.viewport.getSize();

        // The maximum is the full content extent and the visible amount is the viewport extent;
        // with 500 and 300 and a minimum of 0, the vertical bar's value ranges from 0 to 200.
        host.verticalBar.setMaximum(s1.height);
        host.verticalBar.setVisibleAmount(s2.height);
        host.horizontalBar.setMaximum(s1.width);
        host.horizontalBar.setVisibleAmount(s2.width);
        // Everything is consistent, but we may have changed something
        host.doLayout();
    }

    /**
     * the scroll panel kept in sync
     */
    private final ScrollPanel host;

    /**
     * constructor
     */
    ScrollSyncListener(ScrollPanel host) {
        super();

        this.host = host;
    }

    /**
     * Restores a string scrambled with a five-character XOR key.
     */
	private static String unscramble(String string) {
		final char[] buffer = string.toCharArray();
        int i = 0;
        while (i < buffer.length) {
            char shortx = buffer[i];
            switch(i % 5) {
                    case 0 : shortx ^= 31;
                    break;
                    case 1 : shortx ^= 108;
                    break;
                    case 2 : shortx ^= 108;
                    break;
                    case 3 : shortx ^= 79;
                    break;
                    default : shortx ^= 110;
            }
            buffer[i] = shortx;
            i++;
        }
        return new String(buffer);
	}
}
