/*
 * Substitutes text from a CardPanelHost, driven by a setting value from a library item, into the
 * even-indexed parts of a parsed range text. The constructor parses the range spec into
 * startIndex, count and slot flags, then maps the value-type name to a settingType index. apply
 * must run before getResults, which otherwise returns null; apply finds the library item by key,
 * sets the card's scale, range and slots, reads its two texts and rewrites the parts. writeTo
 * serialises key, setting name, text and any scale.
 */
package app.config.xml;

import app.archive.StoreException;
import app.archive.XmlWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RangeSubstitution extends ItemList {
	private static final String startMarker = "";
	private static final String endMarker = "";
	private static final String indexMarker = "";
	private static final Pattern rangePattern = Pattern.compile(decode(""));
	private String key;
	private int settingType;

	private int count = 3;
	private int startIndex = -1;
	/**
	 * -1 means no scale of its own; apply then leaves the card's scale alone and writeTo omits it.
	 */
	private double scale = -1;

	private boolean replaceFirstSlot = false;
	private boolean replaceSecondSlot = false;

	protected ArrayList<String> results; 

	RangeSubstitution(String key, String vt, String rangeText) throws StoreException {
		super();
		this.text = rangeText;
		parseRange();
		super.parse();
		// parseRange runs before super.parse(), and both need text set first; an unrecognised vt
		// throws StoreException only after the parts are parsed.
		kind = 2;
		this.key = key;
		// settingType is an index into the library item's settings
		if (vt.equalsIgnoreCase(decode(""))
				|| vt.equalsIgnoreCase(decode("")))
			settingType = 2;
		else if (vt.equalsIgnoreCase(decode(""))
				|| vt.equalsIgnoreCase(decode("")))
			settingType = 1;
		else if (vt.equalsIgnoreCase(decode(""))
				|| vt.equalsIgnoreCase(decode("")))
			settingType = 0;
		else if (vt.equalsIgnoreCase(decode("")))
			settingType = 4;
		else if (vt.equalsIgnoreCase(decode("")))
			settingType = 3;
		else if (vt.equalsIgnoreCase(decode("")))
			settingType = 5;
		else
			throw new StoreException(decode(""));
	}

	RangeSubstitution(String key, String vt, String rangeText, double scale) throws StoreException {
		this(key, vt, rangeText);
		this.scale = scale;
	}

	void apply(BuildConfig[] libItems, HashMap settings, CardPanelHost buildCard)
	throws StoreException {
		double initScale;
		String secondText;
		String firstText;

		// Any failure inside, such as a key absent from settings or an index outside libItems,
		// surfaces as StoreException with the key appended.
		try {
			// get the setting value from the library item
			double subValue = libItems[((Integer) settings.get(key)).intValue()]
			.getValue(settingType);

			// get existing scale
			initScale = buildCard.getScale();

			// apply our own scale if one is set, then the count, start mark and slots
			if (scale != -1 && scale != buildCard.getScale()) {
				buildCard.setScale(scale);
			}
			buildCard.setRange(subValue, count, startIndex);
			buildCard.setSlots(replaceFirstSlot, replaceSecondSlot);

			firstText = buildCard.getFirstText();
			secondText = buildCard.getSecondText();
			results = new ArrayList<String>(parts);
			for (int i = 0; i < parts.size(); i += 2) {
				// The first marker always gets firstText; at most one slot flag can be set, since
				// parseRange rejects both, and either one puts secondText in place of its marker.
				String repString = parts.get(i).replaceAll(decode(""), firstText);

				if (replaceFirstSlot) {
					repString = repString.replaceAll(decode(""), secondText);
				}
				if (replaceSecondSlot) {
					repString = repString.replaceAll(decode(""), secondText);
				}
				results.set(i, repString);
			}
			// restore the original scale whenever a scale is set
			if (scale != -1)
				buildCard.setScale(initScale);
		} catch (Exception ex) {
			throw new StoreException(decode("") + key);
		}
	}

	// returns the substituted list
	ArrayList getResults() {
		return results;
	}

	private void parseRange() throws StoreException {
		// run it thru the filter pattern
		Matcher m = rangePattern.matcher(text);
		// locate it and copy it for parsing
		if (m.find()) {
			// only insert into first slot
			replaceFirstSlot = text.indexOf(decode("")) >= 0;
			// only insert into second slot
			replaceSecondSlot = text.indexOf(decode("")) >= 0;
			// both
			if (replaceFirstSlot && replaceSecondSlot)
				throw new StoreException(decode(""));
			// For a spec of 2, the separator and 5, startIndex is 2 and count 5; a leading
			// separator leaves startIndex -1 and takes count from the second element; String.split
			// drops trailing empty strings, so 4 followed by the separator gives count 4; a
			// non-number throws NumberFormatException, which is not wrapped.
			String[] range5 = m.group(1).split(decode(""));
			// we've got a start and maybe a count
			startIndex = -1;
			count = 0;
			if (range5.length > 1)
			{
				if (range5[0].length() > 0)
				{
					startIndex = Integer.parseInt(range5[0]);
					count = Integer.parseInt(range5[1]);
				}
				else
					count = Integer.parseInt(range5[1]);
			}
			else
			{
				count = Integer.parseInt(range5[0]);	
			}
		} else
			throw new StoreException(decode(""));
	}

	void writeTo(XmlWriter x) {
		x.startElement(decode(""));
		x.writeElement(decode(""), key);
		x.writeElement(decode(""), BuildConfig.SETTING_NAMES[settingType]);
		x.writeElement(decode(""), text);
		if (scale != -1)
			x.writeDouble(decode(""),(double) scale);
		x.endElement();
	}

	// XOR-decodes an obfuscated string literal
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 52;
					break;
				case 1:
					key = 89;
					break;
				case 2:
					key = 119;
					break;
				case 3:
					key = 70;
					break;
				default:
					key = 27;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}

}
