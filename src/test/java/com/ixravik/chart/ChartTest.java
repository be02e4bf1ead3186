package com.ixravik.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

/** Charts as the monitor client fills them: one bar or slice per item, value, label and target. */
public class ChartTest {

    private static final Color BAR = new Color(132, 130, 255); // BarChart's bar color

    private static BufferedImage paint(ChartBase chart, int w, int h) {
        chart.setSize(w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        chart.paint(image.getGraphics());
        return image;
    }

    /** Heights of the runs of the given color, one per group of adjacent columns holding it. */
    private static Vector columnHeights(BufferedImage image, Color color) {
        Vector heights = new Vector();
        int group = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            int count = 0;
            for (int y = 0; y < image.getHeight(); y++) {
                if (image.getRGB(x, y) == color.getRGB()) {
                    count++;
                }
            }
            if (count > 0) {
                group = Math.max(group, count);
            } else if (group > 0) {
                heights.addElement(new Integer(group));
                group = 0;
            }
        }
        return heights;
    }

    /** Bar heights follow the values; a click on a bar selects it and fires an ItemEvent with it. */
    @Test
    public void barChartDrawsValuesAndFiresItemEvent() {
        BarChart chart = new BarChart(3, 100);
        chart.setBar(0, 20, "a", new Integer(7));
        chart.setBar(1, 80, "b", new Integer(8));
        chart.setBar(2, 40, "c", new Integer(9));
        BufferedImage image = paint(chart, 300, 220);

        Vector heights = columnHeights(image, BAR);
        assertEquals(3, heights.size());
        int h0 = ((Integer) heights.elementAt(0)).intValue();
        int h1 = ((Integer) heights.elementAt(1)).intValue();
        int h2 = ((Integer) heights.elementAt(2)).intValue();
        assertEquals(4.0, (double) h1 / h0, 0.25);
        assertEquals(2.0, (double) h2 / h0, 0.2);

        final Vector events = new Vector();
        chart.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                events.addElement(e);
            }
        });
        // a point inside the tallest bar, a little above its foot
        int x = 0;
        while (columnRun(image, x) != h1) {
            x++;
        }
        int y = image.getHeight() - 1;
        while (image.getRGB(x, y) != BAR.getRGB()) {
            y--;
        }
        chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_RELEASED, 0L, 0, x + 2, y - 2, 1, false));
        assertEquals(1, events.size());
        ItemEvent event = (ItemEvent) events.elementAt(0);
        assertEquals(ItemEvent.SELECTED, event.getStateChange());
        OptionItem item = (OptionItem) event.getItem();
        assertEquals(80L, item.id);
        assertEquals(new Integer(8), item.getValue());
        assertSame(item, chart.getSelectedObjects()[0]);

        // a click beside every bar clears the selection
        chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_RELEASED, 0L, 0, 1, 1, 1, false));
        assertEquals(ItemEvent.DESELECTED, ((ItemEvent) events.lastElement()).getStateChange());
        assertEquals(null, chart.getSelectedObjects());
    }

    private static int columnRun(BufferedImage image, int x) {
        int count = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            if (image.getRGB(x, y) == BAR.getRGB()) {
                count++;
            }
        }
        return count;
    }

    /** Each slice of a pie takes the share of its value. */
    @Test
    public void pieSlicesFollowValues() throws Exception {
        Frame frame = new Frame();
        final PieChart chart = new PieChart(2);
        frame.add(chart);
        frame.addNotify(); // the pie is drawn through an image of the component
        try {
            final BufferedImage[] painted = new BufferedImage[1];
            final boolean[] buffered = new boolean[1];
            // on the event thread, as AWT paints, so that the resize events (which drop the buffer) come after
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    chart.setValues(new long[] { 300, 100 });
                    painted[0] = paint(chart, 200, 200);
                    buffered[0] = chart.buffer != null;
                }
            });
            BufferedImage image = painted[0];
            int first = 0, second = 0;
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) {
                    int rgb = image.getRGB(x, y);
                    if (rgb == chart.colorAt(0).getRGB()) {
                        first++;
                    } else if (rgb == chart.colorAt(1).getRGB()) {
                        second++;
                    }
                }
            }
            assertTrue(buffered[0]);
            assertEquals(3.0, (double) first / second, 0.3);
        } finally {
            frame.dispose();
        }
    }
}
