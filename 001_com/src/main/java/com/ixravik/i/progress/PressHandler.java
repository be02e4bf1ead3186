/*
 * Sets the raised flag of a BevelIndicator on mouse press, clears it on release, and repaints each
 * time.
 */
package com.ixravik.i.progress;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows a BevelIndicator lowered while the mouse is pressed on it.
 */
class PressHandler extends MouseAdapter {

    private final BevelIndicator indicator;

    PressHandler(BevelIndicator indicator) {
        this.indicator = indicator;
    }

    public void mousePressed(MouseEvent e) {
        BevelIndicator.setRaised(indicator, true);
        // The repaint is needed because setting the flag alone does not redraw the indicator.
        indicator.repaint();
    }

    public void mouseReleased(MouseEvent e) {
        BevelIndicator.setRaised(indicator, false);
        indicator.repaint();
    }
}
