/*
 * Serializable mutable long holder that callers share and update by reference; toString renders
 * the current value in decimal and defaults start at zero.
 */
package com.ixravik.base;

import java.io.Serializable;

/**
 * Mutable object that represents a counter.
 */
public class Counter implements Serializable {
	
	public String toString()
		{return ((new StringBuffer()).append(value).append("")).toString();}
	
	private long value = 0;

	public Counter() {this(0);}
	
	public Counter(long startValue) {this.value = startValue;}
	
	public void setValue(long newValue) {this.value = newValue;}
	
	public long getValue() {return this.value;}

}
