/*
 * Paints a ThresholdIndicator with a bevel border whose style follows a private raised flag, which
 * same-package code sets through the static setRaised. A PressHandler mouse listener is attached
 * at construction. When active, paintComponent copies the inherited offscreen buffer image;
 * otherwise it fills the background and centers the text. Each paint rebuilds the buffer when the
 * component size has changed.
 */
package com.ixravik.i.progress;

import java.applet.Applet;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;

public class BevelIndicator extends ThresholdIndicator {

    private boolean raised = false;

    /**
     * Runs after the parent constructor has built the cache, so setImagePath can load and show the
     * image right away; the mouse listener is attached last.
     */
    public BevelIndicator() {
        raised = false;
        setImagePath(decodeString9(""));
        installListeners();
    }

    /**
     * Same as the no-arg form, but keeps the applet, which the parent's image loader uses for its
     * URL-based fallbacks.
     */
    public BevelIndicator(Applet applet) {
        super(applet);

        raised = false;
        setImagePath(decodeString9(""));
        installListeners();
    }

    public void paintComponent(Graphics g) {

        Graphics2D g2 = (Graphics2D) g;

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);

        // The buffer is rebuilt only when the size differs from the cached width and height. For
        // example, a resize from 100x20 to 120x20 creates a new 120x20 image, draws currentImage
        // scaled into it and schedules another paint.
        if ((width != getSize().width) || (height != getSize().height)) {

            width = getSize().width;

            height = getSize().height;

            bufferImage = createImage(width, height);

            bufferGraphics = bufferImage.getGraphics();

            if (currentImage != null) {

                bufferGraphics.drawImage(currentImage, 0, 0, width - 1, height - 1, this);

            }

            repaint();

        }

        // createImage returns null while the component is not displayable, so the null check skips
        // drawing until a buffer exists.
        if (active) {

            if (bufferImage != null)

                g.drawImage(bufferImage, 0, 0, width, height, this);

        } else {

            g2.setColor(backgroundColor);

            g2.fill(new Rectangle2D.Double(0, 0, width - 1, height - 1));

            g2.setColor(foregroundColor);

            g2.setFont(textFont);

            FontMetrics fm = g2.getFontMetrics(textFont);

            // These locals shadow the fields, so the panel size is reached through this.width and
            // this.height.
            int width = fm.stringWidth(text);

            int height = fm.getHeight();

            // For a 200x40 panel, text 60 wide and a font height of 14, this gives x = 100 - 30 =
            // 70 and a baseline y = 20 + 7 = 27.
            g2.drawString(text, this.width / 2 - width / 2, this.height / 2 + height / 2);

        }

        // When raised is true the border becomes a lowered bevel, otherwise a raised bevel. The
        // graphics color is saved and restored so later painting keeps the caller's color.
        if (raised) {

            Color c = g.getColor();

            g2.setColor(Color.darkGray);

            setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

            g2.setColor(c);

            return;

        }

        Color c = g2.getColor();
        g2.setColor(Color.white);
        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        g2.setColor(c);
    }

    /**
     * Each call adds another PressHandler, and both constructors call it once.
     */
    public void installListeners() {
        addMouseListener(new PressHandler(this));
    }

    /**
     * Package-level static setter for the private flag that returns the assigned value; the border
     * changes only on the next paint.
     */
    static boolean setRaised(BevelIndicator o, boolean raised) {
        return o.raised = raised;
    }

    // Undoes the XOR scrambling of the string constants
    private static String decodeString9(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;

        int i = 0;
        while (i < length) {
            char c = chars[i];
            int key;

            // The key cycles with the index mod 5 and output length equals input length, so
            // applying the method twice returns the input.
            switch (i % 5) {
            case 0:
                key = 0x19;
                break;
            case 1:
                key = 0x36;
                break;
            case 2:
                key = 0x56;
                break;
            case 3:
                key = 0x79;
                break;
            default:
                key = 0x66;
                break;
            }

            chars[i] = (char) (c ^ key);
            i++;
        }

        return new String(chars);
    }
}
