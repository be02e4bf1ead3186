package app.sorting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.Test;

public class RangeChartTest {

    /** The chart that main opens draws each added series as a line in its palette colour, beside its legend. */
    @Test
    public void drawsSeries() throws Exception {
        RangeChart.main(new String[0]);
        JFrame frame = null;
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof JFrame && frames[i].isVisible()
                    && ((JFrame) frames[i]).getContentPane().getComponent(0) instanceof RangeChart) {
                frame = (JFrame) frames[i];
            }
        }
        assertNotNull(frame);
        try {
            final RangeChart chart = (RangeChart) frame.getContentPane().getComponent(0);
            assertEquals(2, ((Legend) chart.getComponent(1)).getComponentCount() / 2);
            // the second pass clears the chart first: its fixed bounds (0 to 10) stay
            for (int pass = 0; pass < 2; pass++) {
                final boolean clearFirst = pass == 1;
                final BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
                // on the event thread, so that no repaint of the shown frame runs beside this one
                EventQueue.invokeAndWait(new Runnable() {
                    public void run() {
                        if (clearFirst) {
                            chart.clear();
                        }
                        chart.addSeries(new long[] {2, 9});
                        chart.addSeries(new long[] {5, 1});
                        PlotArea plot = (PlotArea) chart.getComponent(0);
                        plot.setSize(300, 200);
                        Graphics g = image.getGraphics();
                        plot.paint(g);
                        g.dispose();
                    }
                });
                // the second series falls from 9 to 1: its colour shows high on the left, low on the right
                int colour = chart.palette[1].getRGB() & 0xffffff;
                int first = -1, last = -1;
                for (int x = 0; x < 300; x++) {
                    for (int y = 0; y < 200; y++) {
                        if ((image.getRGB(x, y) & 0xffffff) == colour) {
                            if (first < 0) {
                                first = y;
                            }
                            last = y;
                        }
                    }
                }
                assertTrue(first >= 0);
                assertTrue(first < 60 && last > 140);
            }
        } finally {
            frame.dispose();
        }
    }
}
