package com.ixravik.netjini.nms.probe;

/**
 * Driver entry for a combo box, shown by its description.
 */

public class ComboDrivers
{ 
    public	String description,devicename;
	public String getDescription() 
	{
		return description;
	}

	public String getDevicename() 
	{
		return devicename;
	}

	public void setDescription(String description) 
	{
		this.description = description;
	}

	public void setDevicename(String devicename) 
	{
		this.devicename = devicename;
	}
	public String toString()
	{
		return description;
	}
}
