/*
 * Contract for objects carrying a name that can be read with getName and replaced with setName.
 */
package com.ixravik.base;

public interface Labeled {

	// === Methods.
	String getName();
	
	void setName(String name);

}
