/*
 * Turns user changes on the advanced settings controls into calls on the pie chart held by the
 * owning panel. One instance is registered on all eight controls, and each event source is matched
 * by identity against the panel's fields. Checkbox events switch one chart option and, for two
 * boxes, enable the dependent choice lists; choice events set style, tilt or depth from the
 * selected text. ChartBase.flag is read on every event, and options are applied only while it is
 * clear.
 */
package com.ixravik.chart;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Handle events of options.
 *
 */
class AdvancedItemListener implements ItemListener {
    /**
     * Owning panel, read at event time for the chart and for the controls to compare against.
     */
    private final AdvancedSettingsPanel parent;

    /**
     * Handle state changes.
     */
    public void itemStateChanged(ItemEvent e) {
        boolean flag = ChartBase.flag;
        Object obj = e.getSource();

        if (!flag) {
            if (obj instanceof Checkbox) {
                // Get Object State
                boolean bFlag = ((Checkbox) obj).getState();

                // Apply changes to panel
                if (!flag) {
                    // Each branch applies its setting and returns, so one event changes at most
                    // one checkbox option.
                    if (obj == parent.enableBox) {
                        parent.list.setLegendVisible(bFlag);
                        if (!flag) {
                            return;
                        }
                    }
                    if (!flag) {
                        // The level list only matters while this box is checked, so its enabled
                        // state follows the box.
                        if (obj == parent.flagBox) {
                            parent.list.setExploded(bFlag);
                            parent.levelChoice.setEnabled(bFlag);
                            if (!flag) {
                                return;
                            }
                        }
                    }
                    if (!flag) {
                        // The tilt and depth lists are usable only while this box is checked,
                        // matching their disabled start in the panel constructor.
                        if (obj == parent.modeBox) {
                            parent.list.setShow3D(bFlag);
                            parent.sizeChoice.setEnabled(bFlag);
                            parent.fontChoice.setEnabled(bFlag);
                            if (!flag) {
                                return;
                            }
                        }
                    }
                    if (!flag) {
                        if (obj == parent.sortBox) {
                            parent.list.setSorted(bFlag);
                            if (!flag) {
                                return;
                            }
                        }
                    }
                    if (!flag) {
                        if (obj == parent.hiddenBox) {
                            parent.list.setShowPercent(bFlag);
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
        Choice obj2 = (Choice) obj;
        if (!flag) {
            // The selected text is compared to four strings in turn, and the first match picks
            // style 0 to 3. Text matching none leaves the style unchanged, and if two of the
            // strings were equal only the earlier style could be reached.
            if (obj2 == parent.levelChoice) {
                // Apply changes
                String selected = obj2.getSelectedItem();
                if (!flag) {
                    if (selected.equals(decryptString(""))) {
                        parent.list.setStyle(0);
                        if (!flag) {
                            return;
                        }
                    }
                    if (!flag) {
                        if (selected.equals(decryptString(""))) {
                            parent.list.setStyle(1);
                            if (!flag) {
                                return;
                            }
                        }
                    }
                    if (!flag) {
                        if (selected.equals(decryptString(""))) {
                            parent.list.setStyle(2);
                            if (!flag) {
                                return;
                            }
                        }
                    }
                    if (selected.equals(decryptString(""))) {
                        parent.list.setStyle(3);
                    }
                }
                if (!flag) {
                    return;
                }
            }
        }
        if (!flag) {
            // The size list's text is parsed as an int, so a non-numeric item would throw
            // NumberFormatException out of the handler.
            if (obj2 == parent.sizeChoice) {
                // Get String from Size
                int selected = Integer
                        .parseInt(obj2.getSelectedItem());

                // Apply changes
                parent.list.setTilt(selected);
                if (!flag) {
                    return;
                }
            }
        }
        // Depth is parsed as a float, so an item like 2.5 works, but unparsable text throws
        // NumberFormatException.
        if (obj2 == parent.fontChoice) {
            // Get String from Size
            float selected = new Float(obj2.getSelectedItem())
                    .floatValue();

            // Apply changes
            parent.list.setDepth(selected);
        }
    }

    /**
     * Create item listener.
     */
    AdvancedItemListener(AdvancedSettingsPanel parent) {
        this.parent = parent;
    }

    /**
     * XORs each character with one of five fixed values chosen by its index modulo 5, so a
     * 7-character string uses the values at positions 0, 1, 2, 3, 4, 0, 1. The output keeps the
     * input's length, and running it twice restores the input.
     */
    private static String decryptString(String encString) {
        char[] charSet = encString.toCharArray();
        int n = charSet.length;
        int j = 0;

        while (j < n) {
            int key;
            switch (j % 5) {
            case 0:
                key = 71;
                break;
            case 1:
                key = 42;
                break;
            case 2:
                key = 96;
                break;
            case 3:
                key = 52;
                break;
            default:
                key = 76;
                break;
            }
            charSet[j] = (char) (charSet[j] ^ key);
            j++;
        }
        return new String(charSet);
    }
}
