/*
 * Handles mouse input for a TextToggle. A press sets selected and asks for a repaint within 1 ms.
 * In mode 0 a release either resets a non-toggleable button or sets the selection from
 * pendingSelected, firing the owner's action except where noted below.
 */
package com.ixravik.widgets;

import java.awt.event.MouseAdapter;

/**
 * Listener class to handle mouse presses on toggle buttons
 */
class ToggleListener extends MouseAdapter {
    private final TextToggle owner;

    public void mousePressed(java.awt.event.MouseEvent e) {
        owner.selected = true;
        owner.repaint(1);
    }

    public void mouseReleased(java.awt.event.MouseEvent e) {
        if (BufferedCanvas.mode == 0) {
            if (!owner.toggleable) {
                owner.setSelected(false);
                owner.fireAction();
                return;
            }
        }
        if (BufferedCanvas.mode == 0) {
            // When pendingSelected is set, the release deselects and returns without firing an
            // action; otherwise it selects and falls through to fireAction.
            if (owner.pendingSelected) {
                owner.setSelected(false);
                return;
            } else {
                owner.setSelected(true);
            }
        }
        owner.fireAction();
    }

    ToggleListener(TextToggle o) {
        super();
        owner = o;
    }
}
