package com.ixravik.ui.table;

/**
 * Implements a single key/value entry.
 */
public class KeyValue
{
	/* Public attributes */
	public String key, value;
	
	/**
	 * @return key
	 */
	public String getKey()
	{
		return this.key;
	}
	
	/**
	 * @return value
	 */
	public String getValue()
	{
		return this.value;
	}
	
	/**
	 * @param key the key to set
	 */
	public void setKey(String key)
	{
		this.key = key;
	}
	
	/**
	 * @param value the value to set
	 */
	public void setValue(String value)
	{
		this.value = value;
	}
	
	/**
	 * Returns the key.
	 */
	public String toString()
	{
		return this.key;
	}
}
