/*
 * Keeps a list of domain entries, each with a label, user and password, stored as XML through
 * XMLDomainListReader. readDomains reloads the reader, refreshes the shared fields rootElement,
 * domainNodes and domainMap, and converts each Domain into a Properties object. findDomainElement
 * and removeDomain walk and edit the loaded JDOM tree, and saveDomains writes it under the install
 * path and rereads it. Those methods and getDomainProperties depend on fields that readDomains
 * fills, so it, or getDomains or listDomains, must run first. When the static WMISetupManager.mode
 * is nonzero, the loops stop after their first item.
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
import java.util.Set;
import java.util.Vector;

import org.jdom.Element;

public class WGListManager {
	Element rootElement;
	HashMap domainMap = null;
	Vector domainNodes = null;
	XMLDomainListReader domainListReader = null;
	
	public WGListManager(){
		
	}
	public WGListManager(String source){
		
	}
	/**
	 * In mode 0, a key that is not found returns true with nothing changed. A found element is
	 * removed from the root's first child, and the list is saved and reread. Every path that
	 * returns gives true.
	 */
	public boolean removeDomain(String domainKey){
		Element elem = findDomainElement(domainKey);
		Element target = elem;
		boolean flag = (WMISetupManager.mode == 0);
		if(flag){
			if(target == null){
				return true;
			}
			target = (Element)rootElement.getChildren().get(0);
			
		}
		target.removeContent(elem);
		saveDomains();
		
		return true;
	}
	
	/**
	 * In mode 0, each child of every node in domainNodes is compared case-insensitively, by the
	 * text of one named child, against domainKey. The first match is returned, or null if none
	 * matches. Each visited element's children are printed. With a nonzero mode, the first child
	 * element is returned without any comparison.
	 */
	public Element findDomainElement(String domainKey){
		boolean shortCircuit = WMISetupManager.mode != 0;
		
		int i = 0;
		for (; i < domainNodes.size(); i++) {
			Iterator iter = ((Element)domainNodes.elementAt(i)).getChildren().iterator();
			while (iter.hasNext() || shortCircuit) {
				Element elem = (Element)iter.next();
				System.out.print(elem.getChildren());
				String label = elem.getChild(decodeString("")).getText();
				if (shortCircuit) return elem;
				if(label.equalsIgnoreCase(domainKey)){
					System.out.println(new StringBuffer(decodeString(""))
							.append(label).toString());
					return elem;
				}
				if (shortCircuit) break;
			}
			if (shortCircuit) break;
		}
		
		return null;
	}
	
	/**
	 * Only prints the attribute table of each child node, stopping after the first when mode is
	 * nonzero. Nothing is stored.
	 */
	public void loadFromNode(XMLNode thisNode){
		Enumeration enumer = thisNode.copyChildren().elements();
		while(enumer.hasMoreElements()){
			XMLNode node = (XMLNode)enumer.nextElement();
			Hashtable attrs = node.getAttributes();
			System.out.println(new StringBuffer(decodeString("")).append(attrs).toString());
			if (WMISetupManager.mode != 0) break;
		}
		
	}
	
	public Vector getDomains(){
		return readDomains();
	}
	
	/**
	 * The key must exist in domainMap as filled by the last readDomains call, because label, user
	 * and password are each read from that Domain.
	 */
	public Properties getDomainProperties(String key){
		 
		Object comp = this.domainMap;
		if (WMISetupManager.mode == 0) {
			if (comp == null)
				System.out.println(new StringBuffer(decodeString(""))
						.append(this.domainMap).toString());
			comp = this.domainMap.get(key);
		}
		String label = ((Domain) comp).getLabel();
		String user = ((Domain) this.domainMap.get(key)).getUser();
		String password = ((Domain) this.domainMap.get(key)).getPassword();
		Properties props = new Properties();
		props.put(decodeString(""), label);
		props.put(decodeString(""), user);
		props.put(decodeString(""), password);
		return props;
	}
	
	public Vector listDomains(){
		return readDomains();
	}
	
	/**
	 * The argument is ignored, and the full list is returned, just as listDomains returns it.
	 */
	public Vector listDomainsByKey(String potomak){
		return listDomains();
	}
	

	/**
	 * A load failure is only printed. The fields are then read from the new reader, and a failure
	 * there is printed and leaves the previous values. One Properties object is built per
	 * domainMap entry, in HashMap iteration order, which is not fixed. If an entry fails part-way,
	 * the entries built so far are still returned.
	 */
	public Vector readDomains() {
		boolean shortCircuit = WMISetupManager.mode != 0;
		Vector domains = new Vector();

		try {
			try {
				domainListReader = new XMLDomainListReader();
				domainListReader
						.loadDomains(decodeString(""));
			} catch (Exception readError) {
				System.out.println(readError);
			}

			rootElement = domainListReader.getRootElement();
			domainNodes = domainListReader.getNodes();
			domainMap = domainListReader.getDomainMap();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			Set keys = domainMap.keySet();
			Iterator it = keys.iterator();
			while (it.hasNext()) {

				String key = (String) it.next();

				String label = ((Domain) domainMap.get(key)).getLabel();
				String user = ((Domain) domainMap.get(key)).getUser();
				String password = ((Domain) domainMap.get(key)).getPassword();

				Properties props = new Properties();
				props.put(decodeString(""), label);
				props.put(decodeString(""), user);
				props.put(decodeString(""), password);
				domains.add(props);
				if (shortCircuit)
					break;
			}
		} catch (Exception e2) {
			System.out.println(new StringBuffer(decodeString(""))
					.append(e2.toString()).toString());
		}
		return domains;
	}

	/**
	 * Writes the current tree to the install path plus two more path segments, then calls
	 * readDomains so that the shared fields are refreshed.
	 */
	public void saveDomains() {
		domainListReader.saveDocument(new StringBuffer()
				.append(DomainConfigPanelWizard.instance.getInstallPath())
				.append(File.separator).append(decodeString(""))
				.append(File.separator).append(decodeString(""))
				.toString());
		domainListReader.setPath(new StringBuffer().append(decodeString(""))
				.append(File.separator).append(decodeString(""))
				.toString());
		readDomains();
	}

	/**
	 * This copy uses the keys 59, 109, 63, 38, 38. Indexes 3 and 4 share key 38, so a character at
	 * index 9 (9 % 5 = 4) is XORed with 38.
	 */
	private static String decodeString(String text) {
		char[] arr = text.toCharArray();
		int length = arr.length;
		int i1 = 0;
		// a buffer of at most one character is not checked
		// against its end before the first character
		boolean checkEnd = true;
		while (true) {
			// check is the end of the buffer reached
			if (checkEnd && i1 >= length) {
				// convert buffer back into String and return it
				return new String(arr);
			}
			// perform xor over character with a key from a
			// set according to a position of character in
			// the buffer
			int key;
			switch (i1 % 5) {
				case 0:
					key = 59;
					break;
				case 1:
					key = 109;
					break;
				case 2:
					key = 63;
					break;
				case 3:
					key = 38;
					break;
				default:
					key = 38;
					break;
			}
			arr[i1] = (char) (arr[i1] ^ key);
			++i1;
			checkEnd = true;
		}
	}

}
