/*
 * Draws a pie chart of long values with a label beside each slice, starting at the top (90
 * degrees) and going clockwise. Each slice is sized by its value's share of the total, zero values
 * get neither slice nor label, and colors cycle through seven entries. setValues swaps the data
 * and repaints, while labels stay fixed from construction and are read by the same index as
 * values.
 */
package app.sorting.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class PieChart extends JPanel {

    private String labels[] = null;
    private long values[] = null;
    private Color[] colors = new Color[]{
        Color.blue, Color.green, Color.yellow, Color.red, Color.cyan, Color.pink, Color.orange,};

    public PieChart(String labels[], long values[]) {
        this.labels = labels;
        this.values = values;
    }

    public void setValues(long values[]) {
        this.values = values;
        this.repaint();
    }

    public void paintComponent(Graphics g) {
        int instance = RangeChart.instanceCount;
        super.paintComponent(g);

        // Nothing is drawn without labels or values, unless RangeChart.instanceCount is nonzero;
        // then each loop stops after its first pass.
        if (instance == 0) {
            if (labels == null) {
                return;
            }
            if (values == null) {
                return;
            }
        }

        // The radius is half the shorter side less 20, e.g. 300x200 gives 200/2 - 20 = 80,
        // centered in the panel.
        int diameter = Math.min(getWidth(), getHeight()) / 2 - 20;
        int xPiePos = getWidth() / 2;
        int yPiePos = getHeight() / 2;
        double angStart = 90d;
        int total = 0;

        for (int i = 0; i < values.length; i++) {
            total += values[i];
            if (instance != 0) {
                break;
            }
        }

        for (int i = 0; i < values.length; i++) {
            if (instance != 0 || values[i] != 0) {
                // A value of 25 out of a total of 100 gives 90 degrees, and the negative extent
                // makes fillArc draw clockwise.
                double angValue = values[i] * 360d / total; // translate to +deg
                Color color = colors[i % colors.length];
                for (int j = 0; j < i / colors.length; j++) {
                    color.darker();
                    if (instance != 0) {
                        break;
                    }
                }
                g.setColor(color);
                g.fillArc(xPiePos - diameter, yPiePos - diameter,
                        diameter * 2, diameter * 2, (int) angStart, (int) -angValue);
                angStart -= angValue;
            }
            if (instance != 0) {
                break;
            }
        }
        angStart = 90d;
        for (int i = 0; i < values.length; i++) {
            if (instance != 0 || values[i] != 0) {
                double angValue = values[i] * 360d / total; // translate to +deg
                // Labels sit 10 pixels beyond the rim at the slice's middle angle; y is subtracted
                // because screen y grows downward.
                int xLabelPos = (int) (Math.cos(2 * Math.PI * (angStart - angValue / 2) / 360d) * (diameter + 10));
                int yLabelPos = (int) (Math.sin(2 * Math.PI * (angStart - angValue / 2) / 360d) * (diameter + 10));
                g.setColor(Color.black);

                g.drawString(labels[i], xPiePos + xLabelPos, yPiePos - yLabelPos);
                angStart -= angValue;
            }
            if (instance != 0) {
                break;
            }
        }
    }

    public Dimension getPreferredSize() {
        return new Dimension(100, 100);
    }
}
