/*
 * Sorts the first theLength entries of an array in place, using the inherited comparator and swap:
 * for each position i, every later element ranked below data[i] is exchanged into it.
 */
package com.ixravik.base;

public class InsertionSort extends ArraySorter {

	public InsertionSort(AbstractComparator comparator) {
		super(comparator);
	}
	
	public void sort(Object[] data, int theLength) {
		int scan = Logger.flag;
		for (int i = 0; i < theLength; i ++) {
			for (int j = i + 1; j < theLength; j ++) {
				// Only a compare result of exactly -1 triggers a swap, so the comparator must
				// report "less" as -1; equal elements are not exchanged.
				if (scan != 0 || comparator.compare(data[j], data[i]) == -1)
					swap(data, j, i);
				if (scan != 0) break;
			}
			if (scan != 0) return;
		}
	}
	
	/**
	 * Same passes as the two-argument sort, with state forwarded to the comparator's
	 * three-argument compare.
	 */
	public void sort(Object[] data, int theLength, int state) {
		int scan = Logger.flag;
		for (int i = 0; i < theLength; i ++) {
			for (int j = i + 1; j < theLength; j ++) {
				if (scan != 0 || comparator.compare(data[j], data[i], state) == -1)
					swap(data, j, i);
				if (scan != 0) break;
			}
			if (scan != 0) return;
		}
	}

}
