// Stand-in for com.sun.xml.tree.XmlDocument (Sun's Project X, not served): called members only;
// builds a JDK DOM document and writes it with the JDK's transformer.
package com.sun.xml.tree;

import java.io.IOException;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XmlDocument {
    private Document dom;
    private String doctypePublic;
    private String doctypeSystem;

    public XmlDocument() {
        try {
            dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The internal subset argument is ignored in this stub, so write() never outputs it; Project
     * X's XmlDocument keeps it in the document type it builds.
     */
    public void setDoctype(String publicId, String systemId, String internalSubset) {
        doctypePublic = publicId;
        doctypeSystem = systemId;
    }

    public ElementNode createElement(String name) {
        return new ElementNode(dom.createElement(name));
    }

    public Node createComment(String text) {
        return dom.createComment(text);
    }

    public Node createCDATASection(String text) {
        return dom.createCDATASection(text);
    }

    public Node createEntityReference(String name) {
        return dom.createEntityReference(name);
    }

    public Node createProcessingInstruction(String target, String data) {
        return dom.createProcessingInstruction(target, data);
    }

    public void appendChild(ElementNode root) {
        dom.appendChild(root.element);
    }

    public void write(Writer out) throws IOException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            if (doctypeSystem != null) {
                t.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, doctypeSystem);
            }
            if (doctypePublic != null) {
                t.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, doctypePublic);
            }
            t.transform(new DOMSource(dom), new StreamResult(out));
        } catch (javax.xml.transform.TransformerException e) {
            throw new IOException(e.getMessage());
        }
        out.flush();
    }
}
