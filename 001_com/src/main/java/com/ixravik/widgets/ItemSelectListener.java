/*
 * Turns input on a TabBar into changes to that bar's state. Releasing the mouse on a TextToggle
 * item fires the item's action command and, for a toggleable bar, moves the selection. The left
 * and right arrow actions shift scrollOffset and contentWidth and then lay the bar out again. This
 * listener keeps no state of its own, so scrollOffset, contentWidth, allVisible and selectedButton
 * on the owner must stay consistent with its buttons vector.
 */
package com.ixravik.widgets;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Class to listen to selections of tab panel items
 */
class ItemSelectListener extends MouseAdapter implements ActionListener {
    private final TabBar owner;

    /**
     * Listener class to handle mouse presses on the tab bar items
     */
    public void mouseReleased(MouseEvent e) {
        Object s;

        // When BufferedCanvas.mode is 0, events from anything other than a TextToggle are ignored
        // before the cast below.
        if (BufferedCanvas.mode == 0) {
            s = e.getSource();
            if (!(s instanceof TextToggle)) {
                return;
            }
        } else {
            s = e.getSource();
        }
        TextToggle b = (TextToggle) s;

        // The action command fires whether or not the bar is toggleable; selection bookkeeping
        // follows only for toggleable bars.
        owner.fireAction(b.getActionCommand());
        if (owner.toggleable) {
            if (BufferedCanvas.mode == 0) {
                // Releasing the current selection again toggles it, while choosing another item
                // deselects the previous one, and a null selectedButton means nothing was selected
                // yet.
                if (b == owner.selectedButton) {
                    b.toggle();
                } else {
                    if (owner.selectedButton != null) {
                        owner.selectedButton.setSelected(false);
                    }
                }
            } else {
                owner.selectedButton.setSelected(false);
            }
            owner.selectedButton = b;
        }
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    /* Left and right arrow events acknowledged */
    {
        Object s;

        if (BufferedCanvas.mode == 0) {
            s = e.getSource();
            if (s == owner.leftArrow) {
                // The left arrow steps back one item and adds that item's width to contentWidth;
                // for example, offset 2 becomes 1 and the width of buttons[1] is added, while at
                // offset 0 it only lays the bar out again.
                if (owner.scrollOffset > 0) {
                    owner.contentWidth += ((Component) owner.buttons
                            .elementAt(--owner.scrollOffset)).getSize().width;
                    owner.allVisible = true;
                } else {
                    owner.doLayout();
                    return;
                }
            } else if (s == owner.rightArrow) {
                // The right arrow advances only while allVisible is true, subtracting the width of
                // the item scrolled past and then incrementing scrollOffset.
                if (owner.allVisible) {
                    owner.contentWidth -= ((Component) owner.buttons
                            .elementAt(owner.scrollOffset++)).getSize().width;
                }
            }
        } else {
            s = e.getSource();
        }
        owner.doLayout();
    }

    /**
     * constructor
     */
    ItemSelectListener(TabBar o) {
        super();
        owner = o;
    }
}
