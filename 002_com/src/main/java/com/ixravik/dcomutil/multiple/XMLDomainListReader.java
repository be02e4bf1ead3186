/*
 * Loads a domain list XML file, found in a fixed folder under the wizard's install path, into a
 * shared map of Domain objects keyed by label, and can write the loaded document back out through
 * an encrypted stream. Both loaders walk from the root to group elements to entry elements,
 * handing each group to readDomainElements, which records the group in nodes and builds one Domain
 * with label, user and password per entry. Only loadDomains keeps the document and root in fields,
 * so saveDocument writes what loadDomains last loaded. domainMap is static and replaced by every
 * constructor.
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
import java.util.Vector;

import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class XMLDomainListReader
{
  private static HashMap domainMap;
  Vector nodes = new Vector();
  Element rootElement;
  Document document = null;
  String path;

  public XMLDomainListReader()
  {
    // Creating any reader discards entries that earlier readers put in the shared map.
    domainMap = new HashMap();
  }

  public void loadDomains(String paramString)
  {
    boolean bool = DcomUser.modeFlag;
    String str = DomainConfigPanelWizard.instance.getInstallPath();

    // The file is looked up as install path, separator, a fixed folder name, separator, then the
    // given file name.
    str = new StringBuffer(String.valueOf(str)).append(File.separator)
      .append(decodeText("")).append(
      File.separator).toString();

    try {
      // On failure the exception message is shown in a dialog and the field keeps its prior value,
      // so a reused instance can go on with an earlier document.
      this.document =
        new XMLFileReader(
        new StringBuffer(String.valueOf(str)).append(paramString)
        .toString()).loadDocument(0);
    }
    catch (Exception localException) {
      JOptionPane.showMessageDialog(null, new StringBuffer()
        .append(decodeText("")).append(localException.getMessage())
        .toString(), decodeText(""), 0);
    }

    // The labelled block lets the error path skip the parse but still reach the ready check at the
    // end.
    load:
    {
      if (!bool)
      {
        if (this.document == null)
        {
          JOptionPane.showMessageDialog(null, decodeText(""), decodeText(""),
            0);
          System.out.println(decodeText(""));
          break load;
        }
        // Kept in a field for getRootElement as well as for the walk below.
        this.rootElement = this.document.getRootElement();
      }
      Iterator localIterator = this.rootElement.getChildren().iterator();
      while (localIterator.hasNext())
      {
        Element localElement = (Element)localIterator.next();
        localElement.getAttributeValue(decodeText(""));

        readDomainElements(localElement);
        // With the shared flag set, only the first group is read.
        if (bool) break load;
      }
      if (bool)
      {
        JOptionPane.showMessageDialog(null, decodeText(""), decodeText(""),
          0);
        System.out.println(decodeText(""));
      }
    }

    // Reached on every path that throws nothing: if the wizard is ready, the shared flag is set to
    // the opposite of its value on entry.
    if (DomainConfigPanelWizard.ready) DcomUser.modeFlag = !bool;
  }

  public void parseDomains(String paramString)
  {
    boolean bool = DcomUser.modeFlag;
    String str = DomainConfigPanelWizard.instance.getInstallPath();

    str = new StringBuffer(String.valueOf(str)).append(File.separator)
      .append(decodeText("")).append(
      File.separator).toString();
    // Parsed into a local only, so document and rootElement stay as loadDomains left them.
    Document localDocument = null;
    try
    {
      localDocument = new XMLFileReader(
        new StringBuffer(String.valueOf(str)).append(paramString)
        .toString()).loadDocument();
    }
    catch (Exception localException) {
      JOptionPane.showMessageDialog(null, new StringBuffer()
        .append(decodeText("")).append(localException.getMessage())
        .toString(), decodeText(""), 0);
    }

    if ((!bool) && (localDocument == null))
    {
      JOptionPane.showMessageDialog(null, decodeText(""), decodeText(""),
        0);
      System.out.println(decodeText(""));
      return;
    }
    Element localElement = localDocument.getRootElement();
    Iterator localIterator = localElement.getChildren().iterator();
    while (localIterator.hasNext())
    {
      Element localElement1 = (Element)localIterator.next();
      localElement1.getAttributeValue(decodeText(""));
      readDomainElements(localElement1);

      if (bool) return;
    }
    if (!bool) return;

    JOptionPane.showMessageDialog(null, decodeText(""), decodeText(""),
      0);
    System.out.println(decodeText(""));
  }

  private void readDomainElements(Element paramElement)
  {
    boolean bool = DcomUser.modeFlag;
    // Added before its entries are read, so nodes grows by one group per call, including across
    // repeated loads on one instance.
    this.nodes.add(paramElement);
    Iterator localIterator = paramElement.getChildren().iterator();
    while (localIterator.hasNext() || bool) {
      Element localElement = (Element)localIterator.next();
      // JDOM getChild returns null for a missing child, so an entry lacking any of the three
      // elements throws NullPointerException out to the loader's caller.
      String str1 = localElement.getChild(decodeText("")).getText();

      String str2 = localElement.getChild(decodeText(""))
        .getText();

      String str3 = localElement.getChild(decodeText(""))
        .getText();

      Domain localDomain = new Domain();
      localDomain.setUser(str2);
      localDomain.setLabel(str1);
      localDomain.setPassword(str3);

      // A later entry with the same label replaces the earlier one.
      domainMap.put(str1, localDomain);

      if (bool) break;
    }
  }

  public HashMap getDomainMap() {
    // Returns the shared map itself, so a caller's changes are seen by every instance.
    return domainMap;
  }

  public Vector getNodes() {
    return this.nodes;
  }

  public void setNodes(Vector paramVector)
  {
    this.nodes = paramVector;
  }

  public Element getRootElement()
  {
    return this.rootElement;
  }

  public void setRootElement(Element paramElement)
  {
    this.rootElement = paramElement;
  }

  public boolean saveDocument(String paramString)
  {
    try
    {
      DataWriterC localDataWriterC = new DataWriterC();

      // Only IOException is caught and reported as false; what is written is the document from the
      // last successful loadDomains.
      OutputStream localOutputStream = localDataWriterC.openEncryptedStream(paramString);

      new XMLOutputter().output(this.document, localOutputStream);
      localOutputStream.flush();
      localOutputStream.close();
      return true;
    }
    catch (IOException localIOException)
    {
      System.err.println(localIOException);
      return false;
    }
  }

  public String getPath()
  {
    return this.path;
  }

  public void setPath(String paramString) {
    this.path = paramString;
  }

  // Reverses the XOR applied to the embedded string constants.
  private static String decodeText(String paramString)
  {
    // Each character is XORed with one of five keys chosen by its index mod 5, so index 7 uses the
    // key for 2, which is 34; applying the method twice gives back its input.
    char[] arrayOfChar = paramString.toCharArray();
    int i = arrayOfChar.length;
    int j = 0;
    while (j < i) {
      int k = arrayOfChar[j];
      switch (j % 5)
      {
      case 0:
        k ^= 3;
        break;
      case 1:
        k ^= 23;
        break;
      case 2:
        k ^= 34;
        break;
      case 3:
        k ^= 27;
        break;
      default:
        k ^= 29;
      }
      arrayOfChar[j] = ((char)k);
      j++;
    }
    return new String(arrayOfChar);
  }
}
