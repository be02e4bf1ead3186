/*
 * Loads a properties file and keeps two of its entries, an address and a numeric text, in static
 * fields that every instance shares, so the most recently constructed loader decides what all
 * getters return. Property keys and the address default go through decodeString, a
 * character-by-character XOR. getAddress and getNumber read those statics afterward and supply
 * defaults when an entry is absent.
 */
package app.snmp;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class ConfigLoader {

    static String fallbackValue = null;
	static String address = null;
	static String numberText = null;

	public ConfigLoader(String path) {

		Properties properties = null;

		try {

			File configFile = new File(path);
			properties = new Properties();
			// When the Properties object exists but loading fails, it stays empty, so both lookups
			// below yield null and the getters fall back to their defaults.
			properties.load(new FileInputStream(configFile));
		} catch (Exception e) {
			e.printStackTrace();
		}

        address = properties
                .getProperty(decodeString(""));
        numberText = properties
                .getProperty(decodeString(""));
        // a missing file or key leaves null, which the getters answer with their defaults
        if (address != null) address = address.trim();
        if (numberText != null) numberText = numberText.trim();
	}

	public  String getAddress() {
        String value = address;
        if (SnmpGetObserver.flag != 0) {
            return value;
        }
        if (address == null) {
            return decodeString("");
        }
        return address;
    }

	public int getNumber() {
		// new Integer throws NumberFormatException when the trimmed text is not a decimal integer;
		// only a missing entry gives -1.
		Integer number = numberText == null ? null : new Integer(numberText);

		if (numberText == null) {
			return -1;
		} else {
			return number.intValue();
		}
	}

    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        int len = chars.length;
        boolean firstPass = true;
        while (firstPass ? i < len : i < len) {
            firstPass = true;
            // Each character is XORed with one of five keys picked by its index modulo 5, so index
            // 7 uses key 31; applying the same call twice restores the input.
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 34 : i % 5 == 1 ? 96 : i % 5 == 2 ? 31 : i % 5 == 3 ? 31 : 24));
            i++;
        }
        return new String(chars);
    }

}
