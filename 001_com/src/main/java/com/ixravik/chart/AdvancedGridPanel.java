/*
 * Wraps the advanced panel's option controls in a fixed 10-pixel margin on every side, since
 * layout managers place children inside getInsets.
 */
package com.ixravik.chart;

import java.awt.Insets;
import java.awt.Panel;

/**
 * Panel with margins.
 *
 */
class AdvancedGridPanel extends Panel {
    private final AdvancedSettingsPanel parent;

    /**
     * Create margin panel.
     */
    AdvancedGridPanel(AdvancedSettingsPanel parent) {
        this.parent = parent;
    }

    /**
     * Return insets.
     */
    public Insets getInsets() {
        return new Insets(10, 10, 10, 10);
    }
}
