package com.ixravik.pub.adcen.wmisetup;

import com.ixravik.dcomutil.multiple.XMLPassReader;
import com.ixravik.ext.DataReadC;

import java.io.File;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import org.jdom.Element;

public class WGManager {
	Element rootElement;
	Vector entries = null;
	public HashMap domainMap;
	XMLPassReader passReader = null;
	
	public WGManager(){
		
	}
	public WGManager(String source){
		
	}
	
	
	public Properties getCredentials(){
		Properties creds = null;
		
		File loc = null;
		try{
			
			 loc = new File(new StringBuffer().append(DomainConfigPanelWizard.instance.getInstallPath()).append(File.separator).append(decodeString("")).toString());
			 
			 creds = new Properties();
			 

		      // load the properties into the properties object
		      creds.load(new DataReadC().openDecryptedStream(loc));
		      
		}
		catch(Exception e)
		  {
			  System.out.println(new StringBuffer(decodeString("")).append(e.toString()).toString());
			  return null;
		  }
		String domain = creds.getProperty(decodeString(""));
		String password = creds.getProperty(decodeString(""));
		String username = creds.getProperty(decodeString(""));
		String configLevel = creds.getProperty(decodeString(""));
		
		Properties props = new Properties();
		props.put(decodeString(""), configLevel);
		props.put(decodeString(""), username);
		props.put(decodeString(""), password);
		props.put(decodeString(""), domain);
		return props;
	
	}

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
					key = 89;
					break;
				case 1:
					key = 6;
					break;
				case 2:
					key = 112;
					break;
				case 3:
					key = 51;
					break;
				default:
					key = 82;
					break;
			}
			arr[i1] = (char) (arr[i1] ^ key);
			++i1;
			checkEnd = true;
		}
	}

}
