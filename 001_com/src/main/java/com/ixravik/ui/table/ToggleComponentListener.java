/*
 * Shows or hides rows of the owner's samples panel as entries of its legend are pressed or
 * released. It keeps a count of visible rows and refuses to hide the last one.
 */
package com.ixravik.ui.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;

class ToggleComponentListener extends ComponentAdapter implements ActionListener {
    private final HistoryPanel owner;

    ToggleComponentListener(HistoryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getSource() != owner.legend)
            return;

        String clickedLabel = actionEvent.getActionCommand();
        if (owner.legend.isPressed(clickedLabel)) {
            owner.visibleRows++;
            int rowIndex = ((Integer) owner.rowIndexByLabel.get(clickedLabel)).intValue();
            // The insert position is the number of visible rows before this one, which keeps the
            // original order: for rowIndex 3 with rows 0 and 2 visible, insertIndex is 2.
            int insertIndex = 0;
            for (int i = 0; i < rowIndex; i++) {
                Component previousRow = owner.rowComponents[i];
                if (previousRow.isVisible()) {
                    insertIndex++;
                }
            }

            Component targetRow = (Component) owner.rowsByLabel.get(clickedLabel);
            targetRow.setVisible(true);
            owner.samplesPanel.add(targetRow, insertIndex);
        } else {
            if (owner.visibleRows <= 1) {
                // the last visible row cannot be hidden, so re-select its entry
                owner.legend.select(clickedLabel);
            } else {
                owner.visibleRows--;
                Component rowComponent = (Component) owner.rowsByLabel.get(clickedLabel);
                owner.samplesPanel.remove(rowComponent);
                // Hidden rows are marked invisible, and the pressed branch relies on that flag
                // when it counts visible rows.
                rowComponent.setVisible(false);
            }
        }
        owner.doLayout();
    }
}
