package app.archive;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ls.DOMImplementationLS;
import org.xml.sax.InputSource;

/**
 * Base class for XML readers. Reads the document into a DOM {@link Element},
 * provides helper methods for extracting attributes or child nodes, validates
 * child element names, and supports placeholder substitution.
 */
public abstract class XmlConfigReader {

    /**
     * Parsed document root element. Subclasses access children through helper
     * methods defined in this class.
     */
    protected Element root;

    /**
     * Values used to substitute placeholders. Populate with the {@code setXxx}
     * helpers before reading values.
     */
    private HashMap values = new HashMap();

    /**
     * Nodes whose children have already been validated.
     */
    private HashSet visitedNodes = new HashSet();

    /**
     * Removes previously registered placeholder values.
     */
    public void clearValues() {
        values.clear();
    }

    /**
     * Stores a placeholder value for later substitution.
     *
     * @param key
     *            placeholder name
     * @param value
     *            replacement text
     */
    public void setString(String key, String value) {
        values.put(key, value);
    }

    /**
     * Stores an integer placeholder value.
     */
    public void setInt(String key, int value) {
        values.put(key, new Integer(value));
    }

    /**
     * Stores a long placeholder value.
     */
    public void setLong(String key, long value) {
        values.put(key, new Long(value));
    }

    /**
     * Stores a double placeholder value.
     */
    public void setDouble(String key, double value) {
        values.put(key, new Double(value));
    }

    /**
     * Stores a color placeholder as a hex color value.
     */
    public void setColor(String key, Color color) {
        values.put(key, EMPTY + Integer.toHexString(color.getRGB() & 0xFFFFFF));
    }

    /**
     * Stores a date placeholder formatted by {@link Clock#formatDate(Date)}.
     */
    public void setDate(String key, Date date) {
        setString(key, Clock.formatDate(date));
    }

    /**
     * Stores a date placeholder formatted by
     * {@link Clock#formatCalendar(GregorianCalendar)}.
     */
    public void setCalendar(String key, GregorianCalendar calendar) {
        setString(key, Clock.formatCalendar(calendar));
    }

    /**
     * Stores a boolean placeholder value.
     */
    public void setBoolean(String key, boolean value) {
        values.put(key, EMPTY + value);
    }

    /**
     * Indicates whether the document contains any placeholder.
     */
    public boolean hasPlaceholders() {
        Matcher matcher = placeholderPattern.matcher(documentText());
        return matcher.find();
    }

    /**
     * The source document as XML text, content and attributes included.
     */
    private String documentText() {
        DOMImplementationLS ls = (DOMImplementationLS) root.getOwnerDocument().getImplementation();
        return ls.createLSSerializer().writeToString(root);
    }

    /**
     * Returns the list of distinct placeholder names found in the source
     * document.
     */
    public String[] getPlaceholderNames() {
        ArrayList unique = new ArrayList();
        Matcher matcher = placeholderPattern.matcher(documentText());
        while (matcher.find()) {
            String key = matcher.group(1);
            if (!unique.contains(key)) {
                unique.add(key);
            }
        }
        return (String[]) unique.toArray(new String[unique.size()]);
    }

    /**
     * Creates a reader from an XML InputSource.
     *
     * @throws IOException
     *             if reading fails
     * @throws StoreException
     *             if the XML content is invalid
     */
    protected XmlConfigReader(InputSource source) throws IOException, StoreException {
        root = AttributeUtil.parse(source);
    }

    /**
     * Creates a reader from a string.
     *
     * @throws IOException
     *             if reading fails
     * @throws StoreException
     *             if the XML content is invalid
     */
    protected XmlConfigReader(String path) throws IOException, StoreException {
        root = AttributeUtil.parse(path);
    }

    /**
     * Creates a reader from an existing file.
     *
     * @throws IOException
     *             if the file cannot be read
     * @throws StoreException
     *             if the XML content is invalid
     */
    protected XmlConfigReader(File file) throws IOException, StoreException {
        root = AttributeUtil.parse(file);
    }

    /**
     * Locates all children with the given tag name.
     */
    protected static Node[] findChildren(Node node, String name) {
        return AttributeUtil.getChildren(node, name);
    }

    /**
     * Convenience method to locate all children regardless of name.
     */
    protected static Node[] findChildren(Node node) {
        return AttributeUtil.getChildren(node, null);
    }

    /**
     * Finds a child with the given name.
     */
    protected static Node findChild(Node node, String name) throws StoreException {
        return AttributeUtil.getChild(node, name);
    }

    /**
     * Returns true when a child with the given name exists.
     */
    protected boolean hasChild(Node node, String name) {
        return AttributeUtil.hasChild(node, name);
    }

    /**
     * Reads a required attribute from the given node.
     * 
     * @param node
     *            an XML node
     * @param attribute
     *            the name of the required attribute
     * @return the value of the attribute
     * @throws StoreException
     *             if the attribute cannot be read
     */
    protected String getRequiredString(Node node, String attribute) throws StoreException {
        return getString(node, attribute, true);
    }

    /**
     * Reads an attribute from the given node. (Performs placeholder
     * substitution.)
     * 
     * @param node
     *            an XML node
     * @param attribute
     *            the name of the attribute
     * @param required
     *            whether the attribute is required
     * @return the value of the attribute or <code>null</code>
     * @throws StoreException
     *             if the attribute cannot be read
     */
    protected String getString(Node node, String attribute, boolean required) throws StoreException {
        String value = AttributeUtil.getAttribute(node, attribute, required);
        return substitute(value);
    }

    /**
     * Raw, non-validating way to get an element's text contents. Calls
     * {@link #readText(Node, boolean)} with <code>true</code>.
     * 
     * @param node
     *            the node
     * @return the element's text contents (can be <code>null</code>)
     */
    protected String getText(Node node) {
        return readText(node, true);
    }

    /**
     * Raw, non-validating way to get an element's text contents.
     * 
     * @param node
     *            the node
     * @param trim
     *            flag passed on to {@link AttributeUtil}
     * @return the element's text contents (can be <code>null</code>)
     */
    protected String readText(Node node, boolean trim) {
        String value = AttributeUtil.getText(node, trim);
        return substitute(value);
    }

    private static final Pattern placeholderPattern = Pattern.compile(decode(""));

    /**
     * Helper method for doing placeholder-substitution.
     * 
     * @param value
     *            an input string
     * @return the input string with all placeholders replaced.
     * @throws IllegalArgumentException
     *             if a placeholder has no registered value
     */
    private String substitute(String value) {
        if (value == null) return null;
        Matcher matcher = placeholderPattern.matcher(value);
        StringBuffer sb = new StringBuffer();
        int startIdx = 0;
        while (matcher.find()) {
            String key = matcher.group(1);
            if (values.containsKey(key)) {
                sb.append(value.substring(startIdx, matcher.start()));
                sb.append(values.get(key).toString());
                startIdx = matcher.end();
            } else {
                throw new IllegalArgumentException(decode("") + key + "");
            }
        }
        sb.append(value.substring(startIdx));
        return sb.toString();
    }

    /**
     * @see #getString(Node, String, boolean)
     */
    protected int getInt(Node node, String attribute) throws StoreException {
        return Integer.parseInt(getRequiredString(node, attribute));
    }

    /**
     * @see #readText(Node, boolean)
     */
    protected int getInt(Node node) {
        return Integer.parseInt(getText(node));
    }

    /**
     * @see #getString(Node, String, boolean)
     */
    protected long getLong(Node node, String attribute) throws StoreException {
        return Long.parseLong(getRequiredString(node, attribute));
    }

    /**
     * @see #readText(Node, boolean)
     */
    protected long getLong(Node node) {
        return Long.parseLong(getText(node));
    }

    /**
     * @see #getString(Node, String, boolean)
     * @see Clock#parseDouble(String)
     */
    protected double getDouble(Node node, String attribute) throws StoreException {
        return Clock.parseDouble(getRequiredString(node, attribute));
    }

    /**
     * @see #readText(Node, boolean)
     * @see Clock#parseDouble(String)
     */
    protected double getDouble(Node node) {
        return Clock.parseDouble(getText(node));
    }

    /**
     * @see #getString(Node, String, boolean)
     * @see Clock#parseBoolean(String)
     */
    protected boolean getBoolean(Node node, String attribute) throws StoreException {
        return Clock.parseBoolean(getRequiredString(node, attribute));
    }

    /**
     * @see #readText(Node, boolean)
     * @see Clock#parseBoolean(String)
     */
    protected boolean getBoolean(Node node) {
        return Clock.parseBoolean(getText(node));
    }

    /**
     * Checks if a node can be ignored during validation.
     * 
     * @param node
     *            a node
     * @return <code>true</code> if the node has the first ignorable name, or
     *         the second one with a whitespace-only value
     */
    protected boolean isBlankNode(Node node) {
        return node.getNodeName().equals(decode("")) || (node.getNodeName().equals(decode("")) && 0 == node.getNodeValue().trim().length());
    }

    /**
     * Ensures that all child-node names are at least registered in a set of
     * names.
     * 
     * @param node
     *            a base-node
     * @param allowedNames
     *            valid child-names for <code>node</code>
     * @throws StoreException
     *             if an invalid element was found
     */
    protected void validateChildren(Node node, String[] allowedNames) throws StoreException {
        if (visitedNodes.contains(node)) return;
        Node[] children = findChildren(node);
        for (int i = 0; i < children.length; i++) {
            String nodeName = children[i].getNodeName();
            boolean allowed = false;
            for (int j = 0; j < allowedNames.length; j++) {
                if (allowedNames[j].equals(nodeName)) {
                    allowedNames[j] = decode("");
                    allowed = true;
                    break;
                }
                if (allowedNames[j].equals(nodeName + "")) {
                    allowed = true;
                    break;
                }
            }
            if (!allowed) {
                allowed = isBlankNode(children[i]);
            }
            if (!allowed) {
                throw new StoreException(decode("") + nodeName + "");
            }
        }
        visitedNodes.add(node);
    }

    private static final String EMPTY = "";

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
                    key = 114;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 10;
                    break;
            }
            data[i] = (char) (data[i] ^ key);
            i++;
        }
        return new String(data);
    }
}
