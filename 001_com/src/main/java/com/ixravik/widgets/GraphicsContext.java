package com.ixravik.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.SystemColor;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;

/** A wrapper for a Graphics that adds things like rotated text, which the
 * Graphics class doesn't support.
 */
public class GraphicsContext {
    /** Wrapped graphics context. **/
    private Graphics m_g = null;
    /** Offscreen frame used to create images for rotated text. **/
    private Frame m_frame = null;
    private FontMetrics m_fontMetrics = null;
    private PixelCollector m_consumer = null;
    private Color m_bgColor = null;

    /** Create a GraphicsContext wrapping the given Graphics.
      * @param g Graphics context to wrap.
      */
    protected GraphicsContext(Graphics g) {
        m_g = g;

        // Used in making rotated text.
        m_frame = new Frame();
        m_frame.addNotify();
        m_consumer = new PixelCollector(this);

        m_bgColor = SystemColor.control;
    }

    /* Replace the Graphics class' APIs. */

    /** Get a copy of the Graphics object. **/
    public Graphics duplicateGraphics() {
        return m_g.create();
    }

    public Graphics createSubGraphics(int x, int y, int w, int h) {
        return m_g.create(x, y, w, h);
    }
    
	/** Move the coordinate system by delta x and y. **/
    public void translate(int delx, int dely) {
        m_g.translate(delx, dely);
    }

    /** Get the current drawing color. **/
    public Color getColor() {
        return m_g.getColor();
    }

    /** Switch back to paint mode, overwriting with the current color. **/
    public void setPaintMode() {
        m_g.setPaintMode();
    }

    /** Set the current drawing color. **/
    public void setColor(Color c) {
        m_g.setColor(c);
    }

    /** Get the current font. **/
    public Font getFont() {
        return m_g.getFont();
    }

    /** Set the current font. **/
    public void setFont(Font f) {
        m_g.setFont(f);
        m_fontMetrics = null;
    }

    /** Set the graphics. **/
    public void setGraphics(Graphics g) {
        m_g = g;
    }

    /** Get FontMetrics of the current font. **/
    public FontMetrics getFontMetrics() {
        return m_g.getFontMetrics();
    }

    /** Get the FontMetrics of a specific font. **/
    public FontMetrics getFontMetricsFor(Font f) {
        return m_g.getFontMetrics(f);
    }

    /** Clear a rectangle by filling it with the background color. **/
    public void clearRect(int x, int y, int w, int h) {
        m_g.clearRect(x, y, w, h);
    }

    /** Copy an area within the Graphics to another position.
     * @param x1 left corner of source region
     * @param y1 top corner of source region
     * @param w width of source region
     * @param h height of source region
     * @param xoff X offset to move source region by. Positive is right.
     * @param yoff Y offset to move source region by. Positive is down.
     */
    public void copyArea(int x1, int y1, int w, int h, int xoff, int yoff) {
        m_g.copyArea(x1, y1, w, h, xoff, yoff);
    }

    /** Draw a round-cornered rectangle.
     * @param x1 left corner of rectangle
     * @param y1 top corner of rectangle
     * @param w width of rectangle
     * @param h height of rectangle
     * @param aw horizontal diameter of the corner arcs
     * @param ah vertical diameter of the corner arcs
     */
    public void drawRoundRect(int x1, int y1, int w, int h, int aw, int ah) {
        m_g.drawRoundRect(x1, y1, w, h, aw, ah);
    }

    /** Fill a round-cornered rectangle.
     * @param x1 left corner of rectangle
     * @param y1 top corner of rectangle
     * @param w width of rectangle
     * @param h height of rectangle
     * @param aw horizontal diameter of the corner arcs
     * @param ah vertical diameter of the corner arcs
     */
    public void fillRoundRect(int x1, int y1, int w, int h, int aw, int ah) {
        m_g.fillRoundRect(x1, y1, w, h, aw, ah);
    }
    /** Fill a 3-D highlighted rectangle.
      * @param x Left edge X coord.
      * @param y Top edge Y coord.
      * @param w Width in pixels.
      * @param h Height in pixels.
      * @param sense A boolean whether it's raised or lowered.
      */
    public void fill3DRect(int x, int y, int w, int h, boolean sense) {
        m_g.fill3DRect(x, y, w, h, sense);
    }

    /** Dispose of the wrapped Graphics. **/
    public void dispose() {
        m_g.dispose();
    }

    /** Finalize the wrapped Graphics. **/
    public void finalize() {
        m_g.finalize();
    }

    /** Draw a sequence of connected lines. **/
    public void drawPolyline(int[] x, int[] y, int count) {
        m_g.drawPolyline(x, y, count);
    }

    /* Additions and enhancements to the Graphics API. */

    /** Set the color used to fill the background of rotated text. **/
    public void setBackgroundColor(Color c) {
        m_bgColor = c;
    }

    /** Get the bounding rectangle of the graphic's clipping area. **/
    public Rectangle getClipBounds() {
        return m_g.getClipBounds();
    }

    /** Get the bounding rectangle of the graphic's clipping area. **/
    public Rectangle getClipRectangle() {
        return m_g.getClipBounds();
    }

    /** Get the current clipping shape. **/
    public Shape getClip() {
        return m_g.getClip();
    }

    /** Set the clipping area to be that of a rectangle. **/
    public void setClip(int x, int y, int w, int h) {
        m_g.setClip(x, y, w, h);
    }

    /** Intersect the clipping area with a rectangle. **/
    public void clipRect(int x, int y, int width, int height) {
        m_g.clipRect(x, y, width, height);
    }

    /** Switch to XOR mode, alternating between the current color and
     * xorColor.
     */
    public void setXorMode(Color xorColor) {
        m_g.setXORMode(xorColor);
    }

    /* These methods take an array of points. */

    /** Draw a closed polygon using arrays of x and y coords.
      * The current color is the pattern for lines drawn.
      * @param xpts An array of x-coords.
      * @param ypts An array of y-coords.
      * @param npts A count of the number of points to consider.
      */
    public void drawPolygon(int xpts[], int ypts[], int npts) {
        m_g.drawPolygon(xpts, ypts, npts);
    }

    /** Fill a polygon defined by arrays of x and y coords.
      * The current color is the pattern for lines drawn.
      * @param xpts Array of x-coords.
      * @param ypts Array of y-coords.
      * @param npts A total count of the number of points to consider.
      */
    public void fillPolygon(int xpts[], int ypts[], int npts) {
        m_g.fillPolygon(xpts, ypts, npts);
    }

    /** Draw a closed polygon using a polygon object.
     * @param p A polygon object.
     */
    public void drawPolygonShape(Polygon p) {
        m_g.drawPolygon(p);
    }

    /** Fill a polygon defined by a polygon object.
      * The current color is the pattern for lines drawn.
      * @param p A polygon object.
      */
    public void fillPolygonShape(Polygon p) {
        m_g.fillPolygon(p);
    }

    /** Draw a picture (Image) without transforming it.
     *  @param src The image to paint from.
     *  @param dstX X coordinate to draw toward.
     *  @param dstY Y coordinate to draw toward.
     *  @param observer ImageObserver to get notified on the progress of
     *  image retrieval and update.
     *  @return A boolean indicating if the image is completely loaded.
     */
    public boolean drawImage(Image src, int dstX, int dstY,
                             ImageObserver observer) {
        return m_g.drawImage(src, dstX, dstY, observer);
    }

    /** Draw a picture (Image) and size it from its orig dimension.
     *  @param src Image to paint from.
     *  @param dstX X coordinate to draw to.
     *  @param dstY Y coordinate to draw to.
     *  @param dstWidth Width to resize image to.
     *  @param dstHeight Height to resize image to.
     *  @param observer ImageObserver to get updates on image progress.
     *  @return A boolean indicating if image is completely loaded.
     */
    public boolean drawImageScaled(Image src, int dstX, int dstY,
                                   int dstWidth, int dstHeight,
                                   ImageObserver observer) {
        return m_g.drawImage(src, dstX, dstY, dstWidth, dstHeight, observer);
    }

    /** Set the clipping area to an arbitrary shape. **/
    public void setClip(Shape s) {
        m_g.setClip(s);
    }

    /** Draw a picture (Image). If the image is a transparent bitmap, then
      * on the areas of the image which are transparent the background
      * is drawn in their place.
      */
    public boolean drawImageWithBackground(Image src,
                                           int dstX, int dstY,
                                           Color bgColor,
                                           ImageObserver observer) {
        return m_g.drawImage(src, dstX, dstY, bgColor, observer);
    }

    /** Draw a picture (Image) scaled to a destination size, filling its
      * transparent areas with a background color.
      *
      * @param src Image to paint from.
      * @param dstX Left X coordinate to draw image toward.
      * @param dstY Top Y coordinate to draw image toward.
      * @param dstWidth Width to output the image.
      * @param dstHeight Height to output the image.
      * @param bgColor Color of background image when source image is
      *   transparent.
      * @param observer ImageObserver to track image progress
      * @return A boolean indicating if the image is completely loaded.
      */
    public boolean drawImageScaledWithBackground(Image src,
            int dstX, int dstY,
            int dstWidth, int dstHeight,
            Color bgColor, ImageObserver observer) {
        return m_g.drawImage(src, dstX, dstY, dstWidth, dstHeight, bgColor,
                             observer);
    }

    /** Draw a part of a picture (Image) onto a destination rectangle,
     *  scaling it as needed.
     *
     *  @param src Image to paint from.
     *  @param dx1 X of the first destination corner.
     *  @param dy1 Y of the first destination corner.
     *  @param dx2 X of the second destination corner.
     *  @param dy2 Y of the second destination corner.
     *  @param sx1 X of the first source corner.
     *  @param sy1 Y of the first source corner.
     *  @param sx2 X of the second source corner.
     *  @param sy2 Y of the second source corner.
     *  @param observer ImageObserver to receive updates on image
     *         progress.
     *  @return A boolean indicating if the image is completely loaded.
     */
    public boolean drawImageSubregion(Image src,
                                      int dx1, int dy1,
                                      int dx2, int dy2,
                                      int sx1, int sy1,
                                      int sx2, int sy2,
                                      ImageObserver observer) {
        return m_g.drawImage(src, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2,
                             observer);
    }

    /** Draw a part of a picture (Image) onto a destination rectangle,
     *  scaling it as needed. If the image is a transparent bitmap, then
     *  on the areas of the image which are transparent the background
     *  color is drawn in their place.
     *
     *  @param src Image to paint from.
     *  @param dx1 X of the first destination corner.
     *  @param dy1 Y of the first destination corner.
     *  @param dx2 X of the second destination corner.
     *  @param dy2 Y of the second destination corner.
     *  @param sx1 X of the first source corner.
     *  @param sy1 Y of the first source corner.
     *  @param sx2 X of the second source corner.
     *  @param sy2 Y of the second source corner.
     *  @param bgColor Background color for this image if it's transparent.
     *  @param observer ImageObserver to track image production
     *  @return A boolean indicating if the image is completely loaded.
     */
    public boolean drawImageSubregionWithBackground(Image src,
            int dx1, int dy1,
            int dx2, int dy2,
            int sx1, int sy1,
            int sx2, int sy2,
            Color bgColor, ImageObserver observer) {
        return m_g.drawImage(src, dx1, dy1, dx2, dy2,
                             sx1, sy1, sx2, sy2,
                             bgColor, observer);
    }

    /** Draw a string rotated by the given number of degrees.
      * @param s String to draw
      * @param dstX X coordinate to draw at.
      * @param dstY Y coordinate to draw at.
      * @param degrees Number of degrees to tilt the text.
      */
    public void drawRotatedText(String s, int dstX, int dstY, int degrees) {
        int imgHeight;
        int imgWidth;
        if (!((BufferedCanvas.mode == BufferedCanvas.NORMAL)
                && (m_fontMetrics != null))) {
            m_fontMetrics = getFontMetrics();
        }
        FontMetrics fontMetrics = m_fontMetrics;
        imgWidth = fontMetrics.stringWidth(s);
        imgHeight = fontMetrics.getHeight();
        final Dimension textRect = new Dimension(imgWidth, imgHeight);
        try {
            // Render the text into an offscreen image and collect its pixels.
            Image img = m_frame.createImage(textRect.width, textRect.height);
            ImageProducer ip = img.getSource();
            ip.addConsumer(m_consumer);
            Graphics g1 = img.getGraphics();
            g1.setColor(m_bgColor);
            g1.fillRect(0, 0, textRect.width, textRect.height);
            g1.setColor(getColor());
            g1.setFont(getFont());
            g1.drawString(s, 0, textRect.height - fontMetrics.getDescent());
            ip.startProduction(m_consumer);

            // Put up the rotated text.
            int pixels[] = m_consumer.getPixels();
            PixelImage pi = new PixelImage(pixels, textRect.width);
            Image rotatedText = pi.rotate(degrees);
            m_g.drawImage(rotatedText, dstX, dstY, null);
        } catch (Exception e) {
        }
    }

    /** Draw an arc. This does not necessarily &quot;fill&quot; areas inbetween
     * itself and its bounding box.
      * @param x Left-most X of bounding box surrounding arc.
      * @param y Top-most Y of bounding box surrounding arc.
      * @param w Width of bounding box surrounding arc.
      * @param h Height of bounding box surrounding arc.
      * @param startAngle An integer angle to start arc on.
      * @param arcAngle An integer representing arc angle to display.
      */
    public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
        m_g.drawArc(x, y, w, h, startAngle, arcAngle);
    }

    /** Draw a String.
     * @param s String to be printed.
     * @param x Left-most X coordinate to begin painting at.
     * @param y Baseline of text.
     */
    public void drawString(String s, int x, int y) {
        m_g.drawString(s, x, y);
    }

    /** Draw chars.
      * @param data Array of chars to draw.
      * @param offset Index of first char to draw.
      * @param length Number of chars to draw.
      * @param x X coordinate of left-most char to draw.
      * @param y Y coordinate of char baseline.
      */
    public void drawChars(char data[], int offset, int length, int x, int y) {
        m_g.drawChars(data, offset, length, x, y);
    }

    /** Draw bytes as text.
      * @param data Array of byte data to issue.
      * @param offset Index of first byte to begin printing.
      * @param length Number of bytes to draw.
      * @param x X coordinate of left-most byte to draw.
      * @param y Y coordinate of byte baseline.
      */
    public void drawBytes(byte data[], int offset, int length, int x, int y) {
        m_g.drawBytes(data, offset, length, x, y);
    }

    /** Draw a filled arc.
      * @param x Left-most X of bounding box surrounding arc.
      * @param y Top-most Y of bounding box surrounding arc.
      * @param w Width of bounding box surrounding arc.
      * @param h Height of bounding box surrounding arc.
      * @param startAngle An integer angle to start arc on.
      * @param arcAngle An integer representing arc angle to display.
      */
    public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
        m_g.fillArc(x, y, w, h, startAngle, arcAngle);
    }

    /** Get a string representation of the graphics context. **/
    public String toString() {
        return new StringBuffer().append(xorString("")) //$NON-NLS-1$
        .append(getFont()).append(xorString("")) //$NON-NLS-1$
        .append(getColor()).append("").toString(); //$NON-NLS-1$
    }

    /**
     * A small test app that draws onto a frame.
     */
    public static void main(String s[]) {

        final Frame frame = new Frame();

        frame.setFont(new Font(xorString(""), Font.BOLD, 20)); //$NON-NLS-1$
        frame.setSize(400, 400);
        frame.show();

        try {
            Thread.sleep(1000);
        } catch (InterruptedException ie) {
        }

        final GraphicsContext gc = new GraphicsContext(frame.getGraphics());
        gc.setColor(Color.red);
        gc.fillRect(48, 98, 4, 4);
        gc.setColor(Color.black);
        gc.drawRotatedText(xorString(""), 50, 100, 22); //$NON-NLS-1$
        gc.fillArc(100, 100, 100, 100, 0, 45);
    }

    public void fillOval(int x, int y, int w, int h) {
        m_g.fillOval(x, y, w, h);

    }

    public void drawRect(int x, int y, int width, int height) {
        m_g.drawRect(x, y, width, height);
    }

    public void draw3DRect(int x, int y, int width, int height, boolean raised) {
        m_g.draw3DRect(x, y, width, height, raised);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        m_g.drawLine(x1, y1, x2, y2);
    }

    public void fillRect(int x, int y, int w, int h) {
        m_g.fillRect(x, y, w, h);
    }

    public void drawOval(int x, int y, int w, int h) {
        m_g.drawOval(x, y, w, h);
    }

    // Decodes an obfuscated string constant.
    private static String xorString(final String data) {
        final char[] bits = data.toCharArray();
        int i = 0;
        while (i < bits.length) {
            int key;
            switch (i % 5) {
            case 0:
                key = 16;
                break;
            case 1:
                key = 26;
                break;
            case 2:
                key = 22;
                break;
            case 3:
                key = 84;
                break;
            default:
                key = 105;
                break;
            }
            bits[i] = (char) (bits[i] ^ key);
            i++;
        }
        return new String(bits);
    }
}
