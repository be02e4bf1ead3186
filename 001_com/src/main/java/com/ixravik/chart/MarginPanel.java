package com.ixravik.chart;

import java.awt.Insets;
import java.awt.Panel;

/**
 * Panel with margins.
 *
 */
class MarginPanel extends Panel {
    private final DemoPanel parent;

    /**
     * Create margin panel.
     */
    MarginPanel(DemoPanel parent) {
        this.parent = parent;
    }

    /**
     * Return insets.
     */
    public Insets getInsets() {
        return new Insets(10, 10, 10, 10);
    }
}
