package com.ixravik.chart;

import com.ixravik.base.Logger;
import com.ixravik.widgets.BufferedCanvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Compact historical chart showing rolling series of values
 */
@SuppressWarnings({"deprecation",  "ClassNamePrefixedWithPackageName"})
public class HistoryChart extends BufferedCanvas {
    private static final int DEFAULT_WIDTH = 300;
    private static final int DEFAULT_HEIGHT = 120;
    private static final double DEFAULT_SCALE_FACTOR = 0.25;

    public static final int STYLE_BAR = 1;

    
    public static final int STYLE_LINE = 2;

    
    private long[] values = null;
    private String[] labels = null;
    private int count = 0;
    private long maxValue = 0;
    private double scaleFactor = 0;
    private boolean showLabels = false;
    private boolean autoScale = false;
    private int style = 0;
    private Font labelFont = null;
    private FontMetrics fontMetrics = null;
    private int preferredWidth = 0;
    private int preferredHeight = 0;

    /**
     * Read a value from the dataset
     *
     * @param n index of value to read
     * @return value, or -1 if n is out of bounds
     */
    public long getValue(final int n) {
        try {
            return values[n];
        } catch (IndexOutOfBoundsException e) {
            Logger.showErrorDialog(false,
                    decodeString("") + n);
            return -1;
        }
    }

    
    /**
     * Add a value with an associated label to the chart. Once the chart is full, the oldest sample
     * is discarded.
     *
     * @param value new sample to add
     * @param label text label to associate with the new sample
     */
    public void addSample(final long value, final String label) {
        try {
            int startCopy;
            if (count < values.length) {
                values[count] = value;
                labels[count] = label;
                count++;
            } else {
                // scroll data over to fill the new sample
                startCopy = 0;

                for (int i = startCopy; i < values.length - 1; i++) {
                    values[i] = values[i + 1];
                    labels[i] = labels[i + 1];
                }
                values[values.length - 1] = value;
                labels[labels.length - 1] = label;
            }
        } catch (IndexOutOfBoundsException e) {
            Logger.showErrorDialog(false,
                    decodeString("") + count);
        }
        rescaleIfNeeded();
        repaint();
    }

    
    /**
     * Change the maximum / topmost value on the chart
     *
     * @param max height of top-most line of chart, measured in value units
     * @see #rescaleIfNeeded()
     */
    public void setMaxValue(final long max) {
        maxValue = max;
        repaint();
    }

    
    /**
     * Get the maximum value represented by the height of the chart
     *
     * @return max value represented by the top y location on chart
     */
    public long getMaxValue() {
        return maxValue;
    }

    
    /**
     * Construct chart with the given number of samples and an upper value bound which represents
     * the top of the full scale
     *
     * @param capacity number of samples the chart can hold; samples added after capacity is reached
     *                 will cause previous values to be discarded
     * @param max      maximum height of the chart
     */
    public HistoryChart(final int capacity, final long max) {
        this(capacity, max, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    
    /**
     * Construct chart with the given number of samples and an upper value bound which represents
     * the top of the full scale
     *
     * @param capacity      number of samples the chart can hold; samples added after capacity is
     *                      reached will cause previous values to be discarded
     * @param max           maximum height of the chart
     * @param x             preferred width of chart
     * @param y             preferred height of chart
     */
    public HistoryChart(final int capacity, final long max, final int x, final int y) {
        autoScale = true;
        values = new long[capacity];
        labels = new String[capacity];
        maxValue = max;
        scaleFactor = DEFAULT_SCALE_FACTOR;
        count = 0;
        setStyle(STYLE_BAR);
        preferredWidth = x;
        preferredHeight = y;
        setBackground(Color.black);

        labelFont = new Font(decodeString(""), Font.PLAIN, 10);
        fontMetrics = getFontMetrics(labelFont);
        addComponentListener(new ChartResizeListener(this));
    }

    
    /**
     * Change the number of samples recorded by this chart. Values beyond the new capacity will be
     * discarded, while old samples will be preserved.
     *
     * @param capacity new number of samples the chart can hold
     */
    public void setCapacity(final int capacity) {
        long[] newValues = new long[capacity];
        String[] newLabels = new String[capacity];
        int minlen = Math.min(values.length, newValues.length);

        System.arraycopy(values, 0, newValues, 0, minlen);
        System.arraycopy(labels, 0, newLabels, 0, minlen);

        if (count >= newValues.length) {
            count = newValues.length - 1;
        }
        values = newValues;
        labels = newLabels;
    }

    
    /**
     * Return maximum number of samples the chart can hold
     *
     * @return capacity
     */
    public int getCapacity() {
        return values.length;
    }

    
    /**
     * Set the style to plot the history
     * <p/>
     * Styles:
     * <ul>
     * <li>{@link #STYLE_BAR}</li>
     * <li>{@link #STYLE_LINE}</li>
     * </ul>
     *
     * @param styl chart style
     * @see #STYLE_BAR
     * @see #STYLE_LINE
     */
    public void setStyle(final int styl) {
        style = styl;
        repaint(1L);
    }

    
    /**
     * Turn automatic scale adjustment on or off
     * <p/>
     * When on, the max value follows the largest value in the dataset whenever that value exceeds
     * the max or falls below max * scale factor.
     *
     * @param auto true to adjust scale automatically, false to use fixed max value
     */
    public void setAutoScale(final boolean auto) {
        autoScale = auto;
    }

    
    /**
     * Find and return the maximum value in the dataset
     *
     * @return maximum value currently held
     */
    public long findMax() {
        long top = 0;

        for (int i=0; i< values.length; i++) {
            top = Math.max(top, values[i]);
        }
        return top;
    }

    
    /**
     * Rescale the max height of the chart according to the current samples.
     * <p/>
     * Only acts if auto-scaling is enabled, and calls repaint() only if the max changes. The max is
     * reset to the largest sample when that sample exceeds the max or falls below
     * max * scaleFactor.
     */
    private void rescaleIfNeeded() {
        if (!autoScale) {
            return;
        }

        long realmax = findMax();
        boolean changed = false;

        if (realmax > maxValue) {
            // Max exceeds scale; use the exact number
            maxValue = realmax;
            changed = true;
        } else if (realmax < (long) (maxValue * scaleFactor)) {
            // Scale is much wider than top-most used value. Update scale to improve visibility / area.
            maxValue = realmax;
            changed = true;
        }
        if (changed) {
            repaint(1L);
        }
    }

    
    /**
     * Associate a label with the given data value
     *
     * @param index index to update. Index may be greater than current sample count
     * @param label text label to associate with the value found at "index"
     */
    public void setLabel(final int index, final String label) {
        try {
            labels[index] = label;
        } catch (IndexOutOfBoundsException e) {
            Logger.showErrorDialog(false,
                    decodeString("") + index);
        }
        repaint();
    }

    
    /**
     * Read a label from the dataset
     *
     * @param n index of label to read
     * @return text label at index, or null if n is out of bounds
     */
    public String getLabel(final int n) {
        try {
            return labels[n];
        } catch (IndexOutOfBoundsException e) {
            Logger.showErrorDialog(false,
                    decodeString("") + n);
            return null;
        }
    }

    
    /**
     * Turn labeling (x axis) on or off
     *
     * @param truefalse true to show labels, false to turn off future/previous labels. Will force
     *                  redraw with corrected canvas size after updating.
     */
    public void setShowLabels(final boolean truefalse) {
        showLabels = truefalse;
        repaint(1L);
    }

    
    /**
     * Simple test method for inspection and debugging class during development.
     *
     * @param argv optional chart style as first argument
     */
    public static void main(final String[] argv) {
        final Frame frog = new Frame();

        frog.setBackground(Color.lightGray);

        final int max = 100;
        final HistoryChart cha = new HistoryChart(50, max);

        frog.add(java.awt.BorderLayout.CENTER, cha);
        frog.setSize(500, 300);
        frog.show();

        try {
            cha.setStyle(Integer.parseInt(argv[0]));
        } catch (Exception e) {
            cha.setStyle(STYLE_LINE);
        }
        cha.setShowLabels(true);
        cha.setAutoScale(true);
        int count = cha.getCapacity();
        final SimpleDateFormat fmt = new SimpleDateFormat(decodeString(""));

        for (int i = 0; i < count; i++) {
            double d  = Math.random() + 0.1;
            cha.addSample((int) (d * (max - 10)), fmt.format(new Date()));
        }
        count *= 1.5;
        for (int i = 0; i < count; i++) {
            double d  = Math.random() + 0.1;
            cha.addSample((int) (d * (max / 5)), fmt.format(new Date()));

            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                // nop
            }
        }
        count *= 0.5;
        for (int i = 0; i < count; i++) {
            double d  = Math.random() + 0.1;
            cha.addSample((int) (d * (max * 2)), fmt.format(new Date()));

            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                // nop
            }
        }
    }

    /**
     * Draw chart onto the given Graphics object
     *
     * @param g target Graphics object
     */
    public void drawContent(final Graphics g) {
        final Dimension d = getSize();

        g.setFont(labelFont);

        // border
        try {
            g.setColor(getParent().getBackground());
        } catch (NullPointerException e) {
            g.setColor(SystemColor.control);
        }
        g.draw3DRect(0, 0, d.width - 1, d.height - 1, false);

        final Rectangle plot = getPlotArea();

        // calculate and render interval annotations

        int steps = 20;
        int mindelta = (int) (fontMetrics.getHeight() * 1.25);
        boolean found = false;

        // halve the number of intervals until each one is tall enough for a label
        while ((!found) && (steps > 0)) {
            final int yinterv = plot.height / steps;
            if (yinterv < mindelta) {
                steps /= 2;
            } else {
                found = true;
            }
        }
        if (!found) {
            if (steps == 0) {
                steps++;
            }
        }

        for (int i = 0; i <= steps; i++) {
            // draw a line every i intervals
            final int xmax = plot.x + plot.width + 5;
            final int y = plot.y + plot.height - (plot.height * i) / steps;

            // draw an interval line
            g.setColor(Color.green.darker().darker());
            g.drawLine(plot.x, y, xmax, y);

            // draw an interval annotation
            String annot = (int) (maxValue * i / steps) + " ";

            g.setColor(Color.white);
            g.drawLine(plot.x - 3, y, plot.x, y);
            g.drawString(annot, plot.x - 3 - fontMetrics.stringWidth(annot), y + 4);
        }

        // start at leftmost visible point and step one sample width at a time,
        // scaling each value to the plot height

        double x = plot.x + 2;
        double xdelta = (float) plot.width / (values.length - 1);
        final int y2 = plot.y + plot.height;
        int thresh;

        g.setColor(Color.green);

        switch (style) {
        case STYLE_LINE:
            int curh = (int) (values[0] * ((double) plot.height / maxValue));

            // plot the first point
            g.drawLine((int) x, y2 - curh, (int) x, y2 - curh);
            Point pt = new Point((int) x, y2 - curh);
            thresh = Math.min(count, values.length - 1);

            if (count < values.length) {
                thresh--;
            }
            for (int i = 1; i <= thresh; i++) {
                final int ht = (int) (values[i] * ((double) plot.height / maxValue));

                x += xdelta;
                g.drawLine(pt.x, pt.y, (int) x, y2 - ht);
                pt.x = (int) x;
                pt.y = y2 - ht;
            }
            break;
        default:
            final int w = Math.max((int) ((double) plot.width / values.length) - 1, 1);

            thresh = Math.min(count, values.length - 1);
            for (int i = 0; i <= thresh; i++) {
                int ht = (int) (values[i] * ((double) plot.height / maxValue));

                g.fillRect((int) x, y2 - ht, w, ht);
                x += xdelta;
            }
        }

        if (showLabels) {
            // White labels to match axis
            g.setColor(Color.white);

            final int y = plot.y + plot.height + fontMetrics.getHeight() + 2;

            x = plot.x;
            thresh = Math.min(count, labels.length - 1);
            int lastxEnd = 0;  // last print location

            for (int i = 0; i < thresh; i++) {
                if (labels[i] == null) {
                    // don't draw nulls
                    x += xdelta;
                    continue;
                }

                // draw every label, but skip if it's too close to the previous label
                final int w = fontMetrics.stringWidth(labels[i]);
                final int xs = (int) (x - w / 2);

                if (xs - 2 > lastxEnd + 2) {
                    // draw a tic
                    g.drawLine((int) x, plot.y + plot.height, (int) x, plot.y + plot.height + 3);
                    // draw a label
                    g.drawString(labels[i], xs, y);
                    lastxEnd = (int) x + w / 2;
                }
                x += xdelta;
            }
        }
        // axis
        g.setColor(Color.white);
        // y
        g.drawLine(plot.x, plot.y - 3, plot.x, plot.y + plot.height);
        // x
        g.drawLine(plot.x, plot.y + plot.height, plot.x + plot.width + 5, plot.y + plot.height);
    }

    
    /**
     * Set the scale factor (fraction of total scale that triggers rescaling)
     * <p/>
     * When auto-scale is on, the chart rescales to fit the largest value whenever that value falls
     * below the total scale * scaleFactor. The factor is clamped to the range 0.1 to 0.9.
     *
     * @param fact scale factor; default value is 0.25
     */
    public void setScaleFactor(final double fact) {
        double factor = fact;
        // clamp to the range 0.1 to 0.9
        if (factor < 0.1) {
            factor = 0.1;
        } else if (factor > 0.9) {
            factor = 0.9;
        }
        scaleFactor = factor;

        rescaleIfNeeded();
    }

    /** {@inheritDoc} */
    public Dimension getPreferredSize() {
        return new Dimension(preferredWidth, preferredHeight);
    }

    
    /**
     * Return area of chart used for plotting
     *
     * @return chart area less top, right, bottom margins for labels
     */
    protected Rectangle getPlotArea() {
        final Dimension d = getSize();

        final Rectangle rectangle = new Rectangle(
                fontMetrics.stringWidth(decodeString("")), 10, 0, 0);

        rectangle.width = d.width - rectangle.x - 10;
        rectangle.height = d.height - rectangle.y - 10;
        if (showLabels) {
            rectangle.height -= fontMetrics.getHeight();
        }

        return rectangle;
    }

    /**
     * Strict sample addition. Like addSample() but supplying no default label.
     *
     * @param value value to add
     */
    public void addValue(final long value) {
        addSample(value, null);
    }

    /**
     * Change the value at a specific index in the dataset. An index outside the capacity is
     * reported as an error and ignored; an index beyond the current sample count raises the
     * count to include that index.
     * <p/>
     * For most time-series data, {@link #addSample(long,String)} is preferred.
     *
     * @param index point number
     * @param value new value at that point
     */
    public void setValue(final int index, final long value) {
        try {
            values[index] = value;
            if (index >= count) {
                count = index + 1;
            }
        } catch (IndexOutOfBoundsException e) {
            Logger.showErrorDialog(false,
                    decodeString("") + index);
        }
        rescaleIfNeeded();
        repaint();
    }
    
    private static String decodeString(final String x) {
        final char[] c = x.toCharArray();
        int i = 0;

        // XOR each character with a repeating five-value key
        while (i < c.length) {
            final int n = ((i % 5) == 0) ? 0x10 :
                ((i % 5) == 1) ? 0x35 :
                ((i % 5) == 2) ? 0x52 :
                ((i % 5) == 3) ? 0x22 :
                0x10;
            c[i] ^= n;
            i++;
        }

        return new String(c);
    }

}
