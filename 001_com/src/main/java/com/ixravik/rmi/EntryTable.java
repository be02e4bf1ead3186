package com.ixravik.rmi;

import com.ixravik.base.Counter;
import com.ixravik.base.Table;
import com.ixravik.event.EventRegistry;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <code>EntryTable</code> represents a table of
 * <code>StatefulNode</code> elements.  Entries in the table
 * are accessed by an internally maintained key, or alternately through
 * a user defined key in an optional <code>Table</code> index.  Each index
 * entry points to an associated entry in the table.
 */
public class EntryTable extends StatefulNode {
	static final long serialVersionUID = -6748234199179442162L;

	// holds the entries in the table
	protected Hashtable entries = null;

	// in some cases we will want to index items by string values
	protected Table index = null;

	// this is our initial capacity for the hash table
	public static final int INITIAL_CAPACITY = 100;

	// for internal entry keys
	protected int sequence = 0; // next generated key

	/** {@inheritDoc} */
	public String getKey() {
		return decryptString("");
	}

	/**
	 * Stamps the table with the time of a sample.
	 *
	 * @param now the time of the sample
	 */
	public void sample(long now) {
		setVersion(now);
	}

	/**
	 * Accepts an observer for parsing incoming events
	 *
	 * @param registry  the observer that will parse incoming events
	 */
	public void setListener(EventRegistry registry) {
		super.setListener(registry);
		StatefulNode[] param = getAllEntries();
		for (int i = 0; i < param.length; i++) {
			param[i].setListener(registry);
		}
	}

	/**
	  * Removes all of the entries in this set of entries.
	  */
	public void clearEntries() {
		entries.clear();
		if (index != null) {
			index.clear();
		}
		sequence = 0;
	}

	/**
	  * Gets a list of all the entries currently known by this object.
	  *
	  * @return the entries
	  */
	public StatefulNode[] getAllEntries() {
		return getEntriesAfter(null);
	}

	/**
	  * Gets a list of all the entries more recent than the weight
	  * passed in.  The weight of this table is stored in the counter
	  * afterwards.
	  *
	  * @param lasteave the last weight recieved from the processor, returned
	  *                 as the counter; null is treated as a new counter
	  * @return a list of all the entries after the weight passed
	  */
	public StatefulNode[] getEntriesAfter(Counter lasteave) {
		if (lasteave == null) {
			lasteave = new Counter();
		}
		StatefulNode[] list = new StatefulNode[entries.size()];
		int i = 0;
		long max = lasteave.getValue();

		for (Enumeration e = entries.elements(); e.hasMoreElements(); ) {
			int rc;
			StatefulNode param = (StatefulNode)e.nextElement();
			long localLong1 = param.getWeight();

			if (localLong1 < max) {
				rc = -1;
			} else {
				if (localLong1 == max) {
					rc = 0;
				} else {
					rc = 1;
				}
			}
			if (rc > 0) {
				list[(i++)] = param;
			}
		}
		lasteave.setValue(getWeight());

		StatefulNode[] packet = new StatefulNode[i];
		System.arraycopy(list, 0, packet, 0, packet.length);

		return packet;
	}

	/**
	  * Returns an entry array sorted by the column passed.
	  * The sorting algorithm is the quick sort.  If the column passed in is
	  * invalid (e.g. -1) or the subtrees do not support the column passed in
	  * the list returned is NOT sorted.
	  *
	  * @param columnno column number to sort by
	  * @return a sorted list of <code>StatefulNode</code> items.
	  */
	public StatefulNode[] sortByColumn(int columnno) {
		StatefulNode[] list = getAllEntries();
		try {
			if (columnno < 0) {
				return list;
			}
			if (list.length > 0 && columnno < list[0].slots.length) {
				quickSort(list, 0, list.length - 1, columnno);
			}
		} catch (NullPointerException l) {
			// throws a null pointer if the columnno isn't a valid column number
		}
		return list;
	}

	/**
	  * Returns a subtree of items calculated by subtracting the weights
	  * in the current set.
	  *
	  * @param father StatefulNode the current snapshot
	  * @return this table
	  */
	public StatefulNode subtractWeights(StatefulNode father) {
		EntryTable old = (EntryTable)father;
		StatefulNode[] olditems = old.getAllEntries();
		for (int i = 0; i < olditems.length; i++) {
			StatefulNode Node = olditems[i];
			Object key = Node.getPayload();

			StatefulNode newitem = getEntryByKey(key);
			if (newitem != null) {
				newitem.subtractWeights(Node);
			}
		}
		return this;
	}

	/**
	  * @param key the key that will be used to look for the item.
	  * @return the item at that index. 
	  */
	public StatefulNode getEntry(int key) {
		return (StatefulNode)entries.get(new Integer(key));
	}

	/**
	  * @param key the key to search the index for.
	  * @return the item at that key
	  */
	public StatefulNode getEntryByKey(Object key) {
		StatefulNode node = null;
		if (index == null) {
			return node;
		}
		node = (StatefulNode)index.get(key);

		return node;
	}

	/**
	  * Clears the <code>EntryTable</code> ready for new entries
	  */
	public void touch() {
		super.touch();
		clearEntries();
		sequence = 0;
	}

	/**
	  * Extracts the keys from a different EntryTable, and uses
	  * the refresh method to fill in details.
	  *
	  * @param othertable another table to receive key information from.
	  */
	public void loadKeysFrom(EntryTable othertable) {
		StatefulNode[] otheritems = othertable.getAllEntries();
		Object[] keys = new Object[otheritems.length];

		for (int i = 0; i < keys.length; i++) {
			keys[i] = otheritems[i].getPayload();
		}
		refreshWith(0, -1, keys);
	}

	/** {@inheritDoc} */
	public String toString() {
		StringBuffer buf = new StringBuffer(1000);
		StatefulNode[] items = getAllEntries();

		buf.append(getKey() + decryptString("") + items.length + "\n");
		for (int i = 0; i < items.length; i++) {
			buf.append(items[i].toString()).append("\n");
		}
		return buf.toString();
	}

	/**
      * Initializes in an empty list with specified capacity.
      *
	  * @param capacity the entry capacity
      */
	public EntryTable(int capacity) {
		super(capacity);
		entries = new Hashtable(INITIAL_CAPACITY);
	}

	/**
	 * Adds the specified entry to this table at the end of the current list, and
	 * hands it the event registry of this table.
	 *
	 * @param entry  the entry
	 */
	public void addEntry(StatefulNode entry) {
		if (entry == null) {
			throw new IllegalArgumentException(getKey() + decryptString(""));
		}
		entry.setKind(++sequence);
		entry.setListener(listener);

		entries.put(new Integer(entry.getKind()), entry);
	}

	/**
	 * Puts an entry into the table with the specified key
	 *
	 * @param no  the arbitrary key to associate with the entry
	 * @param Node the entry
	 */
	protected void putEntry(int no, StatefulNode Node) {
		if (Node == null) {
			throw new IllegalArgumentException(getKey() + decryptString("") + no);
		}
		Node.setListener(listener);
		entries.put(new Integer(no), Node);
	}

	/**
	  * Refreshes the current item list with the most recent set
	  * of items.
	  *
	  * @param limit  the maximum number of sorted entries kept, none if not positive
	  * @param columnno if valid this sorts the order of the columns.
	  */
	public void refresh(int limit, int columnno) {
		refreshWith(limit, columnno, null);
	}

	/**
	  * refresh implements a sliding window display of the current list of
	  * items in a snapshot.  It does this by adding any keys that need to be
	  * viewed to the entries passed in.
	  *
	  * @param limit the maximum number of sorted entries kept, none if not positive
	  * @param columnno if valid this sorts the order of the columns.
	  * @param keys the keys that need to be made available.
	  */
	public void refreshWith(int limit, int columnno, Object[] keys) {
		int i;
		Vector indices = new Vector();
		if (keys != null) {
			for (i = 0; i < keys.length; i++) {
				indices.addElement(keys[i]);
			}
		}
		StatefulNode[] list = sortByColumn(columnno);

		if (limit > 0) {
			int count = Math.min(limit, list.length);
			for (i = 0; i < count; i++) {
				indices.addElement(list[i].getPayload());
			}
		}
		Vector v = new Vector();
		StatefulNode y = null;
		Enumeration e1;
		for (e1 = indices.elements(); e1.hasMoreElements(); ) {
			y = getEntryByKey(e1.nextElement());
			if (y != null) {
				v.addElement(y);
			}
		}
		// the kept entries keep their keys, so new keys go on from the last one given
		int next = sequence;
		clearEntries();
		sequence = next;

		for (e1 = v.elements(); e1.hasMoreElements(); ) {
			y = (StatefulNode)e1.nextElement();
			putEntry(y.getKind(), y);
			if (index != null) {
				Object z = y.getPayload();
				if (z != null)
					index.put(z, y);
			}
		}
	}

	/**
	 * Replace the entry.  If an entry with the same key exists it is
	 * replaced in place, otherwise the entry is added to the end of the list.
	 *
	 * @param Node   the entry to replace with
	 * @exception      IllegalArgumentException if the entry is null
	 */
	public void updateEntry(StatefulNode Node) {
		if (Node == null) {
			throw new IllegalArgumentException(getKey() + decryptString(""));
		}
		Node.setListener(listener);
		Integer lng = new Integer(Node.getKind());
		if (entries.get(lng) != null) {
			entries.put(lng, Node);
			if (index != null)
				index.put(Node.getPayload(), Node);
		} else {
			addEntry(Node); // appends entry to end of list
		}
	}

	/**
	  * Checks to see whether the internal id passed is present in the
	  * table.
	  *
	  * @param id the internal id
	  * @return true if the id is present, false otherwise.
	  */
	public boolean containsId(int id) {
		return entries.containsKey(new Integer(id));
	}

	/**
	  * Checks to see whether the external key is present in the
	  * index, and thus may exist as part of the entries.
	  *
	  * @param key the external key
	  * @return true if the key is present, false otherwise.
	  */
	public boolean containsKey(Object key) {
		if (index == null) {
			return false;
		}
		return index.get(key) != null;
	}

	/**
	  * Adds the weights from the list of entries received to this
	  * EntryTable, adding clones of entries not yet present.
	  *
	  * @param father StatefulNode the list of entries to add to this tree
	  * @return StatefulNode a reference to this current instance
	  */
	public StatefulNode addWeights(StatefulNode father) {
		EntryTable accum = (EntryTable)father;
		StatefulNode[] Nodes = accum.getAllEntries();
		for (int i = 0; i < Nodes.length; i++) {
			StatefulNode Nodei = Nodes[i];
			Object key = Nodei.getPayload();
			StatefulNode c = getEntryByKey(key);
			if (c == null) {
				c = (StatefulNode)Nodei.clone();
				addEntry(c);
				if (index != null)
					index.put(key, c);
			} else {
				c.addWeights(Nodei);
			}
		}
		return this;
	}

	/**
	  * This method is used to return a suitable index object.
	  * In the default case there is no index.
	  *
	  * @return the index, or null
	  */
	protected Table createIndex() {
		return null;
	}

	/**
	  * rebuilds the index after a deserialize, since the index
	  * is not written out.
	  */
	private void rebuildIndex() {
		index = createIndex();
		if (index == null) {
			return;
		}
		StatefulNode[] Nodes = getAllEntries();
		for (int i = 0; i < Nodes.length; i++) {
			index.put(Nodes[i].getPayload(), Nodes[i]);
		}
	}

	/**
	 * Returns the number of entrys in this list.
	 *
	 * @return  the number of entrys in this list
	 */
	public int size() {
		return entries.size();
	}

	/**
	 * Returns a clone of this object.
	 */
	public synchronized Object clone() {
		EntryTable copy = (EntryTable)super.clone();
		if (copy == null)
			return null;
		try {
			copy.entries = (Hashtable)entries.clone();
			copy.index = createIndex();
		} catch (NullPointerException exc) {
			// keep the copy's collections as they are
		}
		for (Enumeration e = entries.elements(); e.hasMoreElements(); ) {
			try {
				StatefulNode mine = (StatefulNode)((StatefulNode)e.nextElement()).clone();
				copy.entries.put(new Integer(mine.getKind()), mine);
				if (copy.index != null)
					copy.index.put(mine.getPayload(), mine);
			} catch (NullPointerException exc) {
				// skip entries that cannot be copied
			}
		}
		return copy;
	}

	/**
	 * Writes the external form of this object to the output stream passed
	 *
	 * @param oos the output stream
	 * @throws IOException in the case of a problem writing the object
	 */
	public void writeExternal(ObjectOutput oos) throws IOException {
		super.writeExternal(oos);
		oos.writeInt(sequence);
		oos.writeInt(entries.size());
		for (Enumeration e = entries.elements(); e.hasMoreElements(); ) {
			oos.writeObject(e.nextElement());
		}
	}

	/**
	 * Reads the external form of this object from the input stream passed.
	 *
	 * @param ois the input stream
	 * @throws IOException in the case of a problem reading the object
	 */
	public void readExternal(ObjectInput ois) throws IOException {
		super.readExternal(ois);
		sequence = ois.readInt();
		try {
			int size = ois.readInt();
			if (entries == null)
				entries = new Hashtable(size * 2);
			Object o;
			for (int i = 0; i < size; i++) {
				o = ois.readObject();
				StatefulNode entry = (StatefulNode)o;
				entries.put(new Integer(entry.getKind()), entry);
			}
			rebuildIndex();
		} catch (ClassNotFoundException exc) {
			System.out.println(decryptString("") + exc);
		}
	}

	/**
	 * Removes the entry from this table by key.
	 *
	 * @param no the arbitrary key associated with the entry
	 */
	public void removeEntry(int no) {
		StatefulNode Node = (StatefulNode)entries.remove(new Integer(no));

		if (index == null) {
			return;
		}
		if (Node != null)
			index.remove(Node.getPayload());
	}

	/**
	 * Removes the indexed key from this table if it exists
	 *
	 * @param key the key of the entry to remove
	 */
	public void removeByKey(Object key) {
		if (index == null) {
			return;
		}
		StatefulNode Node = (StatefulNode)index.remove(key);

		if (Node != null)
			entries.remove(new Integer(Node.getKind()));
	}

	// XOR-decodes a string with a five character key
	private static String decryptString(String param) {
		char[] arrayOfChar = param.toCharArray();

		int j = arrayOfChar.length;
		int i = 0;
		while (i < j) {
			arrayOfChar[i] = ((char)(arrayOfChar[i] ^ ">\022J.\024".charAt(i % ">\022J.\024".length())));
			i++;
		}

		return new String(arrayOfChar);
	}

	/**
	  * Swaps two items in an array of items, used for sorting.
	  *
	  * @param items the item array to sort
	  * @param i the index of the first item
	  * @param j the index of the second item
	  */
	private static void swap(StatefulNode[] items, int i, int j) {
		StatefulNode temp = items[i];
		items[i] = items[j];
		items[j] = temp;
	}

	/**
	  * Quick sorts an array of items within the array passed,
	  * highest weight first.
	  * A left and right index are provided to indicate which
	  * region of the array to sort.
	  *
	  * @param list the array holding the items
	  * @param left the left index of the region to sort
	  * @param right the right index of the region to sort
	  * @param columnno the key column number to sort by
	  */
	private void quickSort(StatefulNode[] list, int left, int right, int columnno) {
		int rc;
		int i = left;
		int j = right;
		if (right <= left) {
			return;
		}
		StatefulNode x = list[((left + right) / 2)];
		do {
			for (; i < right; i++) {
				long localLong1 = list[i].slots[columnno].count;
				long localLong2 = x.slots[columnno].count;
				if (localLong1 < localLong2) {
					rc = -1;
				} else {
					if (localLong1 == localLong2) {
						rc = 0;
					} else {
						rc = 1;
					}
				}
				if (rc <= 0) {
					break;
				}
			}
			while (j > left) {
				long localLong2 = list[j].slots[columnno].count;
				long localLong3 = x.slots[columnno].count;
				if (localLong2 < localLong3) {
					rc = -1;
				} else if (localLong2 == localLong3)
					rc = 0;
				else {
					rc = 1;
				}
				if (rc >= 0) {
					break;
				}
				j--;
			}
			if (i <= j) {
				swap(list, i, j);
				i++;
				j--;
			}
		} while (i <= j);
		if (left < j) {
			quickSort(list, left, j, columnno);
		}
		if (i < right)
			quickSort(list, i, right, columnno);
	}
}
