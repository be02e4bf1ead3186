/*
 * Maps changes on the settings panel's four checkboxes and its level list onto the slider chart.
 * The flag box also enables the level list, whose selected text is matched against four strings to
 * choose style 0 to 3. One instance is shared by all five controls and tells them apart by
 * identity against SettingsPanel's fields. ChartBase.flag is read on every event, and options are
 * applied only while it is clear.
 */
package com.ixravik.chart;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Handle events of settings.
 *
 */
class SettingsItemListener implements ItemListener {
    private final SettingsPanel parent;

    /**
     * Handle state changes.
     */
    public void itemStateChanged(ItemEvent e) {
        boolean flag = ChartBase.flag;
        Object obj = e.getSource();

        if (!flag) {
            if (obj instanceof Checkbox) {
                // Get Object State
                Checkbox item = (Checkbox) obj;
                boolean bFlag = item.getState();

                // Apply changes
                if (!flag) {
                    // Each branch applies its setting and returns, so an event changes at most one
                    // option.
                    if (obj == parent.enableBox) {
                        parent.table.setLegendVisible(bFlag);
                        if (!flag) {
                            return;
                        }
                    }
                    if (!flag) {
                        if (obj == parent.flagBox) {
                            parent.table.setAutoBounds(bFlag);
                            // The level list is usable only while auto bounds is on.
                            parent.levelChoice.setEnabled(bFlag);
                            if (!flag) {
                                return;
                            }
                        }
                    }
                    if (!flag) {
                        if (obj == parent.modeBox) {
                            parent.table.setGridVisible(bFlag);
                            if (!flag) {
                                return;
                            }
                        }
                    }
                    if (!flag) {
                        if (obj == parent.sortBox) {
                            parent.table.setMarkerVisible(bFlag);
                        }
                    }
                }
                // A checkbox is never a choice
                return;
            }
            if (!(obj instanceof Choice)) {
                return;
            }
        } else if (!(obj instanceof Checkbox)) {
            // With the flag set only checkboxes get past this point
            return;
        }

        // Get String from Level
        Choice choice = (Choice) obj;
        if (!flag) {
            // Only the level list is handled; any other Choice event is dropped here before its
            // text is read.
            if (choice != parent.levelChoice) {
                return;
            }
        }
        String selected = choice.getSelectedItem();

        // Apply changes
        if (!flag) {
            // The first match wins, so equal strings would make later styles unreachable. Text
            // matching none leaves the style as it was.
            if (selected.equals(decryptString(""))) {
                parent.table.setStyle(0);
                if (!flag) {
                    return;
                }
            }
            if (!flag) {
                if (selected.equals(decryptString(""))) {
                    parent.table.setStyle(1);
                    if (!flag) {
                        return;
                    }
                }
            }
            if (!flag) {
                if (selected.equals(decryptString(""))) {
                    parent.table.setStyle(2);
                    if (!flag) {
                        return;
                    }
                }
            }
            if (selected.equals(decryptString(""))) {
                parent.table.setStyle(3);
            }
        }
    }

    /**
     * Create item listener.
     */
    SettingsItemListener(SettingsPanel parent) {
        this.parent = parent;
    }

    /**
     * XORs each character with one of five fixed values chosen by its index modulo 5, so indices 3
     * and 8 share a value. The output length equals the input length, and two passes restore the
     * input.
     */
    private static String decryptString(String encString) {
        char[] charSet = encString.toCharArray();
        int n = charSet.length;
        int j = 0;

        while (j < n) {
            int key;
            switch (j % 5) {
            case 0:
                key = 74;
                break;
            case 1:
                key = 60;
                break;
            case 2:
                key = 107;
                break;
            case 3:
                key = 97;
                break;
            default:
                key = 7;
                break;
            }
            charSet[j] = (char) (charSet[j] ^ key);
            j++;
        }
        return new String(charSet);
    }
}
