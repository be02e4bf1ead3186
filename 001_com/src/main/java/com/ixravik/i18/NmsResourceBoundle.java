/*
 * A ListResourceBundle whose entries come from a text file under ./data, chosen by country and
 * language. The constructors call setBundle, which opens a reader on that file or on a default
 * one. ListResourceBundle calls getContents when the table is first needed, and getContents reads
 * the reader to its end, so setBundle must succeed first.
 */
package com.ixravik.i18;

import com.ixravik.pub.adcen.util.ManagerUtil;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.StringTokenizer;

public class NmsResourceBoundle extends ListResourceBundle
{
	private String prefix = null;
	private String localName = null;
	private String defaultName = null;
	private String path = null;
	private static java.io.File file = null;
	private InputStream stream = null;
	private BufferedReader reader = null;
	private URL resourceUrl = null;
	public static Applet applet = null;
	public static boolean serverSide = false;	
	

	public NmsResourceBoundle()
	{
		this.prefix = "";
		this.localName = "";
		this.defaultName = this.prefix + ".txt";
		this.path = "";
		this.stream = null;
		this.reader = null;
		this.resourceUrl = null;

		this.setBundle(ManagerUtil.language,ManagerUtil.country);
	}


	public NmsResourceBoundle(String language,String country)
	{
		this.prefix = "";
		this.localName = "";
		this.defaultName = this.prefix + ".txt";
		this.path = "";
		this.stream = null;
		this.reader = null;
		this.resourceUrl = null;
		this.setBundle(language,country);
	}

	public Object[][] getContents()
	{
		Hashtable table = new Hashtable();

		String tableName = "";
		String resourceString = "";
		try
		{
			String line = "";
			while((line = this.reader.readLine()) != null )
			{
				// Lines starting with # or *, and blank lines, are skipped; only lines containing
				// || become entries.
				if(!line.startsWith("#") && !line.startsWith("*") && !line.trim().equals("")  )
				{
					if(line.indexOf("||") != -1)
					{
						// StringTokenizer treats each | as a separator, so "OK || Okay" gives key
						// "OK" and value "Okay". A line with no value throws
						// NoSuchElementException on the second token and is dropped. A later
						// duplicate name replaces the earlier value.
						StringTokenizer strTokenLine = new StringTokenizer(line,"||");
						String name = strTokenLine.nextToken().trim();

						try
						{
							String value = strTokenLine.nextToken().trim();
							if(value != null && (!value.equals("")))
							{
								table.put(name,value);
							}
							
						}catch(Exception ex)
						{
						}
					}

				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		int index = 0;

		if(table.size() == 0 )
		{
			// Keeps the returned array non-empty when the file gave no entries.
			table.put("","");
		}

		Object[][] objArray = new Object[table.size()][2];
		Enumeration enums = table.keys();
		while(enums.hasMoreElements())
		{
			objArray[index][0] = enums.nextElement();
			objArray[index][1] = table.get(objArray[index][0]);
			index++;
		}

		return objArray;
	}

	void setBundle(String language , String country)
	{
		try
		{
			String L = language;
			String C = country;
			if(L != null && C != null )
			{
				// Country comes before language here, e.g. prefix + "_US_en.txt"; the null branch
				// puts language first.
				this.localName = this.prefix + "_" + C.trim() + "_" + L.trim() + ".txt";
			}
			else
			{
				this.localName = this.prefix + "_" + language + "_" + country + ".txt";
			}
			this.path = "./data";
					
			file = new File(path,this.localName);
			if(!file.exists())
			{
				file = new File(path,this.defaultName);
			}
			reader = new BufferedReader(new FileReader(file));
		}catch(Exception e){e.printStackTrace();}
	}
}
