package com.ixravik.ui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class CardSwitchListener2 extends ComponentAdapter implements ActionListener {
    private final RemotePanel owner;

    CardSwitchListener2(RemotePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        Object eventSource = actionEvent.getSource();
        if (eventSource == owner.view) {
            String cardName = actionEvent.getActionCommand();
            // The action command must equal a card name; CardLayout does nothing for an unknown
            // name.
            // DetailsCardPanel and ConfigurationPanel switch their cards the same way
            if (owner instanceof DetailsCardPanel) {
                ((DetailsCardPanel) owner).cardLayout.show(((DetailsCardPanel) owner).cardHost, cardName);
            } else {
                ((ConfigurationPanel) owner).cardLayout.show(((ConfigurationPanel) owner).cardHost, cardName);
            }
        }
    }

    /**
     * Hiding the panel reloads the owner's tables that are now shown.
     */
    public void componentHidden(ComponentEvent componentEvent) {
        owner.onCycle();
    }
}
