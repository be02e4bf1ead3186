/*
 * Handles a user closing a frame window: it marks the given dialog inactive, hides and disposes
 * the frame, then has the owner update its buttons.
 */
package com.ixravik.ui.table;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter {
    private final ToolbarOwner owner;
    private final GraphPanel2 dialog;

    DialogCloseListener(ToolbarOwner owner, GraphPanel2 dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent e) {
        Object source = e.getSource();
        // Close events from windows that are not Frames are ignored.
        if (source instanceof Frame) {
            dialog.active = false;
            ((Frame) source).setVisible(false);
            ((Frame) source).dispose();
            owner.updateButtons();
        }
    }
}
