package com.ixravik.cache;

import com.ixravik.message.slot.Record;
import com.ixravik.rmi.StatefulNode;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A labelled node of the <code>TrieIndex</code>, addressed by its key path.
 * Its children are kept by the last ordinal of their key paths, each
 * pointing at the child's entry id in the index.
 */
public class FolderEntry extends StatefulNode {
	static final long serialVersionUID = 4172349021635530917L;

	private int[] keyPath = null;
	private String name = null;
	private String description = null;
	private Hashtable children = null;
	private BitSet bits = null;

	public FolderEntry() {
		children = new Hashtable();
		slots = new Record[1];
	}

	/**
	 * @param key	ordinals of the node's key path
	 * @param name	the short label of the node
	 * @param description	the long text of the node
	 */
	public FolderEntry(int[] key, String name, String description) {
		this();
		this.keyPath = (int[]) key.clone();
		this.name = name;
		this.description = description;
		setPayload(this.keyPath);
	}

	/** @return the entry id of the child with the given ordinal, or -1 */
	public int childIndex(int ordinal) {
		Integer id = (Integer) children.get(new Integer(ordinal));
		return id == null ? -1 : id.intValue();
	}

	/** Links a node, already entered in the index, in as a child. A path of no ordinals names no child. */
	public void addChild(FolderEntry child) {
		int[] path = child.getKeyPath();
		if (path.length == 0) {
			return;
		}
		children.put(new Integer(path[path.length - 1]), new Integer(child.getKind()));
	}

	public int getId() {
		return getKind();
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int[] getKeyPath() {
		return keyPath;
	}

	/** A node without a label is not shown. */
	public boolean isHidden() {
		return name == null || name.length() == 0;
	}

	public void setBits(BitSet bits) {
		this.bits = bits;
	}

	public BitSet getBits() {
		return bits;
	}

	public String getKey() {
		StringBuffer key = new StringBuffer();
		for (int i = 0; keyPath != null && i < keyPath.length; i++) {
			key.append(keyPath[i]).append('.');
		}
		return key.toString();
	}

	public String toString() {
		return getKey() + " " + name;
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(keyPath);
		out.writeObject(name);
		out.writeObject(description);
		out.writeObject(bits);
		out.writeInt(children.size());
		for (Enumeration e = children.keys(); e.hasMoreElements(); ) {
			Integer ordinal = (Integer) e.nextElement();
			out.writeInt(ordinal.intValue());
			out.writeInt(((Integer) children.get(ordinal)).intValue());
		}
	}

	public void readExternal(ObjectInput in) throws IOException {
		super.readExternal(in);
		try {
			keyPath = (int[]) in.readObject();
			name = (String) in.readObject();
			description = (String) in.readObject();
			bits = (BitSet) in.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e.toString());
		}
		setPayload(keyPath);
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			int ordinal = in.readInt();
			children.put(new Integer(ordinal), new Integer(in.readInt()));
		}
	}
}
