/*
 * Loads machine credential entries from an XML file in a subdirectory of the install path into a
 * static map keyed by machine name, and can write the loaded document back through an encrypted
 * stream. loadUsersFromFile keeps the parsed document in dNew so that saveDocument can write it,
 * while loadUsersFromPath only takes its root element. Both loaders walk the children of the root
 * and pass each one to readUserEntries, which records it in elements and builds one DcomUser per
 * entry. The user map is static, so every instance shares it, and each constructor call replaces
 * it with an empty map.
 */
package com.ixravik.dcomutil.multiple;

import com.ixravik.ext.DataWriterC;
import com.ixravik.pub.adcen.wmisetup.DomainConfigPanelWizard;
import com.ixravik.wmixml.util.XMLFileReader;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class XMLPassReader
{
    /**
     * Shared by all instances and replaced by the constructor and setUsers; a later entry with the
     * same machine key overwrites an earlier one.
     */
    private static HashMap users;
    Element rootElement;
    Document dNew;
    /**
     * Top-level children in the order they were read; the loaders never clear it, so a repeated
     * load appends the same children again.
     */
    Vector elements;
    
    public XMLPassReader() {
        this.dNew = null;
        this.elements = new Vector();
        // Any users loaded through another instance are discarded here, because the map is static.
        XMLPassReader.users = new HashMap();
    }
    
    /**
     * The full path is install path, separator, a fixed subdirectory, separator, then file, and
     * type is passed through to loadDocument. Exceptions are printed and swallowed, so entries
     * added before a failure stay in the map.
     */
    public void loadUsersFromFile(final String file, final int type) {
        final boolean readers = DcomUser.modeFlag;
        final String ip = DomainConfigPanelWizard.instance.getInstallPath();
        final StringBuffer p = new StringBuffer(String.valueOf(String.valueOf(ip))).append(File.separator).append(decodeString("")).append(File.separator);
        try {
            // dNew is overwritten even when loadDocument returns null, so saveDocument afterwards
            // writes whatever this load produced.
            this.dNew = new XMLFileReader(new StringBuffer().append(String.valueOf(p)).append(String.valueOf(file)).toString()).loadDocument(type);
            // With modeFlag set, rootElement is not refreshed; the previously set root is walked
            // instead.
            if (!readers) {
                if (this.dNew == null) {
                    System.out.println(decodeString(""));
                    return;
                }
                this.rootElement = this.dNew.getRootElement();
            }
            for (final Element el : (List<Element>) this.rootElement.getChildren()) {
                el.getAttributeValue(decodeString(""));
                this.readUserEntries(el);
                // With modeFlag set, only the first child is processed.
                if (readers || readers) {
                    break;
                }
            }
        }
        catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    
    /**
     * Builds the same path as loadUsersFromFile but leaves dNew untouched, so saveDocument still
     * writes the document from an earlier load or setDocument.
     */
    public void loadUsersFromPath(final String file) {
        final boolean readers = DcomUser.modeFlag;
        Document d = null;
        final String ip = DomainConfigPanelWizard.instance.getInstallPath();
        final StringBuffer p = new StringBuffer(String.valueOf(String.valueOf(ip))).append(File.separator).append(decodeString("")).append(File.separator);
        try {
            d = new XMLFileReader(new StringBuffer().append(String.valueOf(p)).append(String.valueOf(file)).toString()).loadDocument();
            if (!readers) {
                if (d != null) {
                    this.rootElement = d.getRootElement();
                }
                else {
                    System.out.println(decodeString(""));
                    return;
                }
            }
            for (final Element el : (List<Element>) this.rootElement.getChildren()) {
                el.getAttributeValue(decodeString(""));
                this.readUserEntries(el);
                if (readers) {
                    return;
                }
            }
            // Reached with modeFlag set only when the root has no children, because the loop
            // returns after the first one.
            if (readers) {
                System.out.println(decodeString(""));
            }
        }
        catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    
    /**
     * Each child of el must contain four child elements, read by fixed names in the order machine,
     * user, password, domain. If one is missing, getChild returns null, and the resulting
     * exception ends this loop and reaches the caller's catch.
     */
    private void readUserEntries(final Element el) {
        final boolean readers = DcomUser.modeFlag;
        this.elements.add(el);
        final List list = el.getChildren();
        final Iterator li = list.iterator();
        while (li.hasNext() || readers) {
            final Element entry = (Element)li.next();
            final String machine = entry.getChild(decodeString("")).getText();
            final String user = entry.getChild(decodeString("")).getText();
            final String password = entry.getChild(decodeString("")).getText();
            final String domain = entry.getChild(decodeString("")).getText();
            final DcomUser u = new DcomUser();
            u.setPassword(password);
            u.setUserName(user);
            u.setDomain(domain);
            // Keyed by machine text, so duplicate machines keep only the last entry.
            XMLPassReader.users.put(machine, u);
            if (readers) {
                break;
            }
        }
    }
    
    /**
     * Returns the live static map; the caller's changes affect every instance.
     */
    public HashMap getUsers() {
        return XMLPassReader.users;
    }
    
    public Element getRootElement() {
        return this.rootElement;
    }
    
    public void setRootElement(final Element rootElement) {
        this.rootElement = rootElement;
    }
    
    public HashMap getUserMap() {
        return XMLPassReader.users;
    }
    
    public void setUsers(final HashMap users) {
        XMLPassReader.users = users;
    }
    
    /**
     * Serialises dNew through DataWriterC.openEncryptedStream and returns true; any failure while
     * opening or writing is printed to standard error and yields false.
     */
    public boolean saveDocument(final String fileName) {
        try {
            final DataWriterC writer = new DataWriterC();
            final OutputStream outputStream = writer.openEncryptedStream(fileName);
            new XMLOutputter().output(this.dNew, outputStream);
            outputStream.flush();
            // Closing the cipher stream is what writes its final padded block; without it the file
            // is cut short.
            outputStream.close();
            return true;
        }
        catch (IOException ioe) {
            System.err.println(ioe);
            return false;
        }
        catch (Exception ee) {
            System.err.println(ee);
            return false;
        }
    }
    
    public Vector getElements() {
        return this.elements;
    }
    
    public void setElements(final Vector elements) {
        this.elements = elements;
    }
    
    public void setDocument(final Document dNew) {
        this.dNew = dNew;
    }
    
    public Document getDocument() {
        return this.dNew;
    }
    
    // Each character is XORed with a repeating five-value key.
    private static String decodeString(String decodeInput) {
        // Works on a copy of the input's characters, and applying it twice restores the input.
        // Example: index 7 gives 7 % 5 = 2, so key 16.
        char[] charArray = decodeInput.toCharArray();
        int i = 0;
        while (i < charArray.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 92;
                    break;
            }
            charArray[i] = (char)(charArray[i] ^ key);
            i++;
        }
        return new String(charArray);
    }
}
