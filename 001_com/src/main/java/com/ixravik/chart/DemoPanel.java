/*
 * Builds an AWT demo panel with a bar chart in the centre and a bottom strip of seven checkboxes
 * and two choice lists. The chart sits inside a padded wrapper, and its labels and control
 * captions all come from decodeString. All nine controls share one OptionsItemListener that is
 * given this panel, so every item change goes through that single handler. The fields are
 * package-private, so other classes in the package can reach them. main shows the panel in a
 * 500x500 frame.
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

/**
 * Sample UI demonstrating chart options
 */
@SuppressWarnings({"deprecation",  "ClassNamePrefixedWithPackageName"})
public class DemoPanel extends Panel {

    /** bar chart shown in the demo */
    BarChart graph = null;

    Checkbox option1Box = null;

    Checkbox option2Box = null;

    Checkbox option3Box = null;

    Checkbox option4Box = null;

    Checkbox option5Box = null;

    Checkbox option6Box = null;

    Checkbox option7Box = null;

    private Choice styleChoice = null;

    /** disabled choice */
    Choice sizeChoice = null;

    /**
     * Instantiate a test panel and set up layout manager and various visual attributes
     */
    public DemoPanel() {
        setBackground(SystemColor.control);
        setLayout(new BorderLayout());

        // setup chart and demo values
        graph = new BarChart(10, 1000);

        // The value array is empty, so the chart is given no samples; the label array has ten
        // entries.
        long x[] = {};
        final String[] labels = {
                                    decodeString(""),
                                    decodeString(""),
                                    decodeString(""),
                                    decodeString(""),
                                    decodeString(""),
                                    decodeString(""),
                                    decodeString(""),
                                    decodeString(""),
                                    decodeString(""),
                                    decodeString("")
                                };

        graph.setAxisLabel(decodeString(""));
        graph.setValues(x);
        graph.setLabels(labels);

        // padded panel holding the chart
        final PaddedPanel wrapper = new PaddedPanel(this);

        wrapper.setLayout(new BorderLayout());
        wrapper.add(BorderLayout.CENTER, graph);

        // The wrapper's insets keep the chart 10 pixels from each edge, and BorderLayout CENTER
        // lets it take whatever space the bottom strip leaves.
        add(BorderLayout.CENTER, wrapper);

        final MarginPanel controls = new MarginPanel(this);

        // A 3x3 grid has nine cells, filled row by row in add order. The nine adds below fill it
        // exactly: row 1 holds options 1 to 3, row 2 holds options 4 and 5 with sizeChoice, and
        // row 3 holds options 6 and 7 with styleChoice. Reordering the adds moves controls between
        // cells.
        controls.setLayout(new GridLayout(3, 3));
        option1Box = new Checkbox(decodeString(""));
        option2Box = new Checkbox(decodeString(""));
        option3Box = new Checkbox(decodeString(""));
        option4Box = new Checkbox(decodeString(""));
        option5Box = new Checkbox(decodeString(""));
        option6Box = new Checkbox(decodeString(""));
        option7Box = new Checkbox(decodeString(""));
        sizeChoice = new Choice();
        sizeChoice.add(decodeString(""));
        sizeChoice.add(decodeString(""));
        sizeChoice.add(decodeString(""));
        sizeChoice.add(decodeString(""));

        // The selection is set before the choice is disabled, so it shows a fixed entry the user
        // cannot change, yet it still gets the shared listener.
        sizeChoice.select(decodeString(""));
        sizeChoice.setEnabled(false);
        styleChoice = new Choice();
        styleChoice.add(decodeString(""));
        styleChoice.add(decodeString(""));
        controls.add(option1Box);
        controls.add(option2Box);
        controls.add(option3Box);
        controls.add(option4Box);
        controls.add(option5Box);
        controls.add(sizeChoice);
        controls.add(option6Box);
        controls.add(option7Box);
        controls.add(styleChoice);

        // add listeners
        final OptionsItemListener uil = new OptionsItemListener(this);

        // One listener instance serves every control, so it must tell event sources apart itself.
        option1Box.addItemListener(uil);
        option2Box.addItemListener(uil);
        option3Box.addItemListener(uil);
        option4Box.addItemListener(uil);
        option5Box.addItemListener(uil);
        sizeChoice.addItemListener(uil);
        option6Box.addItemListener(uil);
        option7Box.addItemListener(uil);
        styleChoice.addItemListener(uil);

        add(BorderLayout.SOUTH, controls);
    }

    public static void main(final String[] args) {
        final Frame f = new Frame();

        f.setBackground(Color.gray);
        final DemoPanel pp = new DemoPanel();

        f.add(BorderLayout.CENTER, pp);
        f.setSize(500, 500);
        f.show();
    }
    
    // Each character is XORed with one of five key values picked by its index mod 5, so indices 0,
    // 5 and 10 share a key. The output has the input's length, and applying the method twice
    // returns the input.
    private static String decodeString(final String x) {
        final char[] c = x.toCharArray();
        int i = 0;

        // XOR each character with a repeating five-value key
        while (i < c.length) {
            final int n = ((i % 5) == 0) ? 0x36 :
                ((i % 5) == 1) ? 0x40 :
                ((i % 5) == 2) ? 0x47 :
                ((i % 5) == 3) ? 0x14 :
                0x19;
            c[i] ^= n;
            i++;
        }

        return new String(c);
    }

}
