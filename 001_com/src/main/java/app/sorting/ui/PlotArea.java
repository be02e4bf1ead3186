/*
 * Draws RangeChart's data as a line chart: a vertical axis, five labeled gridlines from maxValue
 * down to minValue, and one line per array index across the successive long[] entries of
 * chart.series. It reads the chart's fields directly on each repaint and keeps no state of its
 * own.
 */
package app.sorting.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JPanel;

/**
* Panel that presents the plot.
*/
class PlotArea extends JPanel {
    private final RangeChart chart;

    PlotArea (RangeChart chart) {
        this.chart = chart;
    }

    public void paintComponent (Graphics g) {
        super.paintComponent(g);
        setBackground(Color.white);
        if (chart.seriesNames == null) {
            return;
        }
        Vector series1 = chart.series;
        if (series1 == null) {
            return;
        }
        int dataCount = series1.size();
        if (dataCount == 0) {
            return;
        }

        // Widest of the first four axis labels, used to shift the plot to the right of the label
        // column.
        int nameWidth = 0;
        for (int i = 0; i < 4; i++) {
            int width = g.getFontMetrics()
                .stringWidth(String.valueOf(chart.maxValue -
                                            ((chart.maxValue - chart.minValue) * i)/4.0));
            if (width > nameWidth) {
                nameWidth = width;
            }
        }

        // Plot height between the top and bottom margins.
        long h = (getHeight() - chart.topMargin) - chart.topMargin;
        long w = getWidth();
        long vrange = chart.maxValue - chart.minValue;

        // Horizontal step between samples: a width of 300, leftMargin 20 and 5 entries give (300 -
        // 40) / 4 = 65.
        double hoffset = (w - chart.leftMargin - chart.leftMargin) / (chart.series.size() - 1.0);
        double hpos = hoffset + chart.leftMargin + nameWidth;
        g.setColor(Color.black);
        g.drawLine(nameWidth + chart.leftMargin, 0,
                   nameWidth + chart.leftMargin, getHeight());
        g.setColor(Color.gray);
        for (int i = 0; i < 5; i++) {
            int y = chart.topMargin + (getHeight() - chart.topMargin - chart.topMargin) / 4 * i;
            g.drawLine(nameWidth + chart.leftMargin, y, getWidth(), y);
            // Labels step down by a quarter of the range; with min 0 and max 10 they read 10.0,
            // 7.5, 5.0, 2.5, 0.0.
            g.drawString(String.valueOf(chart.maxValue - ( (chart.maxValue - chart.minValue) *i)/4.0),
                         chart.leftMargin-5, y);
        }

        long[] prev = (long[])chart.series.firstElement();
        for (int j = 1; j < chart.series.size(); j++) {
            long[] next = (long[])chart.series.elementAt(j);
            for (int i = 0; i < next.length; i++) {
                // Indexes past the palette length reuse its colors, darkened once for each full
                // wrap.
                Color color = chart.palette[i % chart.palette.length];
                for (int j0 = 0; j0 < i/chart.palette.length; j0++) {
                    color = color.darker();
                }
                g.setColor(color);
                // Maps minValue to the bottom margin and maxValue to topMargin; with height 200,
                // topMargin 20 and range 0 to 10, the value 5 lands at y = 20 + 160 - 80 = 100.
                g.drawLine((int)(hpos - hoffset),
                           (int)(h + chart.topMargin - (prev[i] - chart.minValue) * h/vrange),
                           (int)hpos,
                           (int)(h + chart.topMargin - (next[i] - chart.minValue) * h/vrange)
                          );
            }
            prev = next;
            hpos += hoffset;
        }

    }
}
