package com.ixravik.cache;

import com.ixravik.message.slot.Record;
import com.ixravik.rmi.StatefulNode;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A node of the <code>PrefixTree</code>, addressed by the type path of a
 * protocol: the packets (slot 2) and octets (slot 3) seen with that path.
 * Its children are kept by the last element of their paths, each pointing at
 * the child's entry id in the tree.
 */
public class FolderItem extends StatefulNode {
	static final long serialVersionUID = -5470021466359926610L;

	private static final int SIZE = 5;
	private static final String[] LABELS = { "", "", "", "", "" };

	private int[] path = null;
	private Hashtable childIds = null;
	private transient Hashtable childNodes = null;

	public FolderItem() {
		slots = new Record[SIZE];
		childIds = new Hashtable();
		childNodes = new Hashtable();
	}

	/** @param path the type path of the node */
	public FolderItem(int[] path) {
		this();
		this.path = (int[]) path.clone();
		setPayload(this.path);
		slots[1] = new Record(LABELS[1], 0L, false);
		slots[2] = new Record(LABELS[2]);
		slots[3] = new Record(LABELS[3]);
		slots[4] = new Record(LABELS[4], PrefixTree.toPathString(this.path));
	}

	public static String[] getLabels() {
		return (String[]) LABELS.clone();
	}

	public void setKind(int kind) {
		super.setKind(kind);
		slots[1].count = kind;
	}

	public int[] getPath() {
		return path;
	}

	public int[] getKeyPath() {
		return path;
	}

	public String getDisplayName() {
		return slots[4].label;
	}

	public final long getStart() {
		return slots[2].count;
	}

	public final long getEnd() {
		return slots[3].count;
	}

	/** A node that saw no packet of its own only holds the tree together. */
	public boolean isMarked() {
		return slots[2].count == 0;
	}

	/** @return the entry id of the child with the given path element, or -1 */
	public int getChildId(int element) {
		Integer id = (Integer) childIds.get(new Integer(element));
		return id == null ? -1 : id.intValue();
	}

	/** @return the entry ids of all children */
	public int[] getChildIds() {
		int[] ids = new int[childIds.size()];
		int i = 0;
		for (Enumeration e = childIds.elements(); e.hasMoreElements(); ) {
			ids[i++] = ((Integer) e.nextElement()).intValue();
		}
		return ids;
	}

	public FolderItem getChild(int element) {
		return (FolderItem) childNodes.get(new Integer(element));
	}

	public void addChild(FolderItem child) {
		Integer element = new Integer(child.path[child.path.length - 1]);
		childIds.put(element, new Integer(child.getKind()));
		childNodes.put(element, child);
	}

	public void removeChild(int element) {
		childIds.remove(new Integer(element));
		childNodes.remove(new Integer(element));
	}

	public String getKey() {
		return getClass().getName();
	}

	public String toString() {
		return getKind() + " " + slots[4].label + " " + slots[2].count + " " + slots[3].count;
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(path);
		out.writeLong(slots[2].count);
		out.writeLong(slots[3].count);
		out.writeUTF(slots[4].label);
		out.writeInt(childIds.size());
		for (Enumeration e = childIds.keys(); e.hasMoreElements(); ) {
			Integer element = (Integer) e.nextElement();
			out.writeInt(element.intValue());
			out.writeInt(((Integer) childIds.get(element)).intValue());
		}
	}

	public void readExternal(ObjectInput in) throws IOException {
		super.readExternal(in);
		try {
			path = (int[]) in.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e.toString());
		}
		setPayload(path);
		slots[1] = new Record(LABELS[1], getKind(), false);
		slots[2] = new Record(LABELS[2], in.readLong());
		slots[3] = new Record(LABELS[3], in.readLong());
		slots[4] = new Record(LABELS[4], in.readUTF());
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			int element = in.readInt();
			childIds.put(new Integer(element), new Integer(in.readInt()));
		}
	}
}
