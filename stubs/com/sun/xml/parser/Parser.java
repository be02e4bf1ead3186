// Stand-in for com.sun.xml.parser.Parser (Sun's Project X parser, not served): called members only.
// Parsing hands on to the JDK's DOM parser; the document goes to the XmlDocumentBuilder set as handler.
package com.sun.xml.parser;

import com.sun.xml.tree.XmlDocumentBuilder;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Parser {
    private XmlDocumentBuilder handler;
    private EntityResolver resolver;

    public void setDocumentHandler(XmlDocumentBuilder handler) {
        this.handler = handler;
    }

    public void setEntityResolver(EntityResolver resolver) {
        this.resolver = resolver;
    }

    public void parse(InputSource in) throws SAXException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(handler == null || !handler.isDisableNamespaces());
        DocumentBuilder db;
        try {
            db = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        if (resolver != null) {
            db.setEntityResolver(resolver);
        }
        org.w3c.dom.Document doc = db.parse(in);
        if (handler != null) {
            handler.setDocument(doc);
        }
    }
}
