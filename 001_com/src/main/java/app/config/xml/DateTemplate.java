/*
 * Produces a copy of the parsed parts with a formatted date written into each even-indexed entry,
 * and writes its settings as XML. Every constructor ends in one of two base constructors, which
 * call super(address), keep the DateFormat and throw StoreException when the address lacks the
 * substring returned by decode. getResults formats fixedDate, or the current time when it is null,
 * once per call and reuses that string for every part.
 */
package app.config.xml;

import app.archive.Clock;
import app.archive.StoreException;
import app.archive.XmlWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateTemplate extends ItemList {
	private static final String marker = "";
	private Date fixedDate = null;
	private DateFormat dateFormat;
	/**
	 * Replaced on each getResults call; odd-index entries are copied from parts unchanged.
	 */
	private ArrayList results;

	DateTemplate(String address, String dateFormat) throws StoreException {
		this(address, new SimpleDateFormat(dateFormat));
	}

	DateTemplate(String address, DateFormat dateFormat) throws StoreException {
		super(address);
		this.dateFormat = dateFormat;
		// indexOf needs a non-null address.
		if (address.indexOf(decode("")) < 0)
			throw new StoreException(decode(""));
	}

	// fileDate is in seconds
	DateTemplate(String address, String dateFormat, long fileDate) throws StoreException {
		// Seconds become milliseconds, so 90 gives new Date(90000), one minute thirty seconds
		// after the epoch.
		this(address, new SimpleDateFormat(dateFormat), new Date(fileDate * 1000));
	} 

	DateTemplate(String address, DateFormat dateFormat, long fileDate) throws StoreException {
		this(address, dateFormat, new Date(fileDate * 1000));
	}	

	DateTemplate(String address, String dateFormat, Date fixedDate)  throws StoreException {
		this(address, new SimpleDateFormat(dateFormat), fixedDate);
	}

	DateTemplate(String address, DateFormat dateFormat, Date fixedDate)  throws StoreException {
		super(address);
		this.fixedDate = fixedDate;
		this.dateFormat = dateFormat;
		if (address.indexOf(decode("")) < 0)
			throw new StoreException(decode(""));
	}

	DateTemplate(String address, String dateFormat, Calendar calendar)  throws StoreException {
		this(address, new SimpleDateFormat(dateFormat), calendar.getTime());
	}

	DateTemplate(String address, DateFormat dateFormat, Calendar calendar)  throws StoreException {
		this(address, dateFormat, calendar.getTime());
	}	

	ArrayList getResults() {
		results = new ArrayList(parts);
		Date d = fixedDate;
		if (fixedDate == null)
			d = new Date();
		String date = dateFormat.format(d);
		for (int i = 0; i < parts.size(); i += 2) {
			// replaceAll takes a regular expression, so the pattern is matched as a regex, not
			// literally.
			String repString = parts.get(i).replaceAll(decode(""), date);
			results.set(i, repString);
		}
		return results;
	}

	void writeTo(XmlWriter x) {
		x.startElement(decode(""));
		x.writeElement(decode(""),text);
		// Only SimpleDateFormat exposes its pattern; any other DateFormat is written as an empty
		// element.
		if (dateFormat instanceof SimpleDateFormat)
			x.writeElement(decode(""),((SimpleDateFormat)dateFormat).toPattern());
		else
			x.writeElement(decode(""),"");
		if (fixedDate != null)
			x.writeElement(decode(""),Clock.formatDate(fixedDate));
		x.endElement();
	}

	// XOR-decodes an obfuscated string literal
	private static String decode(String s) {
		// Each char is XORed with a key picked by its index modulo 5, so the keys repeat every
		// five characters, and applying the routine twice returns the input.
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 17;
					break;
				case 1:
					key = 115;
					break;
				case 2:
					key = 127;
					break;
				case 3:
					key = 42;
					break;
				default:
					key = 2;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}

}
