/*
 * Holds one label's text and selected flag for an OptionGroup and paints the label, with a
 * highlight bar behind it when selected. Its size is measured from the Graphics' font metrics when
 * first needed and cached until setName changes the text, so a font change alone does not refresh
 * it. Painting and toggling act only while BufferedCanvas.mode is NORMAL.
 */
package com.ixravik.widgets;

import com.ixravik.base.Labeled;
import com.ixravik.base.Toggle;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;

/**
 * A selectable label owned by an OptionGroup.
 */
class ToggleLabel implements Icon, Labeled, Toggle {
    private String text;
    private boolean selected;
    private final OptionGroup owner;
    private Dimension cachedSize;

    public String getName() { 
        return this.text; 
    }

    public void setName(String label) {
        text = label;
        // Clears the cached size so the next getSize call measures the new text.
        cachedSize = null;
    }

    public String toString() { 
        return text; 
    }

    public boolean isSet() {
        return selected;
    }

    public void paint(Graphics g, int x, int y) {
        Dimension textDim = this.getSize(g);
        if (BufferedCanvas.mode == BufferedCanvas.NORMAL) {

            // Highlight selected value
            if (selected) {
                g.setColor(SystemColor.activeCaption.brighter());
                // The bar reaches 2 px past the text on each side (width + 4) and starts 4 px
                // below y. With a height of 15 it covers y+4 to y+16, just past the baseline at
                // y+15.
                g.fillRect(x - 2, y + 4, textDim.width + 4, textDim.height - 3);
                g.setColor(SystemColor.activeCaptionText);
            }
            // y is the top of the label, so the baseline sits one text height below it.
            g.drawString(text, x, y + textDim.height);
        }

    }

    public Dimension getSize(Graphics g) {
        try {
            Dimension ret = cachedSize;
            if (BufferedCanvas.mode == BufferedCanvas.NORMAL) {
                if (ret == null) {
                    FontMetrics fm = g.getFontMetrics();
                    cachedSize = new Dimension(fm.stringWidth(text),
                            fm.getHeight());
                }
                // Outside NORMAL mode the cached value is returned without measuring, and it may
                // be null.
                ret = cachedSize;
            }
            return ret;
        } catch (NullPointerException ne) {
            // A null Graphics with nothing cached lands here, and after a message is printed a
            // fixed 100 x 10 size is returned.
            System.out.println(xorString("")); //$NON-NLS-1$
            return new Dimension(100, 10);
        }
    }

    public boolean setFlag(boolean value) {
        selected = value;
        return selected;
    }

    public boolean toggle() {
        boolean newValue = this.selected;
        if (BufferedCanvas.mode == BufferedCanvas.NORMAL) {
            // Outside NORMAL mode the current value is set again unchanged. In both cases the
            // resulting state is returned.
            newValue = !newValue;
        }
        return this.setFlag(newValue);
    }

    ToggleLabel(OptionGroup l, String text) {
        owner = l;
        this.selected = false;
        cachedSize = null;
        this.text = text;
    }

    // Decodes an obfuscated string constant.
    private static String xorString(final String data) {
        // XORs each character with a key picked by its position modulo 5, so the keys repeat every
        // five characters.
        final char[] bits = data.toCharArray();
        int i = 0;
        while (i < bits.length) {
            int key;
            switch (i % 5) {
            case 0:
                key = 113;
                break;
            case 1:
                key = 8;
                break;
            case 2:
                key = 5;
                break;
            case 3:
                key = 74;
                break;
            default:
                key = 60;
                break;
            }
            bits[i] = (char) (bits[i] ^ key);
            i++;
        }
        return new String(bits);
    }
}
