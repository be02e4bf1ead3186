package com.ixravik.ui.table;

import com.ixravik.base.Logger;
import com.ixravik.a.b.b.metadata.RecordEntry;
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
    public void actionPerformed(ActionEvent event) {
        int mode = ControlFlow.flag;
        if (event.getSource() == this.controller.toolbar) {
            String command = event.getActionCommand();
            boolean matches = command.equals(decryptString(""));
            // with the flag set only the first command text is compared, and a match deletes
            if (mode == 0) {
                if (matches) {
                    this.controller.createEntry();
                    this.controller.toolbar.setPressed(decryptString(""), false);
                    return;
                }
                matches = command.equals(decryptString(""));
                if (matches) {
                    this.controller.renameEntry();
                    this.controller.toolbar.setPressed(decryptString(""), false);
                    return;
                }
                matches = command.equals(decryptString(""));
                if (matches) {
                    this.controller.copyEntry();
                    this.controller.toolbar.setPressed(decryptString(""), false);
                    return;
                }
                matches = command.equals(decryptString(""));
            }
            if (matches) {
                this.controller.deleteEntry();
                this.controller.toolbar.setPressed(decryptString(""), false);
            }
        }
    }

    public void onCancel(WindowRequestEvent event) {
        /* empty */
    }

    public void onClose(WindowRequestEvent event) {
        /* empty */
    }

    public void onOpen(WindowRequestEvent event) {
        this.controller.refreshView();
    }

    public void onSelect(TextStateEvent event) {
        int mode = ControlFlow.flag;
        Object source = event.getSource();
        Object value = event.getValue();
        int start = event.getStart();
        // with the flag set only the entry grid is checked, and a non-zero start opens the editor
        GridPanel grid = this.controller.entryGrid;
        handled: {
            if (mode == 0) {
                if (source == grid) {
                    if (start != 0 || !(value instanceof OptionGroup)) {
                        break handled;
                    }
                    RecordEntry entry = this.controller.getSelectedEntry();
                    if (entry != null) {
                        this.controller.selectEntry(entry);
                        int group = entry.getGroup();
                        if (group != this.controller.currentGroup) {
                            GroupItem item = (GroupItem) this.controller.groupItems
                                    .get(new Integer(this.controller.currentGroup));
                            if (item != null) {
                                item.setHighlighted(false);
                            }
                            item = (GroupItem) this.controller.groupItems
                                    .get(new Integer(group));
                            if (item != null) {
                                item.setHighlighted(true);
                            }
                            this.controller.currentGroup = group;
                        }
                    }
                    break handled;
                }
                grid = this.controller.indexGrid;
            }
            if (source == grid) {
                int check = start;
                if (mode == 0) {
                    if (start == 0 && value instanceof OptionGroup) {
                        OptionGroup row = (OptionGroup) value;
                        try {
                            Integer id = new Integer(row.getOption(0));
                            RecordEntry entry = (RecordEntry) this.controller.entriesById.get(id);
                            if (entry != null) {
                                this.controller.selectEntry(entry);
                            }
                        } catch (NumberFormatException e) {
                            Logger.log(false,
                                    new StringBuffer()
                                    .append(decryptString("")).append(row.getOption(0))
                                    .toString());
                        }
                        break handled;
                    }
                    if (start != 1) {
                        break handled;
                    }
                    check = value instanceof OptionGroup ? 1 : 0;
                }
                if (check != 0) {
                    this.controller.editor.open();
                }
            }
        }
        this.controller.refreshView();
    }

    public void onSelect(WindowRequestEvent event) {
        /* empty */
    }

    MainActionHandler(ToolbarOwner controller) {
        this.controller = controller;
    }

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
