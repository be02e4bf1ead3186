/*
 * Parses text with the default delimiter and, when parsing yields no parts, seeds four fallback
 * entries instead; writeTo emits the raw text as one element.
 */
package app.config.xml;

import app.archive.StoreException;
import app.archive.XmlWriter;

public class DefaultTemplate extends ItemList {

	DefaultTemplate(String t) throws StoreException {
    	super();
    	this.text = t;
    	delimiter = DEFAULT_DELIMITER;
    	super.parse();
    	// nothing parsed: fall back to the default parts
    	if (!super.hasParts())
    	{
    		// Empty text entries sit at even indexes and delimiters at odd ones, the layout that
    		// getResults loops walk in steps of two; partCount rises by 2 for these four entries.
    		parts.add("");
    		parts.add(DEFAULT_DELIMITER);
    		parts.add("");
    		parts.add(endDelimiter);
    		partCount += 2;
    	}
    }

	void writeTo(XmlWriter x) {
		x.writeElement(decode(""), getText());
    }

	// XOR-decodes an obfuscated string literal
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 64;
					break;
				case 1:
					key = 62;
					break;
				case 2:
					key = 31;
					break;
				case 3:
					key = 11;
					break;
				default:
					key = 119;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
