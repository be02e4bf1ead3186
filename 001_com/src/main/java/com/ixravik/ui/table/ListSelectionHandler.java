/*
 * Keeps the profile dialog's confirm button and option widgets in step with selections in its main
 * list, sub-list and mode choice, and with text selection events. With RemotePanel.mode at 0 only
 * SELECTED item events count. A main-list pick reloads sub-options, values and enabled state. A
 * sub-list pick only re-checks the button, and a mode-choice change refreshes enabled state.
 */
package com.ixravik.ui.table;

import com.ixravik.widgets.SelectionListener;
import com.ixravik.widgets.TextStateEvent;

import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ListSelectionHandler implements ItemListener, SelectionListener {
    public void onSelect(TextStateEvent evt) {
	this.controller.button.setEnabled(this.controller.canConfirm
						     ());
    }

    public void itemStateChanged(ItemEvent event) {
	int mode = RemotePanel.mode;
	Object source = event.getSource();
	// with the flag set the event itself is compared, so only the mode choice can match
	Object target = event;
	if (mode == 0) {
	    // ItemEvent.SELECTED is 1, so deselections are dropped here.
	    if (event.getStateChange() != 1)
		return;
	    target = source;
	}
	List list = this.controller.mainList;
	if (mode == 0) {
	    if (target == list) {
                // An AWT List reports the row index as an Integer item, so the row text is read
                // back from the list.
                int index = ((Integer) event.getItem()).intValue();
                String string = this.controller.mainList.getItem(index);
                this.controller.updateSubOptions(string);
                this.controller.updateValues(string);
                this.controller.updateEnabledState();
                this.controller.button
                        .setEnabled(this.controller.canConfirm());
                return;
            }
	    list = this.controller.subList;
	}
	if (target == list) {
	    this.controller.button.setEnabled(this.controller
							 .canConfirm());
	    return;
	}
	if (source != this.controller.modeChoice)
	    return;
	this.controller.updateEnabledState();
    }

    ListSelectionHandler(ProfileDialog controller) {
	this.controller = controller;
    }

    private final ProfileDialog controller;
}
