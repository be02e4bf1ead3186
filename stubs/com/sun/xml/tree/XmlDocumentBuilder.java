// Stand-in for com.sun.xml.tree.XmlDocumentBuilder (Sun's Project X, not served): called members only;
// holds the DOM document that the Parser stand-in builds with the JDK's parser.
package com.sun.xml.tree;

import com.sun.xml.parser.Parser;

import org.w3c.dom.Document;

public class XmlDocumentBuilder {
    private Parser parser;
    private boolean disableNamespaces;
    private Document document;

    public void setParser(Parser parser) {
        this.parser = parser;
    }

    public void setDisableNamespaces(boolean disable) {
        disableNamespaces = disable;
    }

    public boolean isDisableNamespaces() {
        return disableNamespaces;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public Document getDocument() {
        return document;
    }
}
