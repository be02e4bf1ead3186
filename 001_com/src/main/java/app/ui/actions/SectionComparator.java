/*
 * Orders Section objects by name, ignoring case; a null name throws NullPointerException.
 */
package app.ui.actions;

import java.util.Comparator;

class SectionComparator implements Comparator {

	public int compare(final Object obj1, final Object obj2) {

		Section s1 = (Section) obj1;
		Section s2 = (Section) obj2;

		return s1.getName().compareToIgnoreCase(s2.getName());
	}
}
