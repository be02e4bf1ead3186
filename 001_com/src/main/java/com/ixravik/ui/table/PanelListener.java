/*
 * Connects tab-window events to the owner's card panel and to each RemotePanel's timer. onSelect
 * adds the panel's view as a card named by the panel's string form and shows it, and onOpen shows
 * that same card name and starts the timer, so selection must come first for the card to exist.
 * onClose resets the timer only for tabs still attached, and onCancel moves the view out of the
 * cards onto the west side of the event's frame.
 */
package com.ixravik.ui.table;

import com.ixravik.widgets.ButtonBar;
import com.ixravik.widgets.StateListener;
import com.ixravik.widgets.TabPanel;
import com.ixravik.widgets.WindowRequestEvent;

import java.awt.CardLayout;
import java.awt.Component;

class PanelListener implements StateListener {
    private final MonitorSession owner;

    public void onOpen(WindowRequestEvent e) {
        final Component c = e.getComponent();
        ((CardLayout) (owner.cards.getLayout())).
                show(owner.cards, "" + c);

        // A failed start, including a component that is not a RemotePanel, is printed after the
        // card has already been shown.
        try {
            (((RemotePanel) c)).startTimer();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onClose(WindowRequestEvent e) {
        if (!((TabPanel) owner.tabs).isDetached(e.getTitle())) {
            ((RemotePanel) e.getComponent()).resetTimer();
        }
    }

    public void onSelect(WindowRequestEvent e) {
        try {
            final RemotePanel rp = (RemotePanel) e.getComponent();
            // The card name "" + rp is rp.toString(), matching the name that onOpen shows.
            owner.cards.add("" + rp,
                    rp.getView());
            ((CardLayout) (owner.cards.getLayout())).
                    show(owner.cards, "" + rp);
        } catch (ClassCastException _e) {
            System.out.println(_e);
        } catch (NullPointerException _e) {
            System.out.println(_e);
        }
    }

    public void onCancel(WindowRequestEvent e) {
        try {
            final RemotePanel rp = (RemotePanel) e.getComponent();
            final ButtonBar bb = rp.getView();

            // With no view there is nothing to move, so cards and frame stay as they are.
            if (bb == null) {
                return;
            }

            (owner.cards).remove(bb);
            (e.getFrame()).add(java.awt.BorderLayout.WEST, bb);

            bb.setVisible(true);
        } catch (ClassCastException _e) {
            System.out.println(_e);
        } catch (NullPointerException _e) {
            System.out.println(_e);
        }
    }

    PanelListener(final MonitorSession owner) { this.owner = owner; }

    // Decodes an encoded string constant
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        int i = 0;
        while (i < cs.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 64;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        }
        return new String(cs);
    }
}
