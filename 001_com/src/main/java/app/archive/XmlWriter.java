package app.archive;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Stack;

/**
 * Lightweight helper for writing XML data. Accepts strings, numbers, colours,
 * fonts, files or other objects.
 */
public class XmlWriter {

    /**
     * Creates a new <code>XmlWriter</code> object.
     * 
     * @param out
     *            an <code>OutputStream</code> value
     */
    public XmlWriter(OutputStream out) {
        this.out = new PrintWriter(out);
    }

    private PrintWriter out;

    private StringBuffer indent = new StringBuffer(EMPTY);

    private Stack openElements = new Stack();

    /**
     * Starts writing of an XML element.
     * 
     * @param name
     *            the element name (must not be <code>null</code>)
     */
    public void startElement(String name) {
        out.println(indent + EMPTY + name + "");
        openElements.push(name);
        indent.append(decode(""));
    }

    /**
     * Finishes writing of an XML element.
     * 
     * @see #startElement
     */
    public void endElement() {
        String name = (String) openElements.pop();
        indent.setLength(indent.length() - decode("").length());
        out.println(indent + decode("") + name + "");
    }

    /**
     * Writes a complete XML element; an empty one if the value object is
     * <code>null</code>.
     * 
     * @param name
     *            the element name (must not be <code>null</code>)
     * @param value
     *            the text that is written as the element contents, or
     *            <code>null</code> to write just an empty element
     */
    public void writeElement(String name, Object value) {
        if (value != null) {
            out.println(indent + EMPTY + name + "" + replaceText(value.toString()) + decode("") + name + "");
        } else out.println(indent + EMPTY + name + decode("") + name + "");
    }

    /**
     * Writes an integer element.
     * 
     * @param name
     *            <code>String</code> element name
     * @param value
     *            <code>int</code> value
     */
    public void writeInt(String name, int value) {
        writeElement(name, EMPTY + value);
    }

    /**
     * Writes an long-integer element.
     * 
     * @param name
     *            <code>String</code> element name
     * @param value
     *            <code>long</code> value
     */
    public void writeLong(String name, long value) {
        writeElement(name, EMPTY + value);
    }

    /**
     * Writes a double-precision float using the given format.
     * 
     * @param name
     *            <code>String</code> element name
     * @param value
     *            <code>double</code> value
     * @param format
     *            <code>String</code> format literal
     */
    public void writeDoubleFormatted(String name, double value, String format) {
        writeElement(name, Clock.formatDouble(value, format, true));
    }

    /**
     * Writes a double-precision float.
     * 
     * @param name
     *            <code>String</code> element name
     * @param value
     *            <code>double</code> value
     */
    public void writeDouble(String name, double value) {
        writeElement(name, Clock.formatDouble(value, true));
    }

    /**
     * Writes a boolean value.
     * 
     * @param name
     *            <code>String</code> element name
     * @param value
     *            <code>boolean</code> value
     */
    public void writeBoolean(String name, boolean value) {
        writeElement(name, EMPTY + value);
    }

    /**
     * Outputs a hexadecimal RGB colour value (without alpha channel).
     * 
     * @param name
     *            <code>String</code> element name
     * @param value
     *            <code>Color</code> value
     */
    public void writeColor(String name, Color value) {
        int rgb = value.getRGB() & 0xFFFFFF;
        writeElement(name, EMPTY + Integer.toHexString(rgb).toUpperCase());
    }

    /**
     * Outputs a font specification.
     * 
     * @param name
     *            <code>String</code> element name
     * @param value
     *            <code>Font</code> value
     */
    public void writeFont(String name, Font value) {
        startElement(name);
        writeElement(decode(""), value.getName());
        int style = value.getStyle();
        if ((style & Font.BOLD) != 0 && (style & Font.ITALIC) != 0) {
            writeElement(decode(""), decode(""));
        } else if ((style & Font.BOLD) != 0) {
            writeElement(decode(""), decode(""));
        } else if ((style & Font.ITALIC) != 0) {
            writeElement(decode(""), decode(""));
        } else writeElement(decode(""), decode(""));
        writeInt(decode(""), value.getSize());
        endElement();
    }

    /**
     * Writes an element containing the file's path.
     * 
     * @param name
     *            <code>String</code> element name
     * @param file
     *            <code>File</code> value
     */
    public void writePath(String name, File file) {
        writeElement(name, file.getPath());
    }

    public void flush() {
        out.flush();
    }

    protected void finalize() {
        out.close();
    }

    public void writeText(Object value) {
        out.println(indent + decode("") + replaceText(value.toString()) + decode(""));
    }

    static final String EMPTY = "";

    /**
     * Applies the writer's two text replacements to element content.
     * 
     * @param text
     *            the text as found in the input
     * @return the text after both replacements
     */
    private static String replaceText(String text) {
        return text.replaceAll("", decode("")).replaceAll("", decode(""));
    }

    /**
     * XORs each character with a five-value key cycle.
     */
    private static String decode(String input) {
        char[] data = input.toCharArray();
        int i = 0;
        while (i < data.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 59;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 5;
                    break;
            }
            data[i] = (char) (data[i] ^ key);
            i++;
        }
        return new String(data);
    }
}
