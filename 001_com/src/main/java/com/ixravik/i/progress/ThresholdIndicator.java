/*
 * A Swing panel that shows either an image (active mode) or a text label, with its background
 * color chosen by matching a value against six configurable string lists. Image paths flow from
 * setters such as setImagePath or setLabelText into refresh, loadAndShow and loadImage. loadImage
 * caches images by trimmed path and falls back through class resources, the file system and
 * applet-relative URLs. showImage stores the result as currentImage and draws it into the
 * bufferImage that painting code such as BevelIndicator.paintComponent creates. colorFor and
 * applyColorIfMatch may both overwrite backgroundColor and matchedLabel.
 */
package com.ixravik.i.progress;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ThresholdIndicator extends JPanel implements Serializable {

    public static boolean flag;

    protected String text = null;

    protected Applet applet = null;

    protected String imagePath = null;
    protected String hoverImagePath = null;
    protected String pressedImagePath = null;
    protected String disabledImagePath = null;
    protected String focusImagePath = null;
    protected String selectedImagePath = null;
    protected String rolloverImagePath = null;

    protected boolean active = false;

    protected Color backgroundColor = null;
    protected Color foregroundColor = null;
    protected Font textFont = null;

    /**
     * colorFor checks these arrays in the order green, red, yellow, orange, cyan, gray, so a value
     * that appears in two lists gets the earlier color.
     */
    protected String[] greenValues =
       { decodeString(""), "", decodeString("") };
    protected String[] redValues =
       { decodeString(""), "", decodeString(""), decodeString("") };
    protected String[] yellowValues = { decodeString(""), "", "" };
    protected String[] cyanValues = { decodeString(""), "" };
    protected String[] orangeValues = { decodeString(""), "" };
    protected String[] grayValues = { decodeString(""), "", decodeString("") };
    /**
     * colorFor sets this on a match and leaves it unchanged when nothing matches.
     */
    protected String matchedLabel = null;

    /**
     * Maps trimmed paths to loaded images. Only successful loads are stored, so a failing path is
     * retried on every call.
     */
    protected Hashtable imageCache = null;

    /**
     * The size the buffer was last built for, kept at zero until a paint records the component
     * size.
     */
    protected int width = 0;
    protected int height = 0;

    /**
     * Transient, so these are not serialized and come back null.
     */
    protected transient Image bufferImage = null;
    protected transient Image currentImage = null;

    protected transient Image spareImage = null;
    protected transient Image secondaryImage = null;
    protected transient Image tertiaryImage = null;
    protected transient Image quaternaryImage = null;
    protected transient Image quinaryImage = null;
    protected transient Image senaryImage = null;
    /**
     * Scratch field that loadImage reuses for its result.
     */
    protected transient Image lookupImage = null;

    protected transient Graphics bufferGraphics = null;

    /**
     * Set only by setIcon; loadImage never touches it.
     */
    private transient ImageIcon icon = null;

    /**
     * The last image path built by setNumericLabel or setLabelText, used to skip a reload when the
     * same label is set twice.
     */
    protected String lastLabel = null;

    /**
     * Starts in active (image) mode with a light gray background, black bold 12-point text and an
     * empty cache.
     */
    public ThresholdIndicator() {
        super();

        text = decodeString("");
        applet = null;

        imagePath = decodeString("");

        hoverImagePath = "";
        pressedImagePath = "";
        disabledImagePath = "";
        focusImagePath = "";
        selectedImagePath = "";
        rolloverImagePath = "";

        active = true;
        backgroundColor = Color.lightGray;
        foregroundColor = Color.black;
        textFont = new Font(decodeString(""), Font.BOLD, 12);

        matchedLabel = decodeString("");

        this.imageCache = null;

        width = 0;
        height = 0;

        bufferImage = null;
        currentImage = null;

        spareImage = null;
        secondaryImage = null;
        tertiaryImage = null;
        quaternaryImage = null;
        quinaryImage = null;
        senaryImage = null;
        lookupImage = null;

        bufferGraphics = null;

        lastLabel = "";

        // loadImage dereferences the cache, so no image may be loaded before this assignment.
        imageCache = new Hashtable(13);
    }

    /**
     * The applet is still null while the chained constructor runs and is set only afterwards.
     */
    public ThresholdIndicator(Applet applet) {
        this();
        this.applet = applet;
    }

    /**
     * A null path throws NullPointerException at trim. A missing image returns null and is not
     * cached.
     */
    public Image loadImage(String imagePath) {
        imagePath = imagePath.trim();

        lookupImage = (Image) imageCache.get(imagePath);

        if (lookupImage != null)
            return lookupImage;

        ImageIcon localIcon = loadIcon(imagePath);

        if (localIcon == null)
            lookupImage = null;

        else {
            lookupImage = localIcon.getImage();

            imageCache.put(imagePath, lookupImage);
        }

        return lookupImage;
    }

    private ImageIcon loadIcon(String name) {
        // Support relative paths in all forms (prepend a slash for correct
        // resource URL).

        if (name.equals(""))
            return null;

        ImageIcon icon = null;

        // filePath gets the backslash-to-slash form for the file lookup, while resourceName starts
        // from the unconverted name.
        String filePath = name;

        // First try is a class-path resource resolved against the runtime class, which for a
        // subclass means the subclass's package.
        try {
            filePath = name.replace('\\', '/');

            String resourceName = name;

            // Class.getResource expects a slash at the beginning of the name
            // (not a file separator)!

            if (name.indexOf('/') > -1) {
                if (!name.startsWith(""))
                    resourceName = "/" + name;
            }

            URL imageURL = null;

            try {
                imageURL = getClass().getResource(resourceName);
            }

            catch (Exception e) {
                System.out.println(decodeString("") + resourceName);
            }

            if (imageURL != null) {
                icon = createIcon(imageURL);
            }
        }

        catch (Exception e) {
            System.out.println(decodeString(""));
        }

        // The second try, used only without an applet, looks for a file on disk and turns it into
        // an absolute URL.
        if ((icon == null) && (applet == null)) { // File locator
            try {
                // Outside an applet, the name is taken as a path relative to
                // the current working directory.

                File file = new File(filePath);

                // Only existing files are tried. Backslashes in the absolute path become slashes
                // before the URL is built.
                if (file.exists()) {
                    String absolutePath = file.getAbsolutePath().replace(
                            '\\', '/');

                    URL localImageUrl = new URL(decodeString(""), "", decodeString("")
                            + absolutePath);

                    if (localImageUrl != null)
                        icon = createIcon(localImageUrl);
                }
            }

            catch (Exception e) {
                System.out.println(decodeString(""));
            }
        }

        // With an applet there are up to three more tries, in order: a class resource named from
        // the document base host (plus port), a URL next to the document base, and a URL next to
        // the code base. Each try runs only while icon is still null.
        if ((icon == null) && (applet != null)) {
            URL documentBase = applet.getDocumentBase();

            int port = documentBase.getPort();

            String host = documentBase.getHost();

            try {
                URL localImageUrl = null;

                // getPort returns -1 when the URL has no explicit port, so the port is added only
                // when one was given.
                if (port != -1) {
                    localImageUrl = applet.getClass().getResource(decodeString("")
                            + host + "" + port + ""
                            + name);
                }

                else {
                    localImageUrl = applet.getClass().getResource(decodeString("")
                            + host + "" + name);
                }

                // createIcon returns null for a null URL, so a missing resource falls through to
                // the next try.
                icon = createIcon(localImageUrl);
            }

            catch (Exception e) {
                System.out.println(decodeString(""));
            }

            if (icon == null) {
                try {
                    String codeBase = applet.getDocumentBase().toString();

                    codeBase = codeBase.replace('\\', '/');

                    int lastSlashIndex = codeBase.lastIndexOf("");

                    if (lastSlashIndex != -1)
                        codeBase = codeBase.substring(0, lastSlashIndex + 1);

                    icon = createIcon(new URL(codeBase + "" + name));
                }

                catch (Exception e) {
                    System.out.println(decodeString(""));
                }
            }

            if (icon == null) {
                try {
                    String codeBase = applet.getCodeBase().toString();

                    codeBase = codeBase.replace('\\', '/');

                    int lastSlashIndex = codeBase.lastIndexOf("");

                    if (lastSlashIndex != -1)
                        codeBase = codeBase.substring(0, lastSlashIndex + 1);

                    icon = createIcon(new URL(codeBase + "" + name));
                }

                catch (Exception e) {
                    System.out.println(decodeString(""));
                }
            }
        }

        // The result is null when every try fails; exceptions along the way are printed and
        // swallowed.
        return icon;
    }

    /**
     * URLs with one particular ending go through a reflectively constructed loader, and all others
     * through a plain ImageIcon. The result is null unless the icon reports a known width and
     * height.
     */
    private ImageIcon createIcon(URL url) {
        if (url == null)
            return null;

        ImageIcon icon = null;

        if (url != null) {
            String toStringUrl = url.toString();

            if (toStringUrl.endsWith(decodeString("")))
                try {
                    // Render through a reflectively loaded class that is
                    // constructed from the URL
                    Class loaderClass = Class.forName(decodeString(""));

                    // The constructor's parameter type is resolved once and kept in the static
                    // cachedClass for later calls.
                    Constructor cons = loaderClass
                            .getConstructor(new Class[] { cachedClass == null
                                    ? (cachedClass = lookupClass(decodeString("")))
                                    : cachedClass });

                    // Passing null for the parameter types and the arguments means a call to a
                    // no-argument method.
                    Method m = loaderClass.getMethod(decodeString(""), null);

                    Image image = (Image) m
                            .invoke(cons.newInstance(new Object[] { url }),
                                    null);

                    icon = new ImageIcon(image);
                }

                catch (Throwable ex) {
                    // A missing loader class gets an extra message, every failure prints its stack
                    // trace, and icon stays null.
                    if ((ex instanceof ClassNotFoundException) || (ex instanceof NoClassDefFoundError)) {
                        System.err.println(decodeString("") + ex.getClass().getName() + decodeString(""));
                    }

                    ex.printStackTrace();
                }
            else
                icon = new ImageIcon(url);
        }

        if (icon == null)
            return null;

        // ImageIcon reports -1 for a size when the image data could not be loaded, and that case
        // is treated as failure.
        if ((icon.getIconHeight() == -1) || (icon.getIconWidth() == -1))
            return null;

        return icon;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Returns the color of the first list containing text and records matchedLabel. Null text or
     * no match returns backgroundColor. Checking a list can change backgroundColor through
     * applyColorIfMatch, so that fallback may differ from its value before the call.
     */
    public Color colorFor(String text) {
        if (text == null)
            return backgroundColor;

        if (applyColorIfMatch(greenValues, Color.green, text)) {
            matchedLabel = decodeString("");
            return Color.green;
        }

        if (applyColorIfMatch(redValues, Color.red, text)) {
            matchedLabel = decodeString("");
            return Color.red;
        }

        if (applyColorIfMatch(yellowValues, Color.yellow, text)) {
            matchedLabel = decodeString("");
            return Color.yellow;
        }

        if (applyColorIfMatch(orangeValues, Color.orange, text)) {
            matchedLabel = decodeString("");
            return Color.orange;
        }

        if (applyColorIfMatch(cyanValues, Color.cyan, text)) {
            matchedLabel = decodeString("");
            return Color.cyan;
        }

        if (applyColorIfMatch(grayValues, Color.gray, text)) {
            matchedLabel = decodeString("");
            return Color.gray;
        }

        return backgroundColor;
    }

    public String[] getCyanValues() {
        return cyanValues;
    }

    public Color getForegroundColor() {
        return foregroundColor;
    }

    public String[] getGrayValues() {
        return grayValues;
    }

    public String[] getGreenValues() {
        return greenValues;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getHoverImagePath() {
        return hoverImagePath;
    }

    public String getPressedImagePath() {
        return pressedImagePath;
    }

    public String getDisabledImagePath() {
        return disabledImagePath;
    }

    public String getFocusImagePath() {
        return focusImagePath;
    }

    public String getSelectedImagePath() {
        return selectedImagePath;
    }

    public String getRolloverImagePath() {
        return rolloverImagePath;
    }

    public Font getTextFont() {
        return textFont;
    }

    public String getText() {
        return text;
    }

    public String[] getOrangeValues() {
        return orangeValues;
    }

    /**
     * Returns the Swing preferred size unchanged; showImage sets that size from the loaded image.
     */
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();

        return size;
    }

    public String[] getRedValues() {
        return redValues;
    }

    public String[] getYellowValues() {
        return yellowValues;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Returns true as soon as number equals an entry. Any earlier entry equal to a fixed marker
     * string sets backgroundColor to color, even when the method ends up returning false. Entries
     * after a match are not seen. A null array returns false, and a null number with a non-empty
     * array throws NullPointerException.
     */
    public boolean applyColorIfMatch(String values[], Color color,
            String number) {
        if (values != null)
            for (int i = 0; i < values.length; i++) {
                if (number.equals(values[i]))
                    return true;

                if ((values[i] != null)
                        && (values[i].equals(decodeString("")))) {
                    backgroundColor = color;
                }
            }

        return false;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
        repaint();
    }

    public void setCyanValues(String[] cyanValues) {
        this.cyanValues = cyanValues;
    }

    public void setForegroundColor(Color foregroundColor) {
        this.foregroundColor = foregroundColor;
        repaint();
    }

    public void setGrayValues(String[] grayValues) {
        this.grayValues = grayValues;
    }

    public void setGreenValues(String[] greenValues) {
        this.greenValues = greenValues;
    }

    /**
     * The number is matched as decimal text, for example 42 as "42". The comparison is by
     * reference, so an unchanged color, including one that applyColorIfMatch already stored, skips
     * setBackground and repaint.
     */
    public void setBackgroundFromNumber(long number) {
        Color color = colorFor(String.valueOf(number));

        if (color == backgroundColor)
            return;

        backgroundColor = color;

        setBackground(backgroundColor);
        repaint();
    }

    /**
     * Null text makes colorFor return backgroundColor, so nothing changes.
     */
    public void setBackgroundFromText(String text) {
        Color color = colorFor(text);

        if (color == backgroundColor)
            return;

        backgroundColor = color;

        setBackground(backgroundColor);
        repaint();
    }

    public void setActive(boolean active) {
        this.active = active;
        repaint();
    }

    /**
     * A null icon throws NullPointerException at getImage. The image is shown directly, bypassing
     * the cache and imagePath.
     */
    public void setIcon(ImageIcon icon) {
        this.icon = icon;
        showImage(icon.getImage());
        repaint();
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        refresh();
        repaint();
    }

    /**
     * refresh reads only imagePath, so this stores the value and reloads the current main image.
     */
    public void setHoverImagePath(String hoverImagePath) {
        this.hoverImagePath = hoverImagePath;
        refresh();
        repaint();
    }

    public void setPressedImagePath(String pressedImagePath) {
        this.pressedImagePath = pressedImagePath;
        refresh();
        repaint();
    }

    public void setDisabledImagePath(String disabledImagePath) {
        this.disabledImagePath = disabledImagePath;
        refresh();
        repaint();
    }

    public void setFocusImagePath(String focusImagePath) {
        this.focusImagePath = focusImagePath;
        refresh();
        repaint();
    }

    public void setSelectedImagePath(String selectedImagePath) {
        this.selectedImagePath = selectedImagePath;
        refresh();
        repaint();
    }

    public void setRolloverImagePath(String rolloverImagePath) {
        this.rolloverImagePath = rolloverImagePath;
        refresh();
        repaint();
    }

    /**
     * In active mode the number is wrapped in a fixed prefix and suffix to form the image path,
     * and the image is reloaded unless the path equals lastLabel. In text mode it only sets the
     * displayed text and leaves lastLabel alone.
     */
    public void setNumericLabel(long label) {

        if (active) {

            imagePath = String.valueOf(label);

            imagePath = decodeString("") + imagePath + decodeString("");

            if (lastLabel.equals(imagePath))

                return;

            refresh();

            repaint();

            // Updated after the reload, so a path whose load failed is still remembered and is not
            // retried for the same label.
            lastLabel = imagePath;

            return;

        }

        text = String.valueOf(label);

        repaint();

    }

    /**
     * Works like setNumericLabel; a null label in active mode becomes the text "null" inside the
     * path through string concatenation.
     */
    public void setLabelText(String label) {

        if (active) {

            imagePath = label;

            imagePath = decodeString("") + imagePath + decodeString("");

            if (lastLabel.equals(imagePath))

                return;

            refresh();

            repaint();

            lastLabel = imagePath;

            return;

        }

        text = label;

        repaint();

    }

    public void setTextFont(Font textFont) {
        this.textFont = textFont;
        repaint();
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setOrangeValues(String[] orangeValues) {
        this.orangeValues = orangeValues;
    }

    public void setRedValues(String[] redValues) {
        this.redValues = redValues;
    }

    public void setYellowValues(String[] yellowValues) {
        this.yellowValues = yellowValues;
    }

    /**
     * Reloads from imagePath, using the cache when possible, and redraws it into the buffer.
     */
    public void refresh() {
        loadAndShow(imagePath);
    }

    /**
     * The image is stored first, so a failed load clears currentImage. The preferred size follows
     * the image's reported size, which is -1 while unknown. The buffer is filled with
     * backgroundColor before drawing, so a transparent image leaves no old content behind.
     */
    private void showImage(Image currentImage) {
        this.currentImage = currentImage;

        if (currentImage == null)
            return;

        setPreferredSize(new Dimension(currentImage.getWidth(null), currentImage
                .getHeight(null)));

        revalidate();

        if (bufferImage == null)
            return;

        // A fresh Graphics is taken each time. Without a buffer, the image is drawn later by the
        // paint that builds one.
        bufferGraphics = bufferImage.getGraphics();

        if (bufferGraphics == null)
            return;

        bufferGraphics.setColor(backgroundColor);
        bufferGraphics.fillRect(0, 0, width, height);

        bufferGraphics.drawImage(currentImage, 0, 0, width - 1, height - 1,
                this);
    }

    private void loadAndShow(String imagePath) {
        currentImage = loadImage(imagePath);
        showImage(currentImage);
    }

    static Class cachedClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the call
     * fits inside an expression; createIcon catches it as a Throwable.
     */
    static Class lookupClass(String name) {
        try {
            return Class.forName(name);
        }

        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // Undoes the XOR scrambling of the string constants
    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;

        int i = 0;
        while (i < length) {
            char c = chars[i];
            int key;

            // The same five-step key cycle as in BevelIndicator but with other keys, so strings
            // from one class cannot be decoded by the other's method.
            switch (i % 5) {
            case 0:
                key = 0x6e;
                break;
            case 1:
                key = 0x52;
                break;
            case 2:
                key = 0x34;
                break;
            case 3:
                key = 0x6e;
                break;
            default:
                key = 0x54;
                break;
            }

            chars[i] = (char) (c ^ key);
            i++;
        }

        return new String(chars);
    }
}
