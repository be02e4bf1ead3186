/*
 * Reads a properties file found under the install path of DomainConfigPanelWizard.instance, using
 * DataReadC to open the stream. It copies five values into a new Properties under other keys and
 * returns that. The fields and constructor argument are not used by loadProperties.
 */
package com.ixravik.pub.adcen.wmisetup;

import com.ixravik.dcomutil.multiple.XMLPassReader;
import com.ixravik.ext.DataReadC;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import org.jdom.Element;

public class DomainSettingsManager {
	/**
	 * The locator file argument is ignored, so both constructors behave the same.
	 */
	public DomainSettingsManager(String wbemlocatorfile) 
	{
	}
	public DomainSettingsManager() 
    {
	}
	Vector entries = null;
	Element rootElement;
	XMLPassReader xmlReader=null;
	public java.util.HashMap settingsMap;
	
	public Properties loadProperties()
	{
		Properties p = null;
		InputStream localPropFileInputStream = null;
		File localpropertyfile=null;
		try
		{
			
			// If the instance or the file is missing, the exception is caught below and
			// loadProperties returns null.
			localpropertyfile = new File(DomainConfigPanelWizard.instance.getInstallPath()+File.separator+decryptString(""));
			p = new Properties();
			
			p.load(new DataReadC().openInputStream(localpropertyfile));
		}
		catch(Exception e)
		{
			// Callers must handle null, since any failure to build the path or read the file ends
			// here.
			System.out.println(decryptString("")+e.toString());
			return null;
		}
		
		
		// A missing key becomes an empty string, so the puts below never store null; Properties, a
		// Hashtable, would throw on null.
		String strsettingsUserName=p.getProperty(decryptString(""), "");
		String strsettingsDomain=p.getProperty(decryptString(""), "");
		String strsettingsDomainPassword=p.getProperty(decryptString(""), "");
		String strsettingsUserid=p.getProperty(decryptString(""), "");
		String strsettingsPassword=p.getProperty(decryptString(""), "");
		Properties domainproperty=new Properties();
		domainproperty.put(decryptString("") , strsettingsPassword);
		domainproperty.put(decryptString("") , strsettingsUserid);;
		domainproperty.put(decryptString(""), strsettingsDomainPassword);
		domainproperty.put(decryptString(""), strsettingsDomain);
		domainproperty.put(decryptString(""), strsettingsUserName);
		
		return domainproperty;
			
	}
	/**
	 * Works like the other decryptString methods but with keys 0x0d, 0x2b, 0x73, 0x27, and 0x6d
	 * for index 4.
	 */
	private static String decryptString(String s)
    {
        char ac[] = s.toCharArray();
        for(int i = 0; i < ac.length; i++)
        {
            switch(i % 5)
            {
            case 0: // '\0'
                ac[i] = (char)(ac[i] ^ 0xd);
                break;

            default:
                ac[i] = (char)(ac[i] ^ 0x6d);
                break;

            case 1: // '\001'
                ac[i] = (char)(ac[i] ^ 0x2b);
                break;

            case 2: // '\002'
                ac[i] = (char)(ac[i] ^ 0x73);                
                break;

            case 3: // '\003'
                ac[i] = (char)(ac[i] ^ 0x27);
                break;
            }
        }

        return new String(ac);
    }	
	
}
