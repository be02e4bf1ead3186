/*
 * Maps int keys to int values in a fixed 2053-slot table, starting at key modulo size and stepping
 * forward one slot until a match or an empty slot.
 */
package app.config.xml;

class IntHashMap {
	private static final int SIZE = 2053;

	private IntEntry[] slots = new IntEntry[SIZE];

	int find(int key) {
		int slot = key % slots.length;
		while (true) {
			IntEntry entry = slots[slot];
			if (entry == null || entry.key == key)
				return (entry != null) ? entry.value : -1;
			slot++;
			slot %= slots.length;
		}
	}

	void put(int key, int value) {
		int slot = key % slots.length;
		while (slots[slot] != null) {
			slot++;
			slot %= slots.length;
		}
		slots[slot] = new IntEntry(key, value);
	}
}
