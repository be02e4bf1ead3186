/*
 * Builds a standalone demo screen with a pie chart in the centre, inside a margin panel, and a 3
 * by 3 grid of checkboxes and choice lists below it. One shared AdvancedItemListener applies
 * control changes to the chart through the package-visible fields, which it compares against each
 * event source. The dependent choice lists start disabled until their checkbox is ticked.
 * Construction may also invert the shared static StatefulNode.enabled, depending on
 * ChartBase.flag.
 */
package com.ixravik.chart;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.SystemColor;
import com.ixravik.rmi.StatefulNode;

public class AdvancedSettingsPanel extends Panel {
    // Constructor
    public AdvancedSettingsPanel() {
        super();
        boolean flag = ChartBase.flag;

        // GUI Settings
        setBackground(SystemColor.control);
        setLayout(new BorderLayout());

        // Create Items
        list = new PieChart(10);

        // Set Series Values
        long values[] = { };
        // The labels come from the position-keyed XOR helper at the bottom of this class, as does
        // every caption and list item below.
        String labels[] = {
                decryptString(""),
                decryptString(""),
                decryptString(""),
                decryptString(""),
                decryptString(""),
                decryptString(""),
                decryptString(""),
                decryptString(""),
                decryptString(""),
                decryptString(""), };

        // Set Options
        list.setTitle(decryptString(""));
        list.setValues(values);
        list.setLabels(labels);

        // Create Panel for Items
        Panel pList = new AdvancedListPanel(this);
        pList.setLayout(new BorderLayout());
        pList.add(BorderLayout.CENTER, list);
        add(BorderLayout.CENTER, pList);

        // Create Panel for Options
        Panel pOptions = new AdvancedGridPanel(this);
        // The nine cells are filled row by row. The first row holds the enable, sort and hidden
        // boxes; the second holds the flag box, its level list and a blank panel; the third holds
        // the mode box with the size and font lists it controls.
        pOptions.setLayout(new GridLayout(3, 3));
        enableBox = new Checkbox(decryptString(""));
        flagBox = new Checkbox(decryptString(""));
        modeBox = new Checkbox(decryptString(""));
        sortBox = new Checkbox(decryptString(""));
        hiddenBox = new Checkbox(decryptString(""));
        levelChoice = new Choice();
        levelChoice.add(decryptString(""));
        levelChoice.add(decryptString(""));
        levelChoice.add(decryptString(""));
        levelChoice.add(decryptString(""));
        levelChoice.select(decryptString(""));
        // Starts disabled because the flag box starts unchecked; the listener enables it when that
        // box is ticked.
        levelChoice.setEnabled(false);

        sizeChoice = new Choice();
        sizeChoice.add(decryptString(""));
        sizeChoice.add(decryptString(""));
        sizeChoice.add(decryptString(""));
        sizeChoice.add(decryptString(""));
        sizeChoice.add(decryptString(""));
        sizeChoice.add(decryptString(""));
        sizeChoice.add(decryptString(""));
        sizeChoice.add(decryptString(""));
        sizeChoice.select(decryptString(""));
        // Both this list and the font list stay disabled until the mode box is ticked. Their items
        // must parse as an int and a float respectively, or the listener throws.
        sizeChoice.setEnabled(false);

        fontChoice = new Choice();
        fontChoice.add(decryptString(""));
        fontChoice.add(decryptString(""));
        fontChoice.add(decryptString(""));
        fontChoice.add(decryptString(""));
        fontChoice.add(decryptString(""));
        fontChoice.add(decryptString(""));
        fontChoice.add(decryptString(""));
        fontChoice.add(decryptString(""));
        fontChoice.add(decryptString(""));
        fontChoice.select(decryptString(""));
        fontChoice.setEnabled(false);

        // Add Controls
        pOptions.add(enableBox);
        pOptions.add(sortBox);
        pOptions.add(hiddenBox);
        pOptions.add(flagBox);
        pOptions.add(levelChoice);
        pOptions.add(new Panel());
        pOptions.add(modeBox);
        pOptions.add(sizeChoice);
        pOptions.add(fontChoice);

        // Registered only after all fields are assigned, because the listener tells sources apart
        // by comparing them to these fields.
        AdvancedItemListener changeOptions = new AdvancedItemListener(this);
        enableBox.addItemListener(changeOptions);
        flagBox.addItemListener(changeOptions);
        modeBox.addItemListener(changeOptions);
        levelChoice.addItemListener(changeOptions);
        sortBox.addItemListener(changeOptions);
        hiddenBox.addItemListener(changeOptions);
        sizeChoice.addItemListener(changeOptions);
        fontChoice.addItemListener(changeOptions);
        add(BorderLayout.SOUTH, pOptions);

        // Inverts the shared static, so building this panel twice with the flag set restores the
        // original value. SettingsPanel later reads this value when it is constructed.
        if (flag) {
            StatefulNode.enabled = !StatefulNode.enabled;
        }

    }

    public static void main(String parg[]) {
        Frame frm = new Frame();
        frm.setBackground(Color.gray);
        AdvancedSettingsPanel pnl = new AdvancedSettingsPanel();
        frm.add(BorderLayout.CENTER, pnl);

        // pack runs after show, so the window is resized to its components' preferred size,
        // replacing the 320 by 320 set just before.
        frm.setSize(320, 320);
        frm.show();
        frm.pack();
    }

    // Class Data
    PieChart list = null;
    /**
     * Field initializers run before the constructor body, so these nulls never overwrite the
     * controls created there.
     */
    Checkbox enableBox = null;
    Checkbox flagBox = null;
    Checkbox modeBox = null;
    Checkbox sortBox = null;
    Checkbox hiddenBox = null;
    Choice levelChoice = null;
    Choice sizeChoice = null;
    Choice fontChoice = null;
    /**
     * Uses the same index-modulo-5 XOR as the listener's helper but with its own five values, so a
     * string round-trips only through the helper of its own class.
     */
    private static String decryptString(String encString) {
        char[] charSet = encString.toCharArray();
        int n = charSet.length;
        int j = 0;

        while (j < n) {
            int key;
            switch (j % 5) {
            case 0:
                key = 95;
                break;
            case 1:
                key = 2;
                break;
            case 2:
                key = 76;
                break;
            case 3:
                key = 49;
                break;
            default:
                key = 125;
                break;
            }
            charSet[j] = (char) (charSet[j] ^ key);
            j++;
        }
        return new String(charSet);
    }
}
