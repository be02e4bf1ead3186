/*
 * Checks the XML store both ways: a two-node tree (a settings root with one host child carrying an
 * address attribute) is written to a string and parsed back, and the same tree written to a file
 * path leaves no file behind.
 */
package com.ixravik.pub.adcen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.StringWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLDataStoreTest {

    /**
     * Each test gets a fresh directory that is removed afterwards, so the existence check sees
     * only what that test made.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a new tree on every call, so no test shares nodes with another.
     */
    private XMLNode settings() {
        XMLNode host = new XMLNode();
        host.setType(XMLNode.ELEMENT_TYPE);
        host.setName("host");
        host.setAttribute("address", "127.0.0.1");
        XMLNode root = new XMLNode();
        root.setType(XMLNode.ELEMENT_TYPE);
        root.setName("settings");
        root.addChild(host);
        return root;
    }

    /** A node tree written by XMLDataWriter is read back by XMLDataReader through the parser replacement. */
    @Test
    public void writtenNodesAreReadBack() {
        StringWriter out = new StringWriter();
        // The constructor does the write itself, so the string already holds the document once it
        // returns.
        new XMLDataWriter(out, settings());

        XMLNode root = new XMLDataReader(out.toString(), 0).getRoot();

        assertEquals("settings", root.getName());
        assertEquals(1, root.getChildCount());
        // The single child comes back untyped from elements(), hence the cast.
        XMLNode host = (XMLNode) root.elements().nextElement();
        assertEquals("host", host.getName());
        assertEquals("127.0.0.1", host.getAttribute("address"));
    }

    /** The encrypted store stops at the hidden PBE algorithm name: nothing is written. */
    @Test
    public void encryptedStoreWritesNothing() {
        File store = new File(folder.getRoot(), "settings.xml");
        // Passing a path rather than a writer selects the file-writing constructor.
        new XMLDataWriter(store.getPath(), settings());
        assertFalse(store.exists());
    }
}
