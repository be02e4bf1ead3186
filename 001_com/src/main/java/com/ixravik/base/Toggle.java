/*
 * Boolean flag contract: read it with isSet, assign it with setFlag and flip it with toggle, each
 * setter returning a boolean.
 */
package com.ixravik.base;

public interface Toggle {

	// ==== Methods.
	boolean isSet();
	
	boolean setFlag(boolean b);
	
	boolean toggle();
	
}
