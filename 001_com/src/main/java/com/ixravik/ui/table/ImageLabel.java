/*
 * Draws an optional image followed by optional text on one line. getSize and paint use the same
 * GAP and font metrics, so the painted width matches the reported size.
 */
package com.ixravik.ui.table;

import com.ixravik.widgets.Icon;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A table cell showing an image followed by a text.
 */
class ImageLabel implements Icon {

    private Image image = null;

    private String text = null;

    private static final int GAP = 3;

    ImageLabel(Image image, String text) {
        this.image = image;
        this.text = text;
    }

    public String toString() {
        return text;
    }

    public void paint(Graphics g, int x, int y) {
        Dimension size = getSize(g);
        int textX = x;
        if (image != null) {
            // The image is centred vertically in the cell height and then shifted down 2 pixels.
            g.drawImage(image, x, y + (size.height - image.getHeight(null)) / 2 + 2, null);
            textX += image.getWidth(null) + GAP;
        }
        if (text != null) {
            // The baseline sits at y plus the full height, so y is the top of the cell.
            g.drawString(text, textX, y + size.height);
        }
    }

    /**
     * Width is image plus GAP plus text; height is the larger of the font and the image.
     */
    public Dimension getSize(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        int width = 0;
        int height = fm.getHeight();
        if (image != null) {
            width += image.getWidth(null) + GAP;
            height = Math.max(height, image.getHeight(null));
        }
        if (text != null) {
            width += fm.stringWidth(text);
        }
        return new Dimension(width, height);
    }
}
