package com.ixravik.base;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A keyed store that keeps its items sorted: an item is put under a key
 * and read back by that key or by its place in the order. The order
 * comes from the comparator and the sort key handed to it (a column of
 * a table, a mode of a comparator), ascending or reversed.
 */
public class ItemList implements Table {

	// === Instance data.
	private Hashtable items = null;      // key -> item
	private Vector rows = null;          // the items in sorted order
	private AbstractComparator comparator = null;
	private int sortKey = 0;
	private boolean reversed = false;

	// === Constructor.
	public ItemList(AbstractComparator comparator) {
		this.comparator = comparator;
		items = new Hashtable();
		rows = new Vector();
	}

	// === Methods.
	public void setComparator(AbstractComparator comparator) {
		this.comparator = comparator;
		sort();
	}

	/** Sets the sort key handed to the comparator; sort() applies it. */
	public void setSortOrder(int key) {
		sortKey = key;
	}

	/** Puts the items in the order of the comparator and the sort key. */
	public void sort() {
		Object[] data = toArray();
		new QuickSort(comparator).sort(data, data.length, sortKey);
		rows.removeAllElements();
		for (int i = 0; i < data.length; i++) {
			rows.addElement(data[reversed ? data.length - 1 - i : i]);
		}
	}

	/** Sorts by the given key (a column), ascending. */
	public void sortBy(int key) {
		sortKey = key;
		reversed = false;
		sort();
	}

	/** Tells whether the items are sorted by the given key. */
	public boolean isSortedBy(int key) {
		return key == sortKey;
	}

	/** Reverses the order of the items. */
	public void reverse() {
		reversed = !reversed;
		sort();
	}

	public void clear() {
		items.clear();
		rows.removeAllElements();
	}

	public Object get(Object key) {
		return items.get(key);
	}

	public boolean containsKey(Object key) {
		return items.containsKey(key);
	}

	/** Puts the item under the key, in its place in the order. */
	public void put(Object key, Object item) {
		Object old = items.put(key, item);
		if (old != null) {
			rows.removeElement(old);
		}
		int i = 0;
		while (i < rows.size()) {
			int order = comparator.compare(item, rows.elementAt(i), sortKey);
			if (reversed ? order > 0 : order < 0) {
				break;
			}
			i++;
		}
		rows.insertElementAt(item, i);
	}

	public Object remove(Object key) {
		Object item = items.remove(key);
		if (item != null) {
			rows.removeElement(item);
		}
		return item;
	}

	/** Removes the item, whatever key it is stored under. */
	public void removeItem(Object item) {
		Enumeration keys = items.keys();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			if (items.get(key) == item) {
				items.remove(key);
			}
		}
		rows.removeElement(item);
	}

	/** Takes the item at the given place out of the list and returns it. */
	public Object extract(int index) {
		if (index < 0 || index >= rows.size()) {
			return null;
		}
		Object item = getAt(index);
		removeItem(item);
		return item;
	}

	/** The item at the given place in the order. */
	public Object getAt(int index) {
		return rows.elementAt(index);
	}

	public Object[] toArray() {
		Object[] data = new Object[rows.size()];
		rows.copyInto(data);
		return data;
	}

	public int size() {
		return rows.size();
	}

}
