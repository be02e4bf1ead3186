/*
 * Holds an in-memory view of a domain list read from XML through XMLDomainListReader and turns it
 * into Properties maps with each domain's label, user and password. loadDomains creates a fresh
 * reader, caches its root element, node vector and domain map in fields, and builds the result,
 * and the list getters call it again on each use. findDomainElement, removeDomain and
 * getDomainProperties read those cached fields, so loadDomains must run first. removeDomain edits
 * the cached tree, and saveDomains writes it under the install path and then reloads.
 */
package com.ixravik.pub.adcen.wmisetup;

import com.ixravik.dcomutil.multiple.Domain;
import com.ixravik.dcomutil.multiple.XMLDomainListReader;
import com.ixravik.pub.adcen.util.XMLNode;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import org.jdom.Element;

public class DomainList {

  /**
   * Domain objects keyed by domain string, replaced on every loadDomains call.
   */
  HashMap domains = null;
  Vector domainNodes = null;
  /**
   * Kept after loading so saveDomains writes the same document that removeDomain edited.
   */
  XMLDomainListReader reader = null;
  Element rootElement = null;
  public DomainList(){
    super();
  }

  public DomainList(String domainListFileName){
  }
  /**
   * Returns true whether or not a match was found. The element is removed from the root's first
   * child element and then written to disk.
   */
  public boolean removeDomain(String domainKey) {

    Element matchingDomainElement = findDomainElement(domainKey);
    if (matchingDomainElement == null) return true;//return without writing change to disk.
    Element parentElement = (Element)rootElement.getChildren().get(0x0);

    parentElement.removeContent(matchingDomainElement);
    saveDomains();
    return true;
  }
  /**
   * Walks the children of every cached node and compares one child's text with the key, ignoring
   * case. Returns the first match, or null if none matches.
   */
  public Element findDomainElement(String key) {

    for (int i = 0x0; i < domainNodes.size(); i++) {
      Element e = (Element)domainNodes.elementAt(i);
      Iterator it = e.getChildren().iterator();

      while (it.hasNext()) {
        Element domainEntry = (Element)it.next();
        String domainLabel = domainEntry.getChild(decrypt("")).getText();
        System.out.println(decrypt("") + domainLabel);

        if (domainLabel.equalsIgnoreCase(key)) {
          System.out.println(decrypt("") + domainLabel);
          return domainEntry;
        }
      }
    }

    return null;
  }
  public void logNodeEntries(XMLNode node) {

    Enumeration nodes = node.copyChildren().elements();

    while (nodes.hasMoreElements()) {
      XMLNode childNode = (XMLNode)nodes.nextElement();
      Hashtable att = childNode.getAttributes();
      System.out.println(decrypt("") + att);
    }
  }
  public Vector getDomainList(){
    return loadDomains();
  }

  /**
   * Reads the map cached by the last loadDomains and builds the same three-entry Properties that
   * loadDomains makes for each domain.
   */
  public Properties getDomainProperties(String domain) {

    if (domains == null) {
      System.out.println(decrypt("") + domains);
    }
    Object obj = domains.get(domain);
    String dom = ((Domain)obj).getLabel();
    String user = ((Domain)domains.get(domain)).getUser();
    String pass = ((Domain)domains.get(domain)).getPassword();

    Properties props = new Properties();
    props.put(decrypt(""), dom);
    props.put(decrypt(""), user);
    props.put(decrypt(""), pass);
    return props;
  }
  public Vector getAllDomains() {
    return loadDomains();
  }
  public Vector listDomains(String domainListFileName){
    return getAllDomains();
  }
  /**
   * An exception from loading is printed, and the reader's state is still read afterwards. If the
   * map is then null, the second try prints the error and an empty vector is returned.
   */
  public Vector loadDomains(){

    Vector v = new Vector();
    Vector ret = new Vector();
    try {
      try {
        reader = new XMLDomainListReader();
        reader.loadDomains(decrypt(""));
      } catch(Exception e){
        System.out.println(e);
      }
      rootElement = reader.getRootElement();
      domainNodes = reader.getNodes();
      domains = reader.getDomainMap();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      Iterator domainsit = domains.keySet().iterator();

      while (domainsit.hasNext()) {
        String domain = (String)domainsit.next();
        String dom = ((Domain)domains.get(domain)).getLabel();
        String user = ((Domain)domains.get(domain)).getUser();
        String pass = ((Domain)domains.get(domain)).getPassword();

        Properties props = new Properties();
        props.put(decrypt(""), dom);
        props.put(decrypt(""), user);
        props.put(decrypt(""), pass);
        v.add(props);
      }
    }  catch (Exception e) {System.out.println(decrypt("") + e.toString());}
    return v;
  }
  /**
   * The path is the install path followed by two segments, joined with File.separator. Reloading
   * afterwards keeps the cached fields in step with the file just written.
   */
  public void saveDomains(){

    String path = DomainConfigPanelWizard.instance.getInstallPath()+File.separator+decrypt("")+File.separator+decrypt("");
    reader.saveDocument(path);
    loadDomains();
  }

  // XORs each character with a five-value rolling key.
  private static String decrypt(String str) {
    char[] crypt = str.toCharArray();
    int cryptlength = crypt.length;
    int cryptbit = 0;

    while (cryptbit < cryptlength) {
      int key;
      // Same rolling XOR as the wizard panel, with its own five keys. For index 3, 3 % 5 = 3
      // selects key 57.
      switch (cryptbit % 5) {
        case 0:
          key = 74;
          break;
        case 1:
          key = 100;
          break;
        case 2:
          key = 84;
          break;
        case 3:
          key = 57;
          break;
        default:
          key = 40;
          break;
      }
      crypt[cryptbit] = (char) (crypt[cryptbit] ^ key);
      cryptbit++;
    }
    return new String(crypt);
  }
}
