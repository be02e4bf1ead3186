package com.ixravik.base;

/**
 * Skeleton for in-place array sorters that order elements with a replaceable AbstractComparator.
 * Subclasses implement both sort overloads and can reuse swap.
 */
public abstract class ArraySorter {

	// === Instance data.
	protected AbstractComparator comparator;    
		
	// === Constructor.
	public ArraySorter(AbstractComparator comparator) {
		this.comparator = comparator;
	}
	
	// === Methods.    
	public abstract void sort(Object[] array, int length);

	public abstract void sort(Object[] array, int first, int last);

	/**
	 * Affects only sort calls made after it; a null comparator is stored as given.
	 */
	public void setComparator(AbstractComparator comparator) {
		this.comparator = comparator;
	}
	
	// === Internal methods.
	protected void swap(Object[]v, int i, int j) {

		// Exchanges two slots in place; i equal to j leaves the array unchanged.
		Object t = v[i];
		v[i] = v[j];
		v[j] = t;
		
	}
	
}
