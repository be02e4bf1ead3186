/*
 * Holds a list of long[] samples and a vertical range, and shows them beside a legend while
 * PlotArea reads its fields to draw. Each addSeries call appends one sample whose index i feeds
 * the i-th line. When minEnabled or maxEnabled is set, the matching bound widens to take in every
 * value added; otherwise that bound stays as given. clear drops the samples and resets only the
 * enabled bounds, and main opens a demo window with a fixed range of 0 to 10.
 */
package app.sorting.ui;

import capture.ConfigLoader;
import com.ixravik.rmi.StatefulNode;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class RangeChart extends JPanel {

    String[] seriesNames;

    /**
     * Each element is a long[]; element order is the left-to-right order on the plot.
     */
    Vector series = new Vector();

    /**
     * Start at the opposite extremes so the first value added replaces both.
     */
    long maxValue = Long.MIN_VALUE;
    long minValue = Long.MAX_VALUE;
    boolean maxEnabled, minEnabled;
    int topMargin = 20;
    int leftMargin = 20;
    /**
     * Sized to ConfigLoader.getEntries().size() plus 16, matching the initializer loop below.
     */
    Color[] palette = new Color[ConfigLoader.getEntries().size() + 16];

    {
        for (int i = 0; i < ConfigLoader.getEntries().size() + 16; i++) {
            java.util.Random random = new java.util.Random();

            // Per-index formulas vary the colors; i = 5 gives r 365, g 82, b 65, which the modulo
            // below turns into (110, 82, 65).
            int r = i % 7 * 73;
            System.out.println(decodeString("") + r);

            int g = (i % 3 * 41);
            System.out.println(decodeString("") + g);

            int b = (i % 13 * 13);
            System.out.println(decodeString("") + b);

            // keep each component within Color's 0-255 range
            palette[i] = new Color(r % 255, g % 255, b % 255);
        }
    }

    public RangeChart (String[] seriesNames) {
        // Min and max start at the int extremes with both bounds enabled, so the data added later
        // sets the range.
        this(seriesNames, null, Integer.MAX_VALUE, Integer.MIN_VALUE, true, true);
    }

    RangeChart (String[] seriesNames, long[][] series) {
        this(seriesNames, series, Integer.MAX_VALUE, Integer.MIN_VALUE, true, true);
    }

    /**
     * Fixed bounds: widening is off, so min and max stay as passed whatever data arrives.
     */
    RangeChart (String[] seriesNames, long[][] series, long min, long max) {
        this(seriesNames, series, min, max, false, false);
    }

    RangeChart (String[] seriesNames, long[][] series,
                long min, long max, boolean minEnabled, boolean maxEnabled) {
        this.seriesNames = seriesNames;
        this.maxEnabled = maxEnabled;
        this.minEnabled = minEnabled;
        this.minValue = min;
        this.maxValue = max;

        if (series != null) {
            for (int i = 0; i < series.length; i++) {
                // Stores the array itself, so later changes to it show on the next repaint.
                this.series.addElement(series[i]);
                for (int j = 0;
                     j < series[i].length; j++) {
                    if (maxEnabled) {
                        if (series[i][j] > maxValue) {
                            maxValue = series[i][j];
                        }
                    }
                    if (minEnabled) {
                        if (series[i][j] < minValue) {
                            minValue = series[i][j];
                        }
                    }
                }
            }
        }

        // Plot and legend sit side by side, plot first.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        PlotArea plotArea = new PlotArea(this);
        add(plotArea);

        Legend legend = new Legend(this);
        add(legend);

        // instanceCount only counts charts built while StatefulNode.enabled is set.
        if (StatefulNode.enabled) {
            instanceCount++;
        }
    }

    /**
     * Enabled bounds widen before the repaint, so the new sample is drawn to the updated scale.
     */
    public void addSeries (long[] data) {
        series.addElement(data);
        
        for (int j = 0; j < data.length; j++) {
            if (maxEnabled) {
                if (data[j] > maxValue) {
                    maxValue = data[j];
                }
            }
            if (minEnabled) {
                if (data[j] < minValue) {
                    minValue = data[j];
                }
            }
        }
        repaint();
    }

    /**
     * Fixed bounds survive clear; only enabled ones return to the starting extremes.
     */
    public void clear () {
        series.removeAllElements();
        if (maxEnabled) {
            maxValue = Long.MIN_VALUE;
        }
        if (minEnabled) {
            minValue = Long.MAX_VALUE;
        }
        repaint();
    }

    void setMinValue (int value) {
        minValue = value;
    }

    void setMaxValue (int value) {
        maxValue = value;
    }

    void setMinEnabled (boolean minEnabled) {
        this.minEnabled = minEnabled;
    }

    void setMaxEnabled (boolean maxEnabled) {
        this.maxEnabled = maxEnabled;
    }

    public Dimension getPreferredSize () {
        return new Dimension(300, 200);
    }

    /**
     * Opens a demo frame with two named lines, no data and a fixed range of 0 to 10; closing it
     * exits the JVM.
     */
    public static void main (String[] args) {
        int countAtStart = instanceCount;
        String[] seriesNames = new String[] { decodeString(""), decodeString("") };
        long[][] series = new long[][] {};

        JFrame frame = new JFrame();
        frame.addWindowListener(new WindowCloser());
        RangeChart graph = new RangeChart(seriesNames, null, 0, 10);
        frame.getContentPane().add(graph);
        frame.pack();
        frame.setVisible(true);
        // If charts were already built before main ran, the StatefulNode.enabled flag is flipped.
        if (countAtStart != 0) {
            StatefulNode.enabled = !StatefulNode.enabled;
        }
    }

    public static int instanceCount;

    /** XORs each character with a repeating five-value key. */
    private static String decodeString (String string) {
        char[] chars = string.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int unscrambler;
            switch (i % 5) {
            case 0: unscrambler = 18;  break;
            case 1: unscrambler = 103; break;
            case 2: unscrambler = 47;  break;
            case 3: unscrambler = 93;  break;
            default: unscrambler = 78; break;
            }
            chars[i] = (char)(chars[i] ^ unscrambler);
            i++;
        }
        return new String(chars);
    }
}
