/*
 * Cloneable key-value store contract offering clear, get, put, containsKey and remove.
 */
package com.ixravik.base;

public interface Table extends Cloneable {

	// === Methods.
	void clear();
	
	Object get(Object key);
	
	void put(Object key, Object value);
	
	boolean containsKey(Object key);
	
	Object remove(Object key);

}
