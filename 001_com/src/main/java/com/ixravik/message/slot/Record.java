/*
 * Serializable, cloneable name/value pair holding either a numeric count or a string label, plus
 * an active flag fixed at construction. toString joins name, a separator and the label if set,
 * else the count; while the static toggle is true it returns only the label. The numeric
 * constructors flip toggle when StatefulNode.enabled is true, and the label constructor flips
 * StatefulNode.enabled when toggle is true, so both static flags shift as records are built.
 */
package com.ixravik.message.slot;

import com.ixravik.rmi.StatefulNode;

import java.io.Serializable;

/**
 * A record is a named value: a name paired with either a text label or a numeric count.
 */
public class Record implements Serializable, Cloneable {

    public String name = null;
    public String label = null;
    public long count = 0;
    /**
     * True through the one- and two-argument numeric constructors, caller-supplied in the
     * three-argument one, and false for labelled records.
     */
    private boolean active = false;
	public boolean isActive() {return active;}
	
	static final long serialVersionUID = 3964495598050978876L;

	public String toString() {
		String result = label;
		if (!toggle) {
			if (result != null) {
				return ((new StringBuffer()).append(name).append(decrypt("")).append(label)).toString();
			}
			result = ((new StringBuffer()).append(name).append(decrypt("")).append(count)).toString();
		}
		return result;
	}

	public static boolean toggle = false;

    /**
     * Delegates down the numeric constructors, giving an active record with count 0 and no label.
     */
    public Record() {this(null, 0);}
    
    public Record(String name) {this(name, 0);}

	public Record(String name, long value) {this(name, value, true);}
	
	public Record(String name, long value, boolean active) {
		this.name = name;
		this.count = value;
		this.label = null;
		this.active = active;
		
		if (StatefulNode.enabled) {
			toggle = !toggle;
		}
	}
	
	public Record(String name, String stringValue) {
		this.name = name;
		this.label = stringValue;
		this.count = 0;
		this.active = false;
		
		if (toggle) {
			StatefulNode.enabled = !StatefulNode.enabled;
		}
	}

	public String getName() {return name;}
	
	/**
	 * Shallow copy via Object.clone; if cloning were refused the same instance is returned.
	 */
	public synchronized Object clone() {
		Object result = this;
		try {
		    result = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		
		return result;
	}
	
	// XOR-decodes an obfuscated string literal
	private static String decrypt(String encoded) {
		char[] a = encoded.toCharArray();
		int i = 0;
		while (i < a.length) {
			a[i] = (char) (a[i] ^ (i % 5 == 0 ? 15 : i % 5 == 1 ? 105 : i % 5 == 2 ? 29 : i % 5 == 3 ? 87 : 60));
			i++;
		}
		return new String(a);
	}

}
