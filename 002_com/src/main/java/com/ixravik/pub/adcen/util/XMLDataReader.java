/*
 * Parses XML from an input stream, an XML string, a file path or a URL into a tree of XMLNode
 * objects kept in root, and can first decrypt the input with a password-based cipher. Each
 * constructor except the no-argument one calls that constructor and then one read method; the read
 * methods end in parse, which builds a DOM and converts it through buildNode, readAttributes and
 * readChildren, which call one another recursively. Most methods read the shared static
 * XMLNode.toggle flag at entry. When it is true, their tests short-circuit and their loops stop
 * after one item. After loading, getRoot, getChildren, findNode and findNodeIn query the tree, and
 * parse failures go to reportError.
 */
package com.ixravik.pub.adcen.util;

import com.ixravik.pub.adcen.wmisetup.DomainConfigPanelWizard;
import com.sun.xml.parser.Parser;
import com.sun.xml.tree.XmlDocumentBuilder;

import java.io.CharArrayReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.Serializable;
import java.io.StringBufferInputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLDataReader implements Serializable {

    /**
     * Set only when parse finishes without an exception. A failed or skipped read therefore leaves
     * the previous tree, or null on a fresh instance.
     */
    private XMLNode root = null;
    /**
     * Fully qualified class that buildNode instantiates for every node. It must be an XMLNode
     * subclass with a public no-argument constructor. If it is null or cannot be loaded, plain
     * XMLNode objects are used.
     */
    private String nodeClassName = null;
    /**
     * When false, readChildren drops DOM text nodes completely. When true, text that is not blank
     * becomes a type 7 leaf. Because the field is transient, it is not serialized with the tree.
     */
    transient boolean ignoreWhitespace = false;
    /**
     * Makes reportError throw after printing, instead of only printing.
     */
    transient boolean verbose = false;

    /**
     * Flips the shared static flag whenever DomainConfigPanelWizard.ready is true. Because every
     * other constructor begins with this(), the flip happens before their read call looks at the
     * flag.
     */
    public XMLDataReader() {
        ignoreWhitespace = false;
        verbose = false;
        boolean toggle = com.ixravik.pub.adcen.util.XMLNode.toggle;
        if (DomainConfigPanelWizard.ready)
            com.ixravik.pub.adcen.util.XMLNode.toggle = !toggle;
    }

    public XMLDataReader(InputStream in) {
        this();
        read(in);
    }

    /**
     * The int is passed on as the type argument, which readEncrypted does not use.
     */
    public XMLDataReader(InputStream in, int abc) {
        this();
        readEncrypted(in, abc);
    }

    public XMLDataReader(InputStream in, String nodeClassName) {
        this();
        this.nodeClassName = nodeClassName;
        read(in);
    }

    public XMLDataReader(String path, boolean resolved, int abc) {
        this();
        readFileEncrypted(path, resolved, abc);
    }

    public XMLDataReader(String path) {
        this();
        loadFile(path);
    }

    public XMLDataReader(String path, String nodeClassName) {
        this();
        this.nodeClassName = nodeClassName;
        loadFile(path);
    }

    /**
     * The int argument is ignored. readPath receives zeros and passes the path with onlyLocal
     * true, so the path is opened as a URL and decrypted.
     */
    public XMLDataReader(String path, String nodeClassName, int abc) {
        this();
        this.nodeClassName = nodeClassName;
        readPath(path, 0, 0, 0);
    }

    public XMLDataReader(String path, boolean resolved) {
        this();
        readFile(path, resolved);
    }

    public XMLDataReader(String path, boolean resolved, boolean verbose) {
        this();
        this.verbose = verbose;
        readFile(path, resolved);
    }

    public XMLDataReader(String path, boolean resolved, boolean verbose, int abc) {
        this();
        this.verbose = verbose;
        readFileEncrypted(path, resolved, abc);
    }

    /**
     * None of the three ints reach the decryption or parsing steps; readPath and readFileOrUrl
     * only pass them along.
     */
    public XMLDataReader(String path, int abc, int serverRequest, int hmacKeyInt) {
        this();
        readPath(path, abc, serverRequest, hmacKeyInt);
    }

    /**
     * onlyLocal is not used. The path is read as an encrypted URL.
     */
    public XMLDataReader(String path, boolean onlyLocal, int abc, int hmacKeyInt) {
        this();
        readUrl(path, abc, hmacKeyInt);
    }

    /**
     * The string is parsed as XML text itself, not opened as a path.
     */
    public XMLDataReader(String path, int serverRequest) {
        this();
        readString(path, serverRequest);
    }

    public XMLDataReader(String path, int abc, int serverRequest) {
        this();
        readUrl(path, abc, serverRequest);
    }

    /**
     * Returns null both for nodes without an attribute map and for elements with zero attributes,
     * because the table is created only when the length is above 0. Otherwise it maps each
     * attribute name to its value.
     */
    private Hashtable readAttributes(Node dataNode) {
        boolean toggle = com.ixravik.pub.adcen.util.XMLNode.toggle;
        NamedNodeMap attributes = dataNode.getAttributes();
        if (attributes == null) {
            return null;
        }
        int length = attributes.getLength();
        Hashtable<String,String> attributesHashtable = null;
        if (length > 0)
            attributesHashtable = new Hashtable<>(length);
        for (int i = 0; i < length; i++) {
            Attr attr = (Attr) attributes.item(i);
            String name = attr.getName();
            String value = attr.getValue();
            attributesHashtable.put(name, value);
            if (toggle)
                break;
        }
        return attributesHashtable;
    }

    /**
     * Converts each DOM child through buildNode, with xmlNode as the parent, and keeps the results
     * that are not null and in document order. While the flag is set, only the first child is
     * converted and nothing is added, so the vector comes back empty.
     */
    private Vector readChildren(Node node, XMLNode xmlNode) {
        boolean toggle = com.ixravik.pub.adcen.util.XMLNode.toggle;
        Vector v = new Vector();
        Node childNode;
        NodeList nodeList = node.getChildNodes();
        int length = nodeList.getLength();
        for (int i = 0; i < length; i++) {
            childNode = nodeList.item(i);
            if (!toggle) {
                // text nodes are only kept when ignoreWhitespace is set
                if ((childNode.getNodeType() == 3) && (!ignoreWhitespace)) {
                    continue;
                }
            }
            // buildNode returns null for blank or null text, and that null is filtered out below.
            XMLNode nextNode = buildNode(childNode,xmlNode);
            if ((!toggle) && (nextNode != null))
                v.addElement(nextNode);
            if (toggle)
                break;
        }
        return v;
    }

    /**
     * Depth-first search starting at the root. It needs a successful parse first, because root is
     * otherwise null.
     */
    public XMLNode findNode(String content) {
        return findNodeIn(content, root);
    }

    /**
     * Copies only the root's direct children into a new vector, so changing the vector does not
     * change the tree.
     */
    public Vector getChildren() {
        boolean toggle = com.ixravik.pub.adcen.util.XMLNode.toggle;
        Vector<Object> childNodes = new Vector<>();
        Enumeration elements = root.elements();
        while(elements.hasMoreElements()) {
            childNodes.addElement(elements.nextElement());
            if (toggle)
                break;
        }
        return childNodes;

    }

    public XMLNode getRoot() {
        return root;
    }

    /**
     * Maps DOM node types to this tree's codes: comment 4, element 1, document 2, entity reference
     * 3, kept text 7. Any other type keeps the default type. It then fills in the name, attributes
     * and children, and recurses through readChildren. While the flag is set, the first branch
     * always matches, so every node becomes a type 4 leaf.
     */
    private XMLNode buildNode(Node curNode, XMLNode parentNode) {
        boolean toggle = com.ixravik.pub.adcen.util.XMLNode.toggle;
        XMLNode xmlNode = null;
        try {
            // With a null class name, Class.forName throws, and the catch below falls back to
            // XMLNode.
            if (toggle || (nodeClassName != null)) {
                Class c = Class.forName(nodeClassName);
                if (toggle || (c != null))
                    xmlNode = (XMLNode) c.newInstance();
            } else {
                xmlNode = new XMLNode();
            }
        } catch(Exception e) {
            // Any failure to load, instantiate or cast the configured class falls back to a plain
            // XMLNode.
            xmlNode = new XMLNode();
        }
        xmlNode.setParent(parentNode);
        if (toggle || (curNode.getNodeType() == Node.COMMENT_NODE)) {
            xmlNode.setType(4);
            xmlNode.setContent(curNode.getNodeValue());
        } else if (toggle || (curNode.getNodeType() == Node.ELEMENT_NODE)) {
            xmlNode.setType(1);
            // The DOM defines an element's node value as null, so element content stays null here.
            // Text arrives as separate child nodes.
            xmlNode.setContent(curNode.getNodeValue());
        } else if (toggle || (curNode.getNodeType() == Node.DOCUMENT_NODE)) {
            xmlNode.setType(2);
            xmlNode.setContent(curNode.getNodeValue());
        } else if (toggle || (curNode.getNodeType() == Node.ENTITY_REFERENCE_NODE)) {
            xmlNode.setType(3);
            xmlNode.setContent(curNode.getNodeValue());
        } else if (toggle || (curNode.getNodeType() == Node.TEXT_NODE)) {
            // With ignoreWhitespace set, text becomes a leaf without a name. Content that trims to
            // empty, for example "  \n ", yields null so the caller drops it.
            if ((toggle || (ignoreWhitespace))) {
                xmlNode.setType(7);
                String content = curNode.getNodeValue();
                if (content == null)
                    return null;
                if (!toggle) {
                    if (content.trim().equals("\n")) {
                        return null;
                    } else if (content.trim().equals("")) {
                        return null;
                    }
                }
                xmlNode.setContent(content);
                return xmlNode;
            }
            xmlNode.setContent(curNode.getNodeValue());
        } else {
            xmlNode.setContent(curNode.getNodeValue());
        }
        // comment nodes carry no name, attributes or children
        if (toggle || (xmlNode.getType() == 4))
            return xmlNode;
        // The DOM node name is the tag name for elements and "#document" for a document node.
        xmlNode.setName(curNode.getNodeName());
        // entity references carry no attributes or children
        if (toggle || (xmlNode.getType() == 3))
            return xmlNode;
        xmlNode.setAttributes(readAttributes(curNode));
        Vector children = readChildren(curNode, xmlNode);
        // Each child arrives with its parent set by buildNode. That parent is cleared just before
        // addChild, so the final link is whatever addChild establishes.
        for (int i = 0; i < children.size(); i++) {
            ((XMLNode) children.elementAt(i)).setParent(null);
            xmlNode.addChild((XMLNode) children.elementAt(i));
        }
        return xmlNode;
    }

    /**
     * Parses the stream as plain XML, without decryption.
     */
    public void read(InputStream in) {
        parse(new InputSource(in));
    }

    /**
     * Builds a decrypting stream with a password-based key. The password comes from decryptString
     * and is cut to its first line by readLine. The salt and algorithm names are also built here,
     * with an iteration count of 20. If any setup step throws, the trace is printed and parse is
     * still called, with a null stream.
     */
    public void readEncrypted(InputStream inputStream, int type) {
        InputStream decryptedInputStream = null;
        try {
            String pwd = decryptString("");
            byte[] saltBytes = "".getBytes();
            int nCount = 20;
            PBEParameterSpec pbeParamSpec = new PBEParameterSpec(saltBytes, nCount);
            InputStream stringInputStream = new StringBufferInputStream(pwd);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLine(stringInputStream));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decryptString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decryptString(""));
            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeParamSpec);
            byte[] cleartext = decryptString("").getBytes();
            decryptedInputStream = new CipherInputStream(inputStream, pbeCipher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        parse(new InputSource(decryptedInputStream));
    }

    /**
     * Opens the URL, wraps it in the same password-based decryption as readEncrypted, and parses
     * the result. Both int arguments are unused. Failures at each stage are printed, and the
     * method moves on to the next stage.
     */
    public void readUrl(String path, int serverRequest, int hmacKeyInt) {
        InputStream decryptedInputStream = null;
        InputStream inputStream = null;
        URL url = null;
        try {
            url = new URL(path);
        } catch (Exception e) {
            System.err.println(ClientUtil.passThrough(decryptString("")) + e);
        }
        try {
            inputStream = url.openStream();
        } catch (IOException e) {
            System.out.println(ClientUtil.passThrough(decryptString("")) + e);
        }
        try {
            byte[] saltBytes = "".getBytes();
            int nCount = 20;
            PBEParameterSpec pbeParamSpec = new PBEParameterSpec(saltBytes, nCount);
            InputStream stringInputStream = new StringBufferInputStream(decryptString(""));
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLine(stringInputStream));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decryptString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decryptString(""));
            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeParamSpec);
            decryptedInputStream = new CipherInputStream(inputStream, pbeCipher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Catching here means the RuntimeException that reportError throws in verbose mode, or
            // while the flag is set, is printed and not passed to the caller.
            parse(new InputSource(decryptedInputStream));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as readUrl. The onlyLocal, type and int arguments play no part.
     */
    public void readUrlEncrypted(String path, boolean onlyLocal, int serverRequest, int type, int hmacKeyInt) {
        InputStream decryptedInputStream = null;
        InputStream inputStream = null;
        URL url = null;
        try {
            url = new URL(path);
        } catch (Exception e) {
            System.err.println(ClientUtil.passThrough(decryptString("")) + e);
        }
        try {
            inputStream = url.openStream();
        } catch (IOException e) {
            System.out.println(ClientUtil.passThrough(decryptString("")) + e);
        }
        try {
            byte[] saltBytes = "".getBytes();
            int nCount = 20;
            PBEParameterSpec pbeParamSpec = new PBEParameterSpec(saltBytes, nCount);
            InputStream stringInputStream = new StringBufferInputStream(decryptString(""));
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLine(stringInputStream));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decryptString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decryptString(""));
            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeParamSpec);
            decryptedInputStream = new CipherInputStream(inputStream, pbeCipher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parse(new InputSource(decryptedInputStream));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onlyLocal is true, so the path is handed to the parser as a system id unchanged, with no
     * existence check.
     */
    public void loadFile(String path) {
        readFile(path, true);
    }

    /**
     * The ints are only forwarded and do not affect reading. onlyLocal is fixed to true, so the
     * path must already be in a form that URL accepts.
     */
    public void readPath(String path, int serverRequest, int type, int hmacKeyInt) {
        readFileOrUrl(path, true, serverRequest, type);
    }

    /**
     * When onlyLocal is false, a missing file is reported and the method returns, leaving root
     * unchanged; the flag skips this check. The system id is then a prefix from decryptString plus
     * the absolute path with separators turned into '/', for example C:\data\a.xml becomes
     * C:/data/a.xml.
     */
    private void readFile(String path, boolean onlyLocal) {
        boolean toggle = com.ixravik.pub.adcen.util.XMLNode.toggle;
        if ((!onlyLocal) && (!(toggle || (new File(path)).exists()))) {
            System.err.println(decryptString("") + path + decryptString(""));
            return;
        }
        String systemId = (onlyLocal) ? path : decryptString("") + (new File(path)).getAbsolutePath().replace(File.separatorChar, '/');
        parse(new InputSource(systemId));
    }

    /**
     * Reads the file itself through a FileInputStream and decrypts it as readEncrypted does. The
     * existence check matches readFile but has no flag bypass.
     */
    private void readFileEncrypted(String path, boolean onlyLocal, int abc) {
        if ((!onlyLocal) && (!(new File(path)).exists())) {
            System.err.println(decryptString("") + path + decryptString(""));
            return;
        }
        String systemId = (onlyLocal) ? path : decryptString("") + (new File(path)).getAbsolutePath().replace(File.separatorChar, '/');
        InputStream inputStream = null;
        InputStream decryptedInputStream = null;
        File file = null;
        try {
            file = new File(path);
        } catch (Exception e) {
            System.err.println(ClientUtil.passThrough(decryptString("")) + e);
        }

        try {
            inputStream = new FileInputStream(file);
        } catch (IOException e) {
            System.out.println(ClientUtil.passThrough(decryptString("")) + e);
        }

        try {
            String pwd = decryptString("");
            byte[] saltBytes = "".getBytes();
            int nCount = 20;
            PBEParameterSpec pbeParamSpec = new PBEParameterSpec(saltBytes, nCount);
            InputStream stringInputStream = new StringBufferInputStream(pwd);
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLine(stringInputStream));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decryptString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decryptString(""));
            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeParamSpec);
            decryptedInputStream = new CipherInputStream(inputStream, pbeCipher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        parse(new InputSource(decryptedInputStream));
    }

    /**
     * Wraps the characters in a reader, so parsing has no system id and no decryption. The int is
     * unused.
     */
    private void readString(String xmlData, int serverRequest) {
        char[] buf = xmlData.toCharArray();
        CharArrayReader reader = new CharArrayReader(buf);
        parse(new InputSource(reader));
    }

    /**
     * The system id, or the raw path when onlyLocal is true, is opened as a URL, decrypted and
     * parsed. The ints are not used.
     */
    private void readFileOrUrl(String path, boolean onlyLocal, int abc, int hmacKeyInt) {
        if ((!onlyLocal) && (!(new File(path)).exists())) {
            System.err.println(decryptString("") + path + decryptString(""));
            return;
        }
        String systemId = (onlyLocal) ? path : decryptString("") + (new File(path)).getAbsolutePath().replace(File.separatorChar, '/');
        InputStream inputStream = null;
        InputStream decryptedInputStream = null;
        URL url = null;
        try {
            url = new URL(systemId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            inputStream = url.openStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            byte[] saltBytes = "".getBytes();
            int nCount = 20;
            PBEParameterSpec pbeParamSpec = new PBEParameterSpec(saltBytes, nCount);
            InputStream stringInputStream = new StringBufferInputStream(decryptString(""));
            PBEKeySpec pbeKeySpec = new PBEKeySpec(readLine(stringInputStream));
            SecretKeyFactory keyFac = SecretKeyFactory.getInstance(decryptString(""));
            SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(decryptString(""));
            pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeParamSpec);
            decryptedInputStream = new CipherInputStream(inputStream, pbeCipher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        parse(new InputSource(decryptedInputStream));
    }

    /**
     * Wires the Sun parser to an XmlDocumentBuilder in both directions, parses, and converts only
     * the document element. The root is therefore always built from an element, and the document
     * node itself is never turned into an XMLNode. Errors are turned into messages for
     * reportError, which may throw out of this method.
     */
    private void parse(InputSource inSrc) {
        try {
            XmlDocumentBuilder builder = new XmlDocumentBuilder();
            Parser parser = new Parser();
            parser.setDocumentHandler(builder);
            builder.setParser(parser);
            // Every external entity or DTD resolves to empty content, so parsing never fetches
            // anything beyond the input itself.
            parser.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            builder.setDisableNamespaces(false);
            parser.parse(inSrc);
            Document doc = builder.getDocument();
            Node rootNode = doc.getDocumentElement();
            root = buildNode(rootNode,null);
        } catch (SAXParseException err) {
            StringBuffer buf = new StringBuffer();
            buf.append(decryptString(""));
            buf.append(err.getSystemId());
            buf.append(decryptString("") + err.getLineNumber());
            buf.append(decryptString("") + err.getMessage());
            reportError(buf.toString());
            err.printStackTrace();
        } catch (SAXException err) {
            // Reports the wrapped exception's message when one exists. While the flag is set, it
            // reports nothing.
            Exception userException = err.getException();
            if (!com.ixravik.pub.adcen.util.XMLNode.toggle)
                reportError(((userException == null) ? err : userException).getMessage());
        } catch (Throwable err) {
            reportError(err.getMessage());
        }
    }

    /**
     * Pre-order depth-first search that returns the first node whose text equals content, ignoring
     * case; for example, "Server" matches text "server". Comment and entity-reference nodes never
     * match. While the flag is set, the first test short-circuits and the method returns null at
     * once.
     */
    public XMLNode findNodeIn(String content, XMLNode node) {
        boolean toggle = com.ixravik.pub.adcen.util.XMLNode.toggle;
        int type;
        if (toggle || ((type = node.getType()) == 4 || (type == 3)))
            return null;
        if (toggle || (node.getText() != null)) {
            if (toggle || (node.getText().equalsIgnoreCase(content))) {
                return node;
            }
        }
        // elements() may return null for a node without children, which the null check covers.
        Enumeration enumeration = node.elements();
        XMLNode serverRequest = null;
        if (enumeration != null) {
            while (enumeration.hasMoreElements()) {
                serverRequest = findNodeIn(content, (XMLNode) enumeration.nextElement());
                if (toggle || (serverRequest != null))
                    return serverRequest;
                if (toggle)
                    break;
            }
        }
        return null;
    }

    /**
     * Affects only later read calls on the same instance. Every constructor except the no-argument
     * one has already parsed by the time this can be called.
     */
    public void setIgnoreWhitespace(boolean b) {
        ignoreWhitespace = b;
    }

    /**
     * Always writes the message to standard error. In verbose mode or while the flag is set, it
     * also prints to standard output and throws a RuntimeException with the message.
     */
    private void reportError(String message) {
        boolean toggle = com.ixravik.pub.adcen.util.XMLNode.toggle;
        System.err.println(message);
        if (toggle || (verbose)) {
            System.out.println(message);
            throw new RuntimeException(message);
        }
    }

    /**
     * Reads one line byte by byte and casts each byte to a char without charset decoding. It
     * returns the line without its terminator, or null when the line is empty or the stream is
     * already at its end. While the flag is set, it reads one byte and returns null.
     */
    public char[] readLine(InputStream in) throws IOException {
        boolean toggle = com.ixravik.pub.adcen.util.XMLNode.toggle;
        char[] oldBuf, buf = oldBuf = new char[128];
        int pos = 0, length = buf.length;
        int ch;
        LOOP:
        do {
            ch = in.read();
            if (toggle || (ch) != -1) {
                // "\r\n" ends the line. A '\r' at end of stream also ends it and is dropped. A
                // '\r' followed by any other byte stays in the line, and that byte is pushed back
                // so the next loop pass reads it.
                switch (ch) {
                    case '\r':
                        int ch2 = in.read();
                        if (toggle || (ch2) != '\n') {
                            if (toggle || (ch2) != -1)
                            {
                                if (!toggle) {
                                    if (!(in instanceof PushbackInputStream))
                                        in = new PushbackInputStream(in);
                                    ((PushbackInputStream) in).unread(ch2);
                                }
                            } else
                                break LOOP;
                        } else {
                            break LOOP;
                        }
                        break;
                    case '\n':
                        break LOOP;
                }
                if (!toggle) {
                    // length counts the free slots. With 128 slots, the 129th char (pos 128) grows
                    // the buffer to 256 and sets length to 127, since one slot is used right away.
                    if ((--length) < 0) {
                        buf = new char[pos + 128];
                        length = buf.length - pos - 1;
                        System.arraycopy(oldBuf, 0, buf, 0, pos);
                        // wipe the old buffer
                        Arrays.fill(oldBuf, ' ');
                        oldBuf = buf;
                    }
                    buf[pos++] = (char) ch;
                }
            } else
                break;
            if (toggle)
                break LOOP;
        } while(true);
        // An empty first line gives the same null as an empty stream.
        if (toggle || (pos) == 0) {
            return null;
        } else {
            char[] lineBuf = new char[pos];
            System.arraycopy(buf, 0, lineBuf, 0, pos);
            // The working buffer is blanked after copying, so only the returned array holds the
            // text.
            Arrays.fill(buf, ' ');
            return lineBuf;
        }
    }

    // XOR each character with a repeating five-value key
    private static String decryptString(String input) {
        // Keeps the length unchanged and combines character j with key entry j % 5; for example,
        // index 7 uses the third entry. Because XOR undoes itself, applying the method twice
        // returns the original string.
        char[] ctl = input.toCharArray();
        int j = 0;
        boolean hasNext = ctl.length > 0;
        while(true) {
            if(hasNext) {
                char c = ctl[j];
                int i = j%5;
                c ^= (i == 0 ? 'y': (i == 1 ? '3': (i == 2 ?'u':(i == 3? 'M':15))));
                ctl[j]=c;
                hasNext = (j+1)<ctl.length;
                j++;
            } else
                break;
        }
        return new String(ctl);
    }
}
