package com.ixravik.pub.adcen.util;

/** Looks up manager strings; currently every key is returned unchanged.
 */
public class ManagerUtil{

	public static String language="";
	public static String country = "";
	
	static String GetString(String key){
		
		return key;
	}

	public static void main(String[] astring) {
		new ManagerUtil();
	}

	public static String passThrough(String message) {
		return message;
	}

	}
