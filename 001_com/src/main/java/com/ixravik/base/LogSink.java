/*
 * Receiver for log entries, each an int level code plus an arbitrary data object.
 */
package com.ixravik.base;

public interface LogSink {

	// === Methods.
	void write(int informative, Object infoData);

}
