// Stand-in for com.denova.ui.GridBagControl of the JExpress installer (not served): called members only.
package com.denova.ui;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class GridBagControl extends GridBagLayout {

    public GridBagControl(Container container) {
        container.setLayout(this);
    }

    public static GridBagConstraints getDefaultConstraints() {
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.WEST;
        return gc;
    }
}
