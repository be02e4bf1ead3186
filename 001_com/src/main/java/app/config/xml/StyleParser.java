/*
 * Parses a space-separated keyword text into a TimelineChart. parse() builds a fresh chart, and
 * readToken() walks the character buffer one token at a time. classifyToken() maps each token to
 * an integer code, and the switch in parseDocument() acts on it. Some codes take the following
 * token as their argument. Others split the token itself on ':', '#' or '=' in the helper methods.
 * All helpers share the current token, the read position and the chart through instance fields, so
 * they must run in the order the loop calls them.
 */
package app.config.xml;

import java.awt.Color;
import app.archive.StoreException;

public class StyleParser
{
	/**
	 * LEXER_INIT and LEXER_MID are returned by classifyToken and share the values 0 and 1, so the
	 * switch handles them as CODE_0 and CODE_1.
	 */
	private static final int LEXER_INIT = 0;
	private static final int LEXER_MID = 1;
	private static final int NAME_VALUE_SINGLE = 0;
	private static final int NAME_VALUE_PARTS = 1;
	private static final int FLAG_OFF = 0;
	private static final int FLAG_ON = 1;
	private static final int STYLE_INDEXED = 0;
	private static final int STYLE_SHORT = 1;
	private static final int STYLE_LONG = 2;

	/**
	 * Codes returned by classifyToken and dispatched in parseDocument. -1 means an unknown keyword
	 * and makes parsing fail, -2 means a known keyword that is skipped, and codes with no case,
	 * such as 12, 13 and 14, are skipped through default.
	 */
	private static final int CODE_NEG_2 = -2;
	private static final int CODE_NEG_1 = -1;
	private static final int CODE_0 = 0;
	private static final int CODE_1 = 1;
	private static final int CODE_2 = 2;
	private static final int CODE_3 = 3;
	private static final int CODE_4 = 4;
	private static final int CODE_5 = 5;
	private static final int CODE_6 = 6;
	private static final int CODE_7 = 7;
	private static final int CODE_8 = 8;
	private static final int CODE_9 = 9;
	private static final int CODE_11 = 11;
	private static final int CODE_12 = 12;
	private static final int CODE_13 = 13;
	private static final int CODE_14 = 14;
	private static final int CODE_15 = 15;
	private static final int CODE_16 = 16;
	private static final int CODE_17 = 17;
	private static final int CODE_18 = 18;
	private static final int CODE_19 = 19;
	private static final int CODE_20 = 20;
	private static final int CODE_21 = 21;
	private static final int CODE_23 = 23;
	private static final int CODE_24 = 24;
	private static final int CODE_25 = 25;
	private static final int CODE_26 = 26;
	private static final int CODE_27 = 27;
	private static final int CODE_28 = 28;
	private static final int CODE_29 = 29;
	private static final int CODE_30 = 30;

	private static final int CODE_31 = 31;
	private static final int CODE_32 = 32;
	private static final int CODE_33 = 33;

	/**
	 * Holds the most recent token. readToken overwrites it, the switch and every helper read it,
	 * and parseStyleLine cuts its prefix off in place.
	 */
	private String token = "";
	private String source = null;
	private TimelineChart sheet = null;
	/**
	 * Index in chars where the next readToken call starts scanning.
	 */
	private int position = 0;
	private char[] chars = new char[0];
	private boolean hasRange = false;
	/**
	 * Start values that parseDocument compares against after the loop to tell whether a bound
	 * keyword set a value.
	 */
	private double minValue = Double.MAX_VALUE;
	private double maxValue = Double.MIN_VALUE;

	private int firstInt = 0;
	private int secondInt = 0;
	private int pendingFlag = 0;
	private String emptyText = "";

	/**
	 * Only stores the text; nothing is read until parse() runs, and a null source fails at the
	 * replace calls in parseDocument.
	 */
	public StyleParser(String source)
	{
		this.source = source;
	}

	/**
	 * Each call builds a new chart inside parseDocument and returns it.
	 */
	public TimelineChart parse() throws StoreException
	{
		parseDocument();
		return sheet;
	}

	private boolean parseDocument() throws StoreException
	{
		this.sheet = new TimelineChart();
		// Newlines, carriage returns and tabs become spaces, so readToken only has to treat a
		// space as a separator.
		this.chars = this.source.replace('\n', ' ').replace('\r', ' ').replace('\t', ' ').toCharArray();
		// readToken returns the number of characters it copied, so the loop ends at the first
		// empty token, which is the end of the input.
		while (this.readToken() > 0) {
			System.err.println(this.token);
			int code = this.classifyToken(this.token);
			switch (code) {
				case CODE_1:
					this.readToken();
					break;

				// The numeric argument is parsed only to check it and then dropped; a value that
				// is not a number throws NumberFormatException out of parse().
				case CODE_2:
					this.readToken();
					Long.parseLong(this.token);
					break;

				case CODE_3:
					this.readToken();
					Long.parseLong(this.token);
					break;

				case CODE_4:
					this.parseNameValue(0);
					break;

				case CODE_5:
					this.parseStyleLine(0);
					break;

				case CODE_6:
					this.parseStyleLine(1);
					break;

				case CODE_7:
					this.parseStyleLine(2);
					break;

				case CODE_8:
					this.parseKeyValue(1);
					break;

				case CODE_9:
					this.parseKeyValue(0);
					break;

				case CODE_11:
					this.parseNameValue(1);
					break;

				case CODE_15:
					this.readToken();
					this.sheet.addSection(this.unquote(this.token));
					break;

				case CODE_16:
					this.sheet.setShowLegend(false);
					break;

				case CODE_18:
					this.hasRange = true;
					break;

				case CODE_19:
					this.readToken();
					this.minValue = Double.parseDouble(this.token);
					break;

				case CODE_20:
					this.readToken();
					this.maxValue = Double.parseDouble(this.token);
					break;

				case CODE_23:
					this.readToken();
					this.sheet.setCaption(this.unquote(this.token));
					break;

				case CODE_24:
					this.readToken();
					this.sheet.addHeader(this.unquote(this.token));
					break;

				case CODE_25:
					this.readToken();
					// pendingFlag becomes 1 only when the argument matches the keyword, ignoring
					// case, and otherwise keeps its current value.
					this.pendingFlag = ((this.token.equalsIgnoreCase(xorDecode(""))) ? 1 : this.pendingFlag);
					break;

				case CODE_26:
					this.readToken();
					this.firstInt = Integer.parseInt(this.token);
					break;

				case CODE_27:
					this.readToken();
					this.secondInt = Integer.parseInt(this.token);
					break;

				case CODE_28:
					this.readToken();
					this.sheet.setSource(this.unquote(this.token));
					break;

				case CODE_29:
					this.readToken();
					this.sheet.setZoomLevel(Integer.parseInt(this.token));
					break;

				case CODE_30:
					this.sheet.setShowLegend(false);
					this.sheet.setShowGrid(false);
					break;

				case CODE_33:
					this.readToken();
					this.sheet.setScale(Double.parseDouble(this.token));
					break;

				case CODE_NEG_1:
					// Unknown keyword
					throw new StoreException(xorDecode("") + this.token);

				case CODE_0:
					break;

				case CODE_NEG_2:
					break;

				default:
					break;
			}
		}

		// The range is skipped only when both bounds were given without the range keyword.
		if (this.hasRange || this.minValue == Double.MAX_VALUE || this.maxValue == Double.MIN_VALUE) {
			this.sheet.setRange(this.minValue, this.maxValue, this.hasRange);
		}
		return true;
	}

	/**
	 * mode 0 reads the series digit and the name from fixed offsets in the token, while modes 1
	 * and 2 strip a five- or six-character prefix. The remainder has the form name, then an
	 * optional '#' colour, then an optional ':' alias.
	 */
	private void parseStyleLine(int mode) throws StoreException
	{
		int code;
		int num = mode;
		int mark1 = 6;
		if (num == 0) {
			// The series index is the single digit at position 4.
			num = Integer.parseInt("" + this.token.charAt(4));

			int hashIdx = this.token.indexOf('#', mark1);
			int idx = this.token.indexOf(':', mark1);
			// With no '#', the name ends at the ':' instead, and with neither it runs to the end
			// of the token.
			hashIdx = hashIdx < 0 ? idx : hashIdx;
			String name = hashIdx > 0 ? this.token.substring(mark1, hashIdx) : this.token.substring(mark1);
			Color color = null;
			String alias = null;

			if (hashIdx > 0 && this.token.charAt(hashIdx) == '#') {
				color = Color.decode(idx > 0 ? this.token.substring(hashIdx, idx) : this.token.substring(hashIdx));
			}
			if (idx > 0) {
				alias = this.unquote(this.token.substring(idx + 1));
			}
			this.sheet.addItem(name, color, alias, num);
			return;
		}

		if (mode == 2) {
			this.token = this.token.substring(6);
		}
		else {
			this.token = this.token.substring(5);
		}

		int col = this.token.indexOf('#');
		code = this.token.indexOf(':');
		// A '#' or ':' at index 0 counts as absent, so the whole remainder becomes the name and no
		// colour is decoded.
		col = col < 0 ? code : col;
		String name = col > 0 ? this.token.substring(0, col) : this.token.substring(0);
		Color color = null;
		String alias = null;
		int idx = col;

		if (idx > 0 && this.token.charAt(col) == '#') {
			// Color.decode accepts forms such as "#112233". For "web#112233" after the prefix is
			// stripped, col is 3, code is -1, and the name is "web".
			color = Color.decode(code > 0 ? this.token.substring(col, code) : this.token.substring(col));
		}
		if (code > 0) {
			alias = this.unquote(this.token.substring(code + 1));
		}
		// Only modes 1 and 2 reach this point, adding a point or a marker respectively.
		if (num == 1) {
			this.sheet.addPoint(name, color, alias);
		}
		else if (num == 2) {
			this.sheet.addMarker(name, color, alias);
		}
	}

	private String unquote(String token)
	{
		if (!token.startsWith("")) {
			if (!token.startsWith("")) {
				return token;
			}
		}
		// When the prefix checks let the token through, one character is cut from each end. A
		// token shorter than two characters makes substring throw.
		return token.substring(1, token.length() - 1);
	}

	private void parseNameValue(int n) throws StoreException
	{
		String val;
		int hdl = this.token.indexOf(':');
		if (n == 0) {
			// Without a ':', hdl is -1 and the whole token becomes the section text.
			val = this.unquote(this.token.substring(hdl + 1));
			this.sheet.addSection(val);
			return;
		}
		else if (n != 1) {
			return;
		}
		// The three parts are read but not stored.
		int next = this.token.indexOf(':', ++hdl);
		this.token.substring(hdl, next);
		int last = this.token.indexOf(':', ++next);
		this.token.substring(next, last);
		this.unquote(this.token.substring(last + 1));
	}

	private void parseKeyValue(int tag) throws StoreException
	{
		// The key runs from after the first ':' to the next '='. Without an '=', fact is -1 and
		// substring throws.
		int hmark = this.token.indexOf(':');
		int fact = this.token.indexOf('=', hmark + 1);
		String tag1 = this.token.substring(hmark + 1, fact);
		String val = "";
		if (tag == 0) {
			String saved = this.token.substring(fact + 1);
			// The value is split from the right on its last two colons, so earlier colons stay in
			// the first part. Example: "some:thing:3:v" gives t "some:thing", idx "3" and val "v".
			int epoch = saved.lastIndexOf(':');
			val = saved.substring(epoch + 1);
			int start = saved.lastIndexOf(':', epoch - 1);
			String idx = saved.substring(start + 1, epoch);
			String t = saved.substring(0, start);
			this.sheet.addCondition(tag1, t, idx, val);
		}
		else {
			this.sheet.addParam(tag1, this.token.substring(fact + 1));
		}
	}

	private int readToken()
	{
		// A token holds at most 512 characters, and the copy loop stops once the buffer is full.
		char[] buf = new char[512];
		int bpos = 0;
		int pos = this.position;
		boolean done = false;
		// Spaces inside single or double quotes do not end a token.
		boolean inQuote = false;
		char exitQuote = ' ';

		// spaces between tokens are skipped
		while (pos < this.chars.length && this.chars[pos] == ' ') {
			pos++;
		}
		while ((bpos < buf.length && pos < this.chars.length) && !done) {
			char curr = this.chars[pos];
			// Quote characters are copied into the token. Only the same kind of quote closes a
			// quoted run, and one preceded by a backslash does not; pos - 1 is always valid here
			// because an open quote was read earlier in this token.
			if (curr == '"') {
				if (!inQuote) {
					inQuote = true;
					exitQuote = '"';
				}
				else if (exitQuote == '"' && this.chars[pos - 1] != '\\') {
					inQuote = false;
				}
			}
			else if (curr == '\'') {
				if (!inQuote) {
					inQuote = true;
					exitQuote = '\'';
				}
				else if (exitQuote == '\'' && this.chars[pos - 1] != '\\') {
					inQuote = false;
				}
			}
			if (!inQuote && curr == ' ') {
				done = true;
			}
			else {
				buf[bpos++] = this.chars[pos++];
			}
		}
		this.token = new String(buf, 0, bpos).trim();
		// The +1 steps over the space that ended the token.
		this.position = pos + 1;
		return bpos;
	}

	/**
	 * Checks run in a fixed order. Exact keywords, matched case-insensitively or by an exact
	 * alternative, come first, then prefixes, where the first matching prefix wins. Then come the
	 * ignored keywords, and anything else returns CODE_NEG_1.
	 */
	private int classifyToken(String lexme)
	{
		boolean bln = lexme.equalsIgnoreCase(xorDecode(""));
		if (bln) {
			return LEXER_INIT;
		}
		bln = lexme.equalsIgnoreCase(xorDecode(""));

		if (bln) {
			return LEXER_MID;
		}
		bln = lexme.equalsIgnoreCase(xorDecode("")) || lexme.equals(xorDecode(""));

		if (bln) {
			return CODE_2;
		}
		bln = lexme.equalsIgnoreCase(xorDecode("")) || lexme.equals(xorDecode(""));

		if (bln) {
			return CODE_3;
		}
		bln = lexme.equalsIgnoreCase(xorDecode("")) || lexme.equals(xorDecode(""));

		if (bln) {
			return CODE_26;
		}
		bln = lexme.equalsIgnoreCase(xorDecode("")) || lexme.equals(xorDecode(""));

		if (bln) {
			return CODE_27;
		}
		bln = lexme.equalsIgnoreCase(xorDecode(""));

		if (bln) {
			return CODE_30;
		}
		bln = lexme.equalsIgnoreCase(xorDecode("")) || lexme.equals(xorDecode(""));

		if (bln) {
			return CODE_29;
		}
		bln = lexme.equalsIgnoreCase(xorDecode("")) || lexme.equals(xorDecode(""));

		if (bln) {
			return CODE_28;
		}
		bln = lexme.equalsIgnoreCase(xorDecode("")) || lexme.equals(xorDecode(""));

		if (bln) {
			return CODE_25;
		}
		bln = lexme.equalsIgnoreCase(xorDecode("")) || lexme.equals(xorDecode(""));

		if (bln) {
			return CODE_24;
		}
		bln = lexme.equalsIgnoreCase(xorDecode("")) || lexme.equals(xorDecode(""));

		if (bln) {
			return CODE_23;
		}
		bln = lexme.equalsIgnoreCase(xorDecode("")) || lexme.equals(xorDecode(""));

		if (bln) {
			return CODE_15;
		}
		bln = lexme.equalsIgnoreCase(xorDecode("")) || lexme.equals(xorDecode(""));

		if (bln) {
			return CODE_14;
		}
		bln = lexme.equalsIgnoreCase(xorDecode("")) || lexme.equals(xorDecode(""));

		if (bln) {
			return CODE_16;
		}
		bln = lexme.equalsIgnoreCase(xorDecode("")) || lexme.equals(xorDecode(""));

		if (bln) {
			return CODE_33;
		}
		bln = lexme.equalsIgnoreCase(xorDecode("")) || lexme.equals(xorDecode(""));

		if (bln) {
			return CODE_19;
		}
		bln = lexme.equalsIgnoreCase(xorDecode("")) || lexme.equals(xorDecode(""));

		if (bln) {
			return CODE_20;
		}
		bln = lexme.equalsIgnoreCase(xorDecode("")) || lexme.equals(xorDecode(""));

		if (bln) {
			return CODE_18;
		}

		// Keywords matched by prefix
		if (lexme.startsWith(xorDecode(""))) {
			return CODE_4;
		}
		if (lexme.startsWith(xorDecode(""))) {
			return CODE_11;
		}
		if (lexme.startsWith(xorDecode(""))) {
			return CODE_5;
		}
		if (lexme.startsWith(xorDecode(""))) {
			return CODE_6;
		}
		if (lexme.startsWith(xorDecode(""))) {
			return CODE_7;
		}
		if (lexme.startsWith(xorDecode(""))) {
			return CODE_12;
		}
		if (lexme.startsWith(xorDecode(""))) {
			return CODE_13;
		}
		if (lexme.startsWith(xorDecode(""))) {
			return CODE_8;
		}
		if (lexme.startsWith(xorDecode(""))) {
			return CODE_9;
		}

		// Keywords that are known but ignored
		bln = lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.startsWith(xorDecode(""))
				|| lexme.equals(xorDecode(""))
				|| lexme.startsWith(xorDecode(""));

		if (bln) {
			return CODE_NEG_2;
		}
		return CODE_NEG_1;
	}

	
	public static void main(String[] args) throws Exception
	{
		// Runs the parser on a built-in text and discards the chart, so the only visible effects
		// are the tokens echoed to standard error and any exception.
		String str = xorDecode("");

		new StyleParser(str).parse();
	}


		/**
		 * Character i is XORed with the key character chosen by i % 5, so the key repeats every
		 * five characters. Applying the method to its own output gives back the input, and an
		 * empty input returns an empty string.
		 */
		private static String xorDecode(String s) {
		char[] chars = s.toCharArray();
		int key;
		int i = 0;
		int len = chars.length;

		// Expects at least one character.
		while (i < len) {
			switch(i % 5) {
				case 0: key = '1'; break;
				case 1: key = 'U'; break;
				case 2: key = '_'; break;
				case 3: key = '`'; break;
				default: key = '2'; break;
			}
			chars[i] ^= key;
			i++;
		}

		return new String(chars);
	}

}
