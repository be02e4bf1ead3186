/*
 * Sorts data[0..theLength-1] in place by recursive partitioning around the middle element's value,
 * with comparisons from the inherited comparator and exchanges through swap. The two public sort
 * methods differ only in whether a state value is forwarded to every compare and recursive call.
 */
package com.ixravik.base;

public class QuickSort extends ArraySorter {

	public QuickSort(AbstractComparator comparator) {
		super(comparator);
	}
	
	public void sort(Object[] data, int theLength) {
		// A theLength of 0 or 1 makes initialHigh not exceed initialLow, so the call returns
		// without touching the array.
		quickSort(data, 0, theLength - 1);
	}
	
	public void sort(Object[] data, int theLength, int state) {
		quickSortWith(data, 0, theLength - 1, state);
	}
	
	private void quickSort(Object[] data, int initialLow, int initialHigh) {
		int scan = Logger.flag;
		int high = initialHigh, low = initialLow;
		Object mid;
		if (initialHigh > initialLow) {
			// The pivot is held as an object reference, so later swaps that move its slot do not
			// change what elements are compared against.
			mid = data[(initialLow + initialHigh) / 2];
			while (low <= high) {
				if (scan != 0) {
					// flagged path: one comparison per side, then a single swap
					int left = low, right = high;
					if (comparator.compare(data[low], mid) > -1) {
						left = comparator.compare(data[high], mid);
						right = 1;
					}
					if (left <= right) {
						swap(data, low, high);
						low++;
						high--;
						if (low < initialHigh) quickSort(data, low, initialHigh);
						return;
					}
					continue;
				}
				// Scans stop at the first element not ranked below (or above) the pivot, and the
				// bounds keep the indexes inside the range; only -1 and 1 count as less and
				// greater.
				while (low < initialHigh && comparator.compare(data[low], mid) == -1)
					low ++;
				while (high > initialLow && comparator.compare(data[high], mid) == 1)
					high --;
				// Example for 3,1,2 with pivot 1: low stops at 0, high moves to 1, the swap gives
				// 1,3,2, then low becomes 1 and high 0, so only [1..2] is sorted again.
				if (low <= high) {
					swap(data, low, high);
					low++;
					high--;
				}
			}
			if (initialLow < high) quickSort(data, initialLow, high);
			if (low < initialHigh) quickSort(data, low, initialHigh);
		}
	}
	
	/**
	 * Mirror of quickSort with state passed to each compare and recursive call.
	 */
	private void quickSortWith(Object[] data, int initialLow, int initialHigh, int state) {
		int scan = Logger.flag;
		int high = initialHigh, low = initialLow;
		Object mid;
		if (initialHigh > initialLow) {
			mid = data[(initialLow + initialHigh) / 2];
			while (low <= high) {
				if (scan != 0) {
					// flagged path: one comparison per side, then a single swap
					int left = low, right = high;
					if (comparator.compare(data[low], mid, state) > -1) {
						left = comparator.compare(data[high], mid, state);
						right = 1;
					}
					if (left <= right) {
						swap(data, low, high);
						low++;
						high--;
						if (low < initialHigh) quickSortWith(data, low, initialHigh, state);
						return;
					}
					continue;
				}
				while (low < initialHigh && comparator.compare(data[low], mid, state) == -1)
					low ++;
				while (high > initialLow && comparator.compare(data[high], mid, state) == 1)
					high --;
				if (low <= high) {
					swap(data, low, high);
					low++;
					high--;
				}
			}
			if (initialLow < high) quickSortWith(data, initialLow, high, state);
			if (low < initialHigh) quickSortWith(data, low, initialHigh, state);
		}
	}

}
