package com.ixravik.chart;

import java.awt.Insets;
import java.awt.Panel;

/**
 * Panel with a fixed 10-pixel inset on every side.
 */
@SuppressWarnings({"deprecation",  "ClassNamePrefixedWithPackageName"})
class PaddedPanel extends Panel {
    private final DemoPanel owner;

    PaddedPanel(final DemoPanel parent) {
        super();
        this.owner = parent;
    }

    /** {@inheritDoc} */
    public Insets getInsets() {
        final Insets in = new Insets(10, 10, 10, 10);

        return in;
    }
}
