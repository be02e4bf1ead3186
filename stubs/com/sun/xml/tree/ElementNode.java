// Stand-in for com.sun.xml.tree.ElementNode (Sun's Project X, not served): called members only;
// an element of an XmlDocument, over a JDK DOM element.
package com.sun.xml.tree;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ElementNode {
    final Element element;

    ElementNode(Element element) {
        this.element = element;
    }

    public void setAttribute(String name, String value) {
        element.setAttribute(name, value);
    }

    public void appendChild(ElementNode child) {
        element.appendChild(child.element);
    }

    public void appendChild(Node child) {
        element.appendChild(child);
    }
}
