/*
 * Contract for access by position and for a search starting at a given index, returning an Object.
 */
package com.ixravik.base;

public interface Indexer {

	// === Methods.
	Object getAt(int index);

	Object indexOf(Object o, int start);

}
