/*
 * Reads a settings file from the install path reported by DomainConfigPanelWizard.instance,
 * opening it through DataReadC. It returns the file's password, server and user values copied
 * under new keys into a fresh Properties object.
 */
package com.ixravik.pub.adcen.wmisetup;

import com.ixravik.dcomutil.multiple.XMLPassReader;
import com.ixravik.ext.DataReadC;

import java.io.File;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import org.jdom.Element;

public class LocalWindowsSettingsManager {
	public HashMap settingsMap;
	Vector entries = null;
	XMLPassReader xmlReader = null;
	Element rootElement;
	public LocalWindowsSettingsManager() {
		super();
	}
	
	public LocalWindowsSettingsManager( String s ) {
	}
	
	/**
	 * Reads the stored settings file from the install directory
	 * @return Properties List of the properties, or null if the file could not be read
	 */
	public Properties readSettingsProperties() {
		File detailsFile = null;
		Properties properties = null;
		
		// Any failure while building the path or opening and parsing the file is printed and turns
		// into a null result, so callers must check for null.
		try {
			detailsFile = new File( DomainConfigPanelWizard.instance.getInstallPath()+File.separator+xorString(""));
			properties = new Properties();
			properties.load( new DataReadC().openFile( detailsFile ));
		}
		catch ( Exception e ) {
			System.out.println( xorString("")+e.toString());
			return null;
		}
		
		String password = properties.getProperty( xorString(""));
		String server = properties.getProperty( xorString(""));
		String username = properties.getProperty( xorString(""));
		// Properties rejects null values, so if any of the three entries is absent from the file,
		// put throws a NullPointerException that this method does not catch.
		Properties props = new Properties();
		props.put( xorString(""), username );
		props.put( xorString(""), server );
		props.put( xorString(""), password );
		return props;
	}
	
	/**
	 * Uses the same positional XOR scheme with five key slots as the settings panel's helper, but
	 * with a different key; applying it twice returns the input.
	 */
	private static String xorString(String s) {
		char[] input = s.toCharArray();
		int l = input.length;
		int i = 0;
		while (i < l) {
				switch(i % 5) {
					case 0:
						input[i] = (char) ((int) input[i] ^ 'k');
						break;
					case 1:
						input[i] = (char) ((int) input[i] ^ 29);
						break;
					case 2:
						input[i] = (char) ((int) input[i] ^ '\"');
						break;
					case 3:
						input[i] = (char) ((int) input[i] ^ 'I');
						break;
					default:
						input[i] = (char) ((int) input[i] ^ 24);
				}
				i++;
		}
		return new String(input);
	}
	
}
