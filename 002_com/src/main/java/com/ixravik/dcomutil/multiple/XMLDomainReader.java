/*
 * Reads a domain definition XML file, found in a fixed folder under a directory named by a system
 * property, into a shared map of Domain objects keyed by hostname, each holding hostname, label,
 * credentials and both address pairs. loadDocument and parseDocument build the same path and hand
 * each group element under the root to readDomainElements. They differ in error handling:
 * loadDocument forwards a numeric argument to XMLFileReader and reports problems only on the
 * console, while parseDocument shows dialogs. domainMap is static and replaced by every
 * constructor.
 */
package com.ixravik.dcomutil.multiple;

import com.ixravik.wmixml.util.XMLFileReader;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;

public class XMLDomainReader
{
  private static HashMap domainMap;

  public XMLDomainReader()
  {
    domainMap = new HashMap();
  }

  public void loadDocument(String paramString, int paramInt)
  {
    boolean bool = DcomUser.modeFlag;
    // If the property is unset, String.valueOf turns null into the text "null", which then starts
    // the path.
    String str = System.getProperty(decodeText(""));

    str = new StringBuffer(String.valueOf(str)).append(File.separator).append(decodeText("")).append(
        File.separator).toString();
    try {
      Document localDocument = new XMLFileReader(
        new StringBuffer(String.valueOf(str)).append(paramString)
        .toString()).loadDocument(paramInt);

      // The loop returns after the last group, so the console line below runs only when the
      // document is null and the flag is clear.
      if ((bool) || (localDocument != null)) {
        Element localElement = localDocument.getRootElement();
        Iterator localIterator = localElement.getChildren().iterator();
        while (localIterator.hasNext())
        {
          Element element = (Element)localIterator.next();
          element.getAttributeValue(decodeText(""));

          readDomainElements(element);
          if (bool) return;
        }
        if (!bool) return;
      }

      System.out.println(decodeText(""));
    }
    catch (Exception localException)
    {
      // Any failure, including a malformed entry, is printed and swallowed; entries stored before
      // it stay in the map.
      localException.printStackTrace();
    }
  }

  public void parseDocument(String paramString)
  {
    boolean bool = DcomUser.modeFlag;
    String str = System.getProperty(decodeText(""));

    str = new StringBuffer(String.valueOf(str)).append(File.separator)
      .append(decodeText("")).append(
      File.separator).toString();
    Document localDocument = null;
    try {
      localDocument = new XMLFileReader(
        new StringBuffer(String.valueOf(str)).append(paramString)
        .toString()).loadDocument();
    }
    catch (Exception localException) {
      JOptionPane.showMessageDialog(null, new StringBuffer()
        .append(decodeText("")).append(localException.getMessage())
        .toString(), decodeText(""), 0);
    }

    // A read failure first shows the exception dialog, then this second dialog, because the
    // document stays null.
    if ((!bool) && (localDocument == null))
    {
      JOptionPane.showMessageDialog(null, decodeText(""),
        decodeText(""), 0);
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

    JOptionPane.showMessageDialog(null, decodeText(""),
      decodeText(""), 0);
    System.out.println(decodeText(""));
  }

  private void readDomainElements(Element paramElement)
  {
    boolean bool = DcomUser.modeFlag;
    Iterator localIterator = paramElement.getChildren().iterator();

    while (localIterator.hasNext() || bool) {
      // Eight child elements are read by fixed names; JDOM getChild returns null for a missing
      // one, so any missing element throws NullPointerException.
      Element localElement = (Element)localIterator.next();

      String str1 = localElement.getChild(decodeText(""))
        .getText();

      String str2 = localElement.getChild(decodeText(""))
        .getText();

      String str3 = localElement.getChild(decodeText(""))
        .getText();

      String str4 = localElement.getChild(decodeText(""))
        .getText();

      String str5 = localElement.getChild(decodeText(""))
        .getText();

      String str6 = localElement.getChild(decodeText(""))
        .getText();

      String str7 = localElement.getChild(decodeText(""))
        .getText();

      String str8 = localElement.getChild(decodeText(""))
        .getText();

      Domain localDomain = new Domain();
      localDomain.setUser(str3);
      localDomain.setLabel(str2);
      localDomain.setPassword(str4);
      localDomain.setAddress(str5);
      localDomain.setSecondaryAddress(str6);
      localDomain.setStartAddress(str7);
      localDomain.setEndAddress(str8);
      localDomain.setHostname(str1);

      // Keyed by hostname rather than label, so of two entries with one hostname only the later is
      // kept.
      domainMap.put(str1, localDomain);

      if (bool) break;
    }
  }

  public HashMap getDomainMap() {
    // Returns the shared map itself, not a copy.
    return domainMap;
  }

  // Reverses the XOR applied to the embedded string constants.
  private static String decodeText(String paramString)
  {
    // Same scheme as the other readers with its own five keys by index mod 5; index 3, for
    // example, is XORed with 48.
    char[] arrayOfChar = paramString.toCharArray();
    int i = arrayOfChar.length;
    int j = 0;
    while (j < i) {
      int m = arrayOfChar[j];
      switch (j % 5)
      {
      case 0:
        m ^= 76;
        break;
      case 1:
        m ^= 66;
        break;
      case 2:
        m ^= 63;
        break;
      case 3:
        m ^= 48;
        break;
      default:
        m ^= 92;
      }
      arrayOfChar[j] = ((char)m);
      j++;
    }
    return new String(arrayOfChar);
  }
}
