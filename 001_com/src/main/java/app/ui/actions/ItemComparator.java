/*
 * Orders Item objects by name, ignoring case; a null name throws NullPointerException.
 */
package app.ui.actions;

import java.util.Comparator;

class ItemComparator implements Comparator {

	public int compare(final Object obj1, final Object obj2) {

		Item item1 = (Item) obj1;
		Item item2 = (Item) obj2;

		return item1.getName().compareToIgnoreCase(item2.getName());
	}
}
