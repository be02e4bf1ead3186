/*
 * Translates a key through a lazily created NmsResourceBoundle, returning the key itself when no
 * translation can be found.
 */
package com.ixravik.i18;

import java.util.Properties;

public class GetString 
{
	static GetString instance = null;
   	static Properties prop = new Properties();
	static NmsResourceBoundle englishToNative;

	GetString()
	{
		englishToNative = new com.ixravik.i18.NmsResourceBoundle();
		instance = this;
	}

	public static String getString( String key )
	{
		if (instance == null)
		{
			new GetString();
		}
		String temp = null;
		// A missing key throws MissingResourceException, which also falls back to the key.
		try 
		{
			temp = englishToNative.getString( key );
		}
		catch( Exception e )
		{
			return key;
		}
		if (temp == null)
		{
			return key;
		}	
		return temp;
	}
	
}
