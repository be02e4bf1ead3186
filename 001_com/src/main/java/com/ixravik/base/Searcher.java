/*
 * Contract for a search taking a filter string, its length and a boolean option, returning an int.
 */
package com.ixravik.base;

public interface Searcher {

	// === Methods.
	int search(String filter, int filterlen, boolean filterOut);
	
}
