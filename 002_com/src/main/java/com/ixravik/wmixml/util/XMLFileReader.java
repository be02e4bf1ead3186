/*
 * Reads and writes JDOM documents for one file path. Both loaders parse with a default JAXP
 * DocumentBuilder and copy the W3C tree into JDOM with DOMBuilder. loadDocument(int) reads through
 * DataReadC.openDecryptedStream, while loadDocument() reads the file directly. Failures are caught
 * and printed, so a loader returns null and saveDocument returns false instead of throwing.
 */
package com.ixravik.wmixml.util;

import com.ixravik.ext.DataReadC;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jdom.Document;
import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;

/**
 * XML file reader
 */
public class XMLFileReader {
  /**
   * This default path is kept when the constructor receives null.
   */
  public String filePath = decodeString("");

  /**
   * Constructor
   * @param filePath
   */
  public XMLFileReader(String filePath) {
    String anch = filePath;
    if (anch != null) {
      this.filePath = filePath;
    } else return;
  }

  /**
   * Load DOM document
   * @return loaded document
   */
  public Document loadDocument(int iter) throws Exception, SQLException {
    // fetchDocument catches every Exception, so despite the throws clause a failed read shows up
    // as a null return.
    return fetchDocument(filePath, iter);
  }

  protected Document fetchDocument(String filePath, int iter) {
    Document document = null;
    try {
      DataReadC dc = new DataReadC();
      BufferedInputStream bis = new BufferedInputStream(dc.openDecryptedStream(new File(filePath)));
      DOMBuilder builder = new DOMBuilder(decodeString(""));
      // A new DocumentBuilderFactory is not namespace-aware by default. DOMBuilder.build then
      // copies the parsed W3C tree into a JDOM Document.
      document = builder.build(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(bis));
    } catch (Exception ex) {
      ex.printStackTrace();
      // This message is printed to standard output after the stack trace.
      System.out.println(decodeString("") + ex.toString());
    }
    return document;
  }

  public Document loadDocument() throws Exception {
    return readDocument(filePath);
  }

  /**
   * Save document to the storage
   * @return true if success
   * @param document document to save
   */
  public boolean saveDocument(Document document) throws Exception {
    return writeDocument(document, filePath);
  }

  /**
   * FileOutputStream truncates an existing file when it opens it. rc becomes true only after
   * output, flush and close all succeed.
   */
  protected boolean writeDocument(Document document, String filePath) {
    boolean rc = false;
    try {
      FileOutputStream os = new FileOutputStream(filePath);
      XMLOutputter outputter = new XMLOutputter();
      outputter.output(document, os);
      os.flush();
      os.close();
      rc = true;
    } catch (IOException e) {
      System.err.println(e);
      rc = false;
    }
    return rc;
  }

  /**
   * Parses the same way as fetchDocument but straight from the file, and returns null after
   * printing the trace on any Exception.
   */
  protected Document readDocument(String filePath) {
    Document xx = null;
    try {
      FileInputStream fis =
          new FileInputStream(filePath);
      BufferedInputStream bis = new BufferedInputStream(fis);
      DOMBuilder builder = new DOMBuilder(decodeString(""));
      xx = builder.build(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(bis));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return xx;
  }

  public Vector listItems(String path) throws Exception {
    // Always returns null, and path is not read.
    return null;
  }

  // Reverses the XOR obfuscation applied to string literals
  private static String decodeString(String str) {
    // Index i is XORed with the key at i % 5; for example, index 5 wraps back to the first key.
    int isTrue = 1;
    char[] array = str.toCharArray();
    int len = array.length;
    if (len > 1) {
      isTrue = 1;
    }
    for (int i = 0; true; i++) {
      while (isTrue != 0) {
        if (i >= len) {
          return new String(array);
        }
        isTrue = 0;
      }
      switch (i % 5) { case 0: isTrue = 14; break; case 1: isTrue = 43; break; case 2: isTrue = 36; break; case 3: isTrue = 86; break; default: isTrue = 3; }
      array[i] = (char) (array[i] ^ isTrue);
      if (len != 0) {
        isTrue = 1;
      } else {
        array = array;
        i = len;
      }
    }
  }
}
