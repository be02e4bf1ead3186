/*
 * Fills a TreeModel from an XML file at a fixed path. Each child of the root becomes a group item,
 * and each grandchild becomes a field built from a name attribute and three child element texts.
 * Groups are added before their children because addFieldUnder drops a field whose group is not
 * yet in the model. writeDocument saves a Document with Java object serialization rather than as
 * XML text.
 */
package com.ixravik.wmixml.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.DOMBuilder;

/**
 * XML file reader
 */
public class XMLReader {

  public static final String EMPTY_TEXT = "";

  public XMLReader() {
  }

  public void writeDocument(Document document) {
    try {
      // NotSerializableException is an IOException, so a failed serialization is caught here and
      // only printed.
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(decodeString("")));
      out.writeObject(document);
      out.flush();
      out.close();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * A missing child element, or a missing name attribute once the root already has children,
   * throws and stops the whole load. Groups and fields added before that point stay in the model.
   */
  public void loadTree (TreeModel treeModel) {
    try {
      FileInputStream fis =
          new FileInputStream(decodeString(""));
      BufferedInputStream bis = new BufferedInputStream(fis);
      DOMBuilder builder = new DOMBuilder(decodeString(""));
      Document xx = builder.build(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(bis));
      Element root = xx.getRootElement();
      List list = root.getChildren();
      Iterator i = list.iterator();
      while (i.hasNext()) {
        Element parent = (Element) i.next();
        String nameText = parent.getAttributeValue(decodeString(""));
        ActionTextField item = ActionTextField.createSimple(nameText, EMPTY_TEXT, null, null);
        // When group names repeat, addField keeps only the first group, yet loadChildren still
        // runs for each one. addFieldUnder then puts their fields under that first group and skips
        // names it already holds.
        treeModel.addField(item);
        loadChildren(parent, nameText, treeModel);
      }
    } catch (FileNotFoundException ex) {
      ex.printStackTrace();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void loadChildren(Element parent, String parentText, TreeModel treeModel) {
    List list = parent.getChildren();
    Iterator i = list.iterator();
    while (i.hasNext()) {
      Element item = (Element) i.next();
      String nameText = item.getAttributeValue(decodeString(""));
      Element nameElement = item.getChild(decodeString(""));
      // getChild returns null when the element is absent, so getText throws a
      // NullPointerException, which loadTree catches.
      String valueText = nameElement.getText();
      Element detailElement = item.getChild(decodeString(""));
      String detailText = detailElement.getText();
      Element extraElement = item.getChild(decodeString(""));
      String extraText = extraElement.getText();

      // The no-argument constructor leaves checkable false and every icon null.
      ActionTextField field = new ActionTextField();
      field.setName(nameText);
      field.setValue(valueText);
      field.setDetail(detailText);
      field.setExtra(extraText);
      treeModel.addFieldUnder(field, parentText);
    }
  }

  // Reverses the XOR obfuscation applied to string literals
  private static String decodeString(String str) {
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
      // The key for index i is the constant at i % 5.
      switch (i % 5) { case 0: isDigit = 24; break; case 1: isDigit = 101; break; case 2: isDigit = 4; break; case 3: isDigit = 35; break; default: isDigit = 13; }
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
