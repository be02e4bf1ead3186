/*
 * Holds one int key with its int value as a single slot of the int map.
 */
package app.config.xml;

class IntEntry {
	int key, value;

	IntEntry(int key, int value) {
		this.key = key;
		this.value = value;
	}
}
