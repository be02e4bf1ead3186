/*
 * Parses text with the default delimiter like DefaultTemplate but adds no fallback parts, so the
 * part list is whatever parse() produces; writeTo emits the raw text as a single element.
 */
package app.config.xml;

import app.archive.StoreException;
import app.archive.XmlWriter;

class PlainTemplate extends ItemList {

	PlainTemplate(String t) throws StoreException {
    	super();
    	this.text = t;
    	delimiter = DEFAULT_DELIMITER;
    	super.parse();
    }

	void writeTo(XmlWriter x) {
		x.writeElement(decode(""), getText());
    }

	// XOR-decodes an obfuscated string literal
	private static String decode(String s) {
		// Same position-keyed XOR as the other templates, with its own five keys.
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 116;
					break;
				case 1:
					key = 15;
					break;
				case 2:
					key = 92;
					break;
				case 3:
					key = 53;
					break;
				default:
					key = 3;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
