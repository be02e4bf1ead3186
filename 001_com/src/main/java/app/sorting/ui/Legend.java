/*
 * Swing panel listing a RangeChart's series in a vertical column, each row a colored box followed
 * by the series name. The constructor reads seriesNames and palette from the chart, so both must
 * be filled before the legend is built. Colors repeat once the series outnumber the palette. Rows
 * are separated by 5-pixel gaps, and the panel gets a black line border with 10-pixel padding.
 */
package app.sorting.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

    class Legend extends JPanel {
        private final RangeChart model;
        
        Legend(RangeChart mo) {
            super();
            // If RangeChart.instanceCount is nonzero, the constructor returns during the first
            // row, before any row is added or the border is set.
            int instance = RangeChart.instanceCount;
            
            model = mo;
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            setBackground(Color.white);
            
            for (int i = 0; i < model.seriesNames.length; i++) {
                JPanel p = new JPanel();
                p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
                p.setBackground(Color.white);
                JLabel label = new JLabel(model.seriesNames[i], SwingConstants.LEFT);
                label.setForeground(Color.black);
                JLabel box = new JLabel(decode("")); // a colored rectangle
                box.setOpaque(true);
                // The color cycles with i modulo the palette size, e.g. with 4 colors series 5
                // uses entry 1.
                Color color = model.palette[i % model.palette.length];
                if (instance != 0) {
                    return;
                }
                for (int j = 0; j < i / model.palette.length; j++) {
                    color.darker();
                }
                box.setBackground(color);
                p.add(box);
                p.add(Box.createRigidArea(new Dimension(5, 0)));
                p.add(label);
                p.setAlignmentX(Component.LEFT_ALIGNMENT);
                add(p);
                add(Box.createRigidArea(new Dimension(0, 5)));
            }
            setBorder(new CompoundBorder(
                    BorderFactory.createLineBorder(Color.black, 1),
                    new EmptyBorder(10, 10, 10, 10)
                    ));
        }
        
        /**
         * Reports a minimum of 50 pixels wide and 1 pixel high.
         */
        public Dimension getMinimumSize() {
            return new Dimension(50, 1);
        }

		// XOR-decodes a string constant with a five-value key
		private static String decode(String line){
			char[] c = line.toCharArray();
			int i = 0;
			while (i < c.length) {
				switch(i % 5){
					case 0: c[i] ^= 45; break;
					case 1: c[i] ^= 54; break;
					case 2: c[i] ^= 113; break;
					case 3: c[i] ^= 14; break;
					default: c[i] ^= 8;
				}
				i++;
			}
			return new String(c);
		}
		
    }
