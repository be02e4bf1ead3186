/*
 * Forwards mouse enter and exit events to the HoverButton it was built with, whose package-private
 * onEnter and onExit restyle it.
 */
package com.ixravik.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HoverListener extends MouseAdapter {

    HoverButton button;

    HoverListener(HoverButton jbutton) {
        button = jbutton;
    }

    public void mouseEntered(MouseEvent evt) {
        button.onEnter(evt);
    }

    public void mouseExited(MouseEvent evt) {
        button.onExit(evt);
    }
}
