/*
 * Builds the settings demo screen, with a slider chart holding four series and row labels in the
 * centre and a 2 by 3 grid of four checkboxes and a level list below. A shared
 * SettingsItemListener applies control changes to the chart through the package-visible fields.
 * Construction can also invert the static ChartBase.flag, which every listener reads on each
 * event.
 */
package com.ixravik.chart;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import com.ixravik.rmi.StatefulNode;

public class SettingsPanel extends Panel {
    // Constructor
    public SettingsPanel() {
        super();
        // Captured at entry, so the inversion at the end is based on the value on entry.
        boolean flag = ChartBase.flag;

        // GUI Settings
        setBackground(SystemColor.control);
        setLayout(new BorderLayout());

        // Create the Chart
        table = new SliderChart(4, 10, 1000L);
        table.setTitle(decryptString(""));

        // Set Series Values
        long values1[] = {};
        long values2[] = {};
        long values3[] = {};
        long values4[] = {};
        table.setSeries(0, values1);
        table.setSeries(1, values2);
        table.setSeries(2, values3);
        table.setSeries(3, values4);

        // Set Labels
        table.setRowLabel(0, decryptString(""));
        table.setRowLabel(1, decryptString(""));
        table.setRowLabel(2, decryptString(""));
        table.setRowLabel(3, decryptString(""));

        // Create Panel for Items
        Panel pTable = new SettingsListPanel(this);
        pTable.setLayout(new BorderLayout());
        pTable.add(BorderLayout.CENTER, table);
        add(BorderLayout.CENTER, pTable);

        // Create Panel for Options
        Panel pOptions = new SettingsGridPanel(this);
        // Filled row by row, so the level list lands in the third column under the flag box that
        // enables it, with an empty label holding the middle cell.
        pOptions.setLayout(new GridLayout(2, 3));
        enableBox = new Checkbox(decryptString(""));
        flagBox = new Checkbox(decryptString(""));
        modeBox = new Checkbox(decryptString(""));
        sortBox = new Checkbox(decryptString(""));
        levelChoice = new Choice();
        levelChoice.add(decryptString(""));
        levelChoice.add(decryptString(""));
        levelChoice.add(decryptString(""));
        levelChoice.add(decryptString(""));
        levelChoice.select(decryptString(""));
        // Disabled to match the flag box's unchecked start; the listener turns it on with that
        // box.
        levelChoice.setEnabled(false);

        // Add Controls
        pOptions.add(enableBox);
        pOptions.add(modeBox);
        pOptions.add(flagBox);
        pOptions.add(sortBox);
        pOptions.add(new Label());
        pOptions.add(levelChoice);

        SettingsItemListener changeOptions = new SettingsItemListener(this);
        enableBox.addItemListener(changeOptions);
        flagBox.addItemListener(changeOptions);
        modeBox.addItemListener(changeOptions);
        levelChoice.addItemListener(changeOptions);
        sortBox.addItemListener(changeOptions);

        add(BorderLayout.SOUTH, pOptions);

        // When StatefulNode.enabled is set, ChartBase.flag becomes the opposite of its value on
        // entry, which changes how every later item event is dispatched.
        if (StatefulNode.enabled) {
            ChartBase.flag = !flag;
        }
    }

    public static void main(String parg[]) {
        Frame frm = new Frame();
        frm.setBackground(Color.gray);

        SettingsPanel pnl = new SettingsPanel();
        frm.add(BorderLayout.CENTER, pnl);

        frm.setSize(320, 320);
        // pack after show resizes the visible window to its preferred size, replacing the 320 by
        // 320 set above.
        frm.show();
        frm.pack();
    }

    // Class Data
    SliderChart table = null;
    /**
     * Field initializers run before the constructor body, so these nulls never overwrite the
     * controls built there.
     */
    Checkbox enableBox = null;
    Checkbox flagBox = null;
    Checkbox modeBox = null;
    Checkbox sortBox = null;
    Choice levelChoice = null;
    /**
     * Uses the same index-modulo-5 XOR as the listener's helper but with different values, so a
     * string round-trips only through its own class's helper.
     */
    private static String decryptString(String encString) {
        char[] charSet = encString.toCharArray();
        int n = charSet.length;
        int j = 0;

        while (j < n) {
            int key;
            switch (j % 5) {
            case 0:
                key = 16;
                break;
            case 1:
                key = 44;
                break;
            case 2:
                key = 57;
                break;
            case 3:
                key = 126;
                break;
            default:
                key = 65;
                break;
            }
            charSet[j] = (char) (charSet[j] ^ key);
            j++;
        }
        return new String(charSet);
    }
}
