package com.ixravik.ui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class CardSwitchListener2 extends ComponentAdapter implements ActionListener {
    private final DetailsCardPanel owner;

    CardSwitchListener2(DetailsCardPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        Object eventSource = actionEvent.getSource();
        if (eventSource == owner.cardSelector) {
            String cardName = actionEvent.getActionCommand();
            // The action command must equal a card name; CardLayout does nothing for an unknown
            // name.
            owner.cardLayout.show(owner.cardHost, cardName);
        }
    }

    /**
     * Hiding the panel is passed on to onHidden.
     */
    public void componentHidden(ComponentEvent componentEvent) {
        owner.onHidden();
    }
}
