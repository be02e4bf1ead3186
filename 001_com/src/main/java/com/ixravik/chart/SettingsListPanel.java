package com.ixravik.chart;

import java.awt.Insets;
import java.awt.Panel;

/**
 * Panel with margins.
 *
 */
class SettingsListPanel extends Panel {
    private final SettingsPanel parent;

    /**
     * Create margin panel.
     */
    SettingsListPanel(SettingsPanel parent) {
        this.parent = parent;
    }

    /**
     * Return insets.
     */
    public Insets getInsets() {
        return new Insets(10, 10, 10, 10);
    }
}
