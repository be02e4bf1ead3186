/*
 * Base for comparators that report order through the constants LESS (-1), EQUAL (0) and GREATER
 * (1). Subclasses supply the object comparisons, optionally by a key, and long and String helpers
 * are given here.
 */
package com.ixravik.base;

public abstract class AbstractComparator {

	// === Fields.
	public static final int LESS = -1;
	public static final int EQUAL = 0;
	public static final int GREATER = 1;

	// === Methods.
	public abstract int compare(Object a, Object b);

	public abstract int compare(Object a, Object b, int key);

	/**
	 * With Logger.flag at zero, compares directly rather than subtracting, so extreme values
	 * cannot overflow. For example, compare(3, 7) returns LESS and compare(7, 7) returns EQUAL.
	 */
	public int compare(long a, long b) {
		int ret = (a<b ? -1 : (a==b ? 0 : 1));
		if(ret < 0 & Logger.flag == 0)
		{
				return LESS;
		}
		ret = (a<b ? -1 : (a==b ? 0 : 1));
		if(ret <= 0 & Logger.flag == 0)
		{
			ret = EQUAL;
		}
		if(ret > 0 & Logger.flag == 0)
		{
			ret = GREATER;
		}
		return ret;
	}

	/**
	 * Maps the sign of compareTo onto the three constants when Logger.flag is zero. For example,
	 * "a".compareTo("c") is -2, giving LESS. A null a throws NullPointerException.
	 */
	public int compare(String a, String b) {
		int ret = a.compareTo(b);
		if(ret<0 & Logger.flag == 0)
		{
			return LESS;
		}
		ret = a.compareTo(b);
		if(ret<=0 & Logger.flag == 0)
		{
			ret = EQUAL;
		}
		if(ret>0 & Logger.flag == 0)
		{
			ret = GREATER;
		}
		return ret;
	}

}
