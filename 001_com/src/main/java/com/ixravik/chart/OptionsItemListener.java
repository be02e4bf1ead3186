/*
 * Applies changes on the main demo panel's option controls to its graph. Seven checkboxes each
 * switch one graph setting, and the third also enables the panel's size list. The selected text of
 * any Choice event is matched against six strings: four choose a style and two choose an
 * orientation. One instance serves every registered control and matches checkbox sources by
 * identity against DemoPanel's fields. ChartBase.flag is read on each event, and options are
 * applied only while it is clear.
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
class OptionsItemListener implements ItemListener {
    /**
     * Owning panel, read at event time for the graph and for the checkboxes to compare against.
     */
    private final DemoPanel parent;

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

                // Apply changes to panel (activate)
                if (!flag) {
                    // Each matching branch applies its setting and returns, so one event changes
                    // at most one option.
                    if (obj == parent.option1Box) {
                        parent.graph.setLegendVisible(bFlag);
                        if (!flag) {
                            return;
                        }
                    }
                    if (!flag) {
                        if (obj == parent.option2Box) {
                            parent.graph.setShowLabels(bFlag);
                            if (!flag) {
                                return;
                            }
                        }
                    }
                    if (!flag) {
                        // The size list is usable only while auto bounds is on, so its enabled
                        // state follows this box.
                        if (obj == parent.option3Box) {
                            parent.graph.setAutoBounds(bFlag);
                            parent.sizeChoice.setEnabled(bFlag);
                            if (!flag) {
                                return;
                            }
                        }
                    }
                    if (!flag) {
                        if (obj == parent.option4Box) {
                            parent.graph.setShowGrid(bFlag);
                            if (!flag) {
                                return;
                            }
                        }
                    }
                    if (!flag) {
                        if (obj == parent.option5Box) {
                            parent.graph.setShowTicks(bFlag);
                            if (!flag) {
                                return;
                            }
                        }
                    }
                    if (!flag) {
                        if (obj == parent.option6Box) {
                            parent.graph.setShow3D(bFlag);
                            if (!flag) {
                                return;
                            }
                        }
                    }
                    if (!flag) {
                        if (obj == parent.option7Box) {
                            // The last checkbox test needs no return of its own, because the
                            // return below ends every checkbox event.
                            parent.graph.setShowValueLabels(bFlag);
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

        // Get String
        String selected = ((Choice) obj).getSelectedItem();

        // Apply changes (activate)
        if (!flag) {
            // Nothing checks which Choice raised the event, so any Choice whose text equals one of
            // these six strings changes the graph. The first match wins, and text matching none is
            // ignored.
            if (selected.equals(decryptString(""))) {
                parent.graph.setStyle(0);
                if (!flag) {
                    return;
                }
            }
            if (!flag) {
                if (selected.equals(decryptString(""))) {
                    parent.graph.setStyle(1);
                    if (!flag) {
                        return;
                    }
                }
            }
            if (!flag) {
                if (selected.equals(decryptString(""))) {
                    parent.graph.setStyle(2);
                    if (!flag) {
                        return;
                    }
                }
            }
            if (!flag) {
                if (selected.equals(decryptString(""))) {
                    parent.graph.setStyle(3);
                    if (!flag) {
                        return;
                    }
                }
            }
            if (!flag) {
                if (selected.equals(decryptString(""))) {
                    // Orientation uses the same selected-text match as style, giving 1 for the
                    // fifth string and 0 for the sixth.
                    parent.graph.setOrientation(1);
                    if (!flag) {
                        return;
                    }
                }
            }
            if (selected.equals(decryptString(""))) {
                parent.graph.setOrientation(0);
            }
        }
    }

    /**
     * Create item listener.
     */
    OptionsItemListener(DemoPanel parent) {
        this.parent = parent;
    }

    /**
     * XORs each character with one of five fixed values picked by index modulo 5; for example,
     * index 6 uses the second value. The length is kept, and applying it twice returns the input.
     */
    private static String decryptString(String encString) {
        char[] charSet = encString.toCharArray();
        int n = charSet.length;
        int j = 0;

        while (j < n) {
            int key;
            switch (j % 5) {
            case 0:
                key = 65;
                break;
            case 1:
                key = 35;
                break;
            case 2:
                key = 109;
                break;
            case 3:
                key = 15;
                break;
            default:
                key = 66;
                break;
            }
            charSet[j] = (char) (charSet[j] ^ key);
            j++;
        }
        return new String(charSet);
    }
}
