/*
 * Routes commands, window open requests and grid selections back to the actions of a ToolbarOwner.
 * Action commands from the owner's view are matched against decoded command texts in a fixed order
 * and run create, edit, view or filter. After that, the view's selectItem is called with false.
 * Grid selections update the summary, move a highlight between graph windows keyed by record kind,
 * or open the selected row. Every selection ends by refreshing the buttons. When the shared
 * RemotePanel.mode is not 0, fewer commands and selections are recognised.
 */
package com.ixravik.ui.table;

import com.ixravik.base.Logger;
import com.ixravik.core.data.store.metadata.DialogWindow;
import com.ixravik.widgets.GridPanel;
import com.ixravik.widgets.OptionGroup;
import com.ixravik.widgets.SelectionListener;
import com.ixravik.widgets.StateListener;
import com.ixravik.widgets.TextStateEvent;
import com.ixravik.widgets.WindowRequestEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainActionHandler implements ActionListener, SelectionListener,
				   StateListener {
    /**
     * Only events whose source is the controller's view are considered. Each matching branch
     * returns right after its action, so at most one action runs per event.
     */
    public void actionPerformed(ActionEvent event) {
        int mode = RemotePanel.mode;
        if (event.getSource() == this.controller.view) {
            String command = event.getActionCommand();
            boolean matches = command.equals(decryptString(""));
            // with the flag set only the first command text is compared, and a match deletes
            if (mode == 0) {
                if (matches) {
                    this.controller.createRecord();
                    this.controller.view.selectItem(decryptString(""), false);
                    return;
                }
                matches = command.equals(decryptString(""));
                if (matches) {
                    this.controller.editSelected();
                    this.controller.view.selectItem(decryptString(""), false);
                    return;
                }
                matches = command.equals(decryptString(""));
                if (matches) {
                    this.controller.viewSelected();
                    this.controller.view.selectItem(decryptString(""), false);
                    return;
                }
                matches = command.equals(decryptString(""));
            }
            // When mode is 0 this holds the fourth comparison's result, otherwise the first one's.
            // Either way a match applies the filter and then calls selectItem.
            if (matches) {
                this.controller.applyFilter();
                this.controller.view.selectItem(decryptString(""), false);
            }
        }
    }

    /**
     * Cancel, close and window-select requests get no reaction; only an open request triggers a
     * refresh.
     */
    public void onCancel(WindowRequestEvent event) {
        /* empty */
    }

    public void onClose(WindowRequestEvent event) {
        /* empty */
    }

    /**
     * Refreshes the owner's button states as soon as an open request arrives.
     */
    public void onOpen(WindowRequestEvent event) {
        this.controller.updateButtons();
    }

    /**
     * Below, start is tested against 0 and 1, and value must be an OptionGroup row before any
     * record lookup or opening happens.
     */
    public void onSelect(TextStateEvent event) {
        int mode = RemotePanel.mode;
        Object source = event.getSource();
        Object value = event.getSourceObject();
        int start = event.getStart();
        // with the flag set only the entry grid is checked, and a non-zero start opens the editor
        GridPanel grid = this.controller.pendingTable;
        // The labelled block lets each branch break out early and still reach the final
        // updateButtons call. As a result, the buttons are refreshed after every selection,
        // handled or not.
        handled: {
            if (mode == 0) {
                if (source == grid) {
                    if (start != 0 || !(value instanceof OptionGroup)) {
                        break handled;
                    }
                    // Uses the owner's own idea of the selected record, not the event value, so a
                    // null result skips both the summary and the highlight.
                    DialogWindow entry = this.controller.selectedRecord();
                    if (entry != null) {
                        this.controller.updateSummary(entry);
                        int group = entry.getKind();
                        // The highlight moves only when the kind changes. With lastRow 2 and kind
                        // 5, window 2 is unhighlighted, window 5 is highlighted and lastRow
                        // becomes 5. A missing window under either key is skipped.
                        if (group != this.controller.lastRow) {
                            GraphPanel2 item = (GraphPanel2) this.controller.windows
                                    .get(new Integer(this.controller.lastRow));
                            if (item != null) {
                                item.setHighlighted(false);
                            }
                            item = (GraphPanel2) this.controller.windows
                                    .get(new Integer(group));
                            if (item != null) {
                                item.setHighlighted(true);
                            }
                            this.controller.lastRow = group;
                        }
                    }
                    break handled;
                }
                // The active table is checked only when the source was not the pending table.
                grid = this.controller.activeTable;
            }
            if (source == grid) {
                int check = start;
                if (mode == 0) {
                    if (start == 0 && value instanceof OptionGroup) {
                        OptionGroup row = (OptionGroup) value;
                        try {
                            // The row's first cell must hold a numeric id. Text 42 looks up
                            // rowRecords under Integer 42, while non-numeric text shows an error
                            // dialog that includes that text.
                            Integer id = new Integer(row.getItemText(0));
                            DialogWindow entry = (DialogWindow) this.controller.rowRecords.get(id);
                            if (entry != null) {
                                this.controller.updateSummary(entry);
                            }
                        } catch (NumberFormatException e) {
                            Logger.showErrorDialog(false,
                                    new StringBuffer()
                                    .append(decryptString("")).append(row.getItemText(0))
                                    .toString());
                        }
                        break handled;
                    }
                    // In mode 0 a start other than 0 or 1 does nothing, and start 1 opens the row
                    // only when the value is an OptionGroup.
                    if (start != 1) {
                        break handled;
                    }
                    check = value instanceof OptionGroup ? 1 : 0;
                }
                if (check != 0) {
                    this.controller.viewSelected();
                }
            }
        }
        this.controller.updateButtons();
    }

    public void onSelect(WindowRequestEvent event) {
        /* empty */
    }

    MainActionHandler(ToolbarOwner controller) {
        this.controller = controller;
    }

    /**
     * Returns a new string in which each character is XORed with one of five fixed keys, chosen by
     * index modulo 5. Index 7, for example, uses the key for position 2. Applying the method twice
     * restores the input.
     */
    private static String decryptString(String str) {
        char[] cs = str.toCharArray();
        int length = cs.length;
        int index = 0;
        // XOR with a five-step key; the first character is read even for empty input
        while (index < length) {
            char c = cs[index];
            int position = index % 5;
            int key;
            if (position == 0) {
                key = 69;
            } else if (position == 1) {
                key = 11;
            } else if (position == 2) {
                key = 120;
            } else if (position == 3) {
                key = 54;
            } else {
                key = 97;
            }
            cs[index] = (char) (c ^ key);
            ++index;
        }
        return new String(cs);
    }

    private final ToolbarOwner controller;
}
