/*
 * Switches the owner's card layout and relays hide events: an action from the owner's card
 * selector shows the card named by its action command, and hiding the watched component calls the
 * owner's onHidden.
 */
package com.ixravik.ui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class CardPanelSwitchListener extends ComponentAdapter implements ActionListener {
    private final MainPanel owner;

    CardPanelSwitchListener(MainPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        Object eventSource = actionEvent.getSource();
        // Actions from any other source are ignored.
        if (eventSource == owner.cardSelector) {
            String cardName = actionEvent.getActionCommand();
            owner.cardLayout.show(owner.cards, cardName);
        }
    }

    @Override
    public void componentHidden(ComponentEvent componentEvent) {
        owner.onHidden();
    }
}
