/*
 * Passes every item state change, whatever its source or new state, to the owning dialog's
 * updateSubOptions without inspecting the event.
 */
package com.ixravik.ui.table;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemStateRelay implements ItemListener {
    public void itemStateChanged(ItemEvent event) {
	dialog.updateSubOptions();
    }

    ItemStateRelay(AdvancedOptionsDialog dialog) {
	this.dialog = dialog;
    }

    private final AdvancedOptionsDialog dialog;
}
