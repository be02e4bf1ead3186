// Stand-in for com.denova.ui.GridBagControl of the JExpress installer (not served): called members only;
// a GridBagLayout that adds components to its container row by row.
package com.denova.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.Box;

public class GridBagControl extends GridBagLayout {
    Container container;

    public GridBagControl(Container container) {
        this.container = container;
        container.setLayout(this);
    }

    public static GridBagConstraints getDefaultConstraints() {
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.WEST;
        return gc;
    }

    /** A fresh copy of the default constraints. */
    public GridBagConstraints getConstraints() {
        return getDefaultConstraints();
    }

    /** Adds the component to the current row. */
    public void add(GridBagConstraints gc, Component c) {
        GridBagConstraints copy = (GridBagConstraints) gc.clone();
        copy.gridwidth = 1;
        container.add(c, copy);
    }

    /** Adds the component as the last one of its row. */
    public void endRow(GridBagConstraints gc, Component c) {
        GridBagConstraints copy = (GridBagConstraints) gc.clone();
        copy.gridwidth = GridBagConstraints.REMAINDER;
        container.add(c, copy);
    }

    public void endRow(Component c) {
        endRow(getDefaultConstraints(), c);
    }

    /** Adds a row of vertical space that takes the spare height. */
    public void addVerticalSpace() {
        GridBagConstraints gc = getDefaultConstraints();
        gc.weighty = 1.0;
        endRow(gc, Box.createVerticalGlue());
    }
}
