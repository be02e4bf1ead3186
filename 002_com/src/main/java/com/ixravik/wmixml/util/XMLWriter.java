/*
 * Produces XML with JDOM in two ways. main builds a fixed sample document, then edits one text in
 * a document read from a fixed path, while buildDocument turns a TreeModel into a Document. In
 * buildDocument only active (non-checkable) root children become group elements. Under each group,
 * only checkable children become entries, each with a name attribute and three child texts holding
 * value, detail and extra.
 */
package com.ixravik.wmixml.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;

/**
 * XML writer
 */
public class XMLWriter {
  static final String FIRST_TEXT = "";
  static final String SECOND_TEXT = "";

  public static void main(String[] arg) {
    XMLWriter writer = new XMLWriter();
    writer.createSampleDocument();
    writer.updateConfigText();
  }

  /**
   * Walks from the root to a named child and then to a named grandchild, replaces the grandchild's
   * text and writes the whole document back. It returns true even when reading or writing failed,
   * since errors are only printed.
   */
  public boolean updateConfigText() {
    try {
      FileInputStream fis =
          new FileInputStream(decodeString(""));
      BufferedInputStream bis = new BufferedInputStream(fis);
      DOMBuilder builder = new DOMBuilder(decodeString(""));
      Document doc = builder.build(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(bis));
      Element root = doc.getRootElement();
      Element firstElement = root.getChild(decodeString(""));
      // getChild returns null for a missing element, so a document lacking either level throws
      // NullPointerException here, which is caught below.
      Element configTextElement = firstElement.getChild(decodeString(""));
      configTextElement.setText(decodeString(""));
      writeDocument(doc, decodeString(""));
    } catch (FileNotFoundException ex) {
      ex.printStackTrace();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return true;
  }

  /**
   * The root gets two sections: one holds four text elements, and the other holds one element with
   * three attributes. The result overwrites the target file.
   */
  public void createSampleDocument() {
    Element root = new Element(decodeString(""));
    Element top = new Element(decodeString(""));
    Element firstElement = new Element(decodeString(""));
    firstElement.setText(decodeString(""));
    Element secondElement = new Element(decodeString(""));
    secondElement.setText(decodeString(""));
    Element thirdElement = new Element(decodeString(""));
    thirdElement.setText(decodeString(""));
    Element fourthElement = new Element(decodeString(""));
    fourthElement.setText(decodeString(""));
    top.addContent(firstElement);
    top.addContent(secondElement);
    top.addContent(thirdElement);
    top.addContent(fourthElement);
    root.addContent(top);

    Element second = new Element(decodeString(""));
    Element dElement = new Element(decodeString(""));
    dElement.setAttribute(decodeString(""), "");
    dElement.setAttribute(decodeString(""), "");
    dElement.setAttribute(decodeString(""), "");
    second.addContent(dElement);
    root.addContent(second);
    Document doc = new Document(root);
    writeDocument(doc, decodeString(""));
  }

  /**
   * Opening the file truncates it. An IOException is printed and not reported to the caller.
   */
  private void writeDocument(Document document, String filePath) {
    try {
      FileOutputStream os = new FileOutputStream(filePath);
      XMLOutputter outputter = new XMLOutputter();
      outputter.output(document, os);
      os.flush();
      os.close();
    } catch (IOException e) {
      System.err.println(e);
    }
  }

  /**
   * Only the root's direct children are visited. For example, with root children A from
   * createSimple and B from createWithDetails, A becomes a group element and B is skipped along
   * with all its children.
   */
  public Document buildDocument(TreeModel tree) {
    Element root = new Element(decodeString(""));
    DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) tree.getRoot();
    Enumeration e = rootNode.children();
    while (e.hasMoreElements()) {
      DefaultMutableTreeNode item = (DefaultMutableTreeNode) e.nextElement();
      ActionTextField field = (ActionTextField) item.getUserObject();
      if (field.isActive()) {
        Element child = buildElement(field, item);
        root.addContent(child);
      }
    }
    return new Document(root);
  }

  /**
   * Children that are not checkable are skipped, so a group with none yields an element carrying
   * only its name attribute.
   */
  private Element buildElement(ActionTextField field, DefaultMutableTreeNode parent) {
    String name = field.getName();
    Element element = new Element(decodeString(""));
    element.setAttribute(decodeString(""), name);
    Enumeration e = parent.children();
    while (e.hasMoreElements()) {
      DefaultMutableTreeNode item = (DefaultMutableTreeNode) e.nextElement();
      ActionTextField item2 = (ActionTextField) item.getUserObject();
      ActionTextField entry = item2;
      if (entry.isCheckable()) {
        // name is reused for each entry. The group's attribute was already set from it above, so
        // reassigning it here does not change that attribute.
        name = item2.getName();
        String detail = item2.getDetail();
        String value = item2.getValue();
        String extraInfo = item2.getExtra();
        Element children = new Element(decodeString(""));
        children.setAttribute(decodeString(""), name);
        // Each addContent returns the element it is called on, so the chain adds three sibling
        // elements to children, holding value, detail and extra in that order.
        children.addContent(new Element(decodeString("")).addContent(value))
            .addContent(new Element(decodeString("")).addContent(detail))
            .addContent(new Element(decodeString("")).addContent(extraInfo));
        element.addContent(children);
      }
    }
    return element;
  }

  // Reverses the XOR obfuscation applied to string literals
  private static String decodeString(String str) {
    // The key for index i is the constant at i % 5, so the pattern repeats every five characters.
    int isDigit = 1;
    char[] array = str.toCharArray();
    int len = array.length;
    if (len > 1) {
      isDigit = 1;
    }
    for (int i = 0; true; i++) {
      while (isDigit != 0) {
        if (i >= len) {
          return new String(array);
        }
        isDigit = 0;
      }
      switch (i % 5) { case 0: isDigit = 59; break; case 1: isDigit = 30; break; case 2: isDigit = 34; break; case 3: isDigit = 75; break; default: isDigit = 77; }
      array[i] = (char) (array[i] ^ isDigit);
      if (len != 0) {
        isDigit = 1;
      } else {
        array = array;
        i = len;
      }
    }
  }
}
