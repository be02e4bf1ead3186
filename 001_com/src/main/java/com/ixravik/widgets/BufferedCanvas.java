package com.ixravik.widgets;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A Canvas class with built-in double buffering.
 */
public class BufferedCanvas extends Canvas {
    private static Image buffer = null;
    public static int mode;
    public static final int NORMAL = 0;

    /** Redraw the canvas, using double buffering. **/
    public void paint(Graphics g) {
        Graphics imgGraphics = null;
        int mode = BufferedCanvas.mode;
        final Dimension sz = this.getSize();
        if (mode == NORMAL) {
            // (Re)create the buffer when it is missing or smaller than the canvas
            if ((buffer == null) || (buffer.getWidth(this) < sz.width)
                    || (buffer.getHeight(this) < sz.height)) {
                buffer = createImage(sz.width, sz.height);
            }

            // We bail without drawing if the image can't be produced.
            if (buffer == null) {
                return;
            }
        }

        imgGraphics = buffer.getGraphics();
        Graphics target = imgGraphics;
        if (mode == NORMAL) {
            if (imgGraphics != null) {
                // setup a clipping area, and clear canvas bg
                imgGraphics.setClip(0, 0, sz.width, sz.height);
                imgGraphics.setColor(getBackground());
                imgGraphics.fillRect(0, 0, sz.width, sz.height);

                // reset the color to the fg color
                imgGraphics.setColor(getForeground());

                // subclasses draw here
                drawContent(imgGraphics);
            }
            target = g;
            if (target == null) {
                return;
            }
        }

        // push it all to the screen at once
        target.drawImage(buffer, 0, 0, this);
    }

    public void update(Graphics g) {
        paint(g);
    }

    protected void drawContent(Graphics g) {
    }
}
