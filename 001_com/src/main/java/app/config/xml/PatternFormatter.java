/*
 * Fills a number into a pattern string. parsePattern reads digit counts and a percent or permille
 * flag from the part the shared regex matches. format then passes these settings, with a temporary
 * scale, to a CardPanelHost and puts its digit and symbol texts back into the pattern. The
 * settings stay in fields between calls and are reset on each parse.
 */
package app.config.xml;

import app.archive.StoreException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats numbers according to pattern strings.
 */

class PatternFormatter {

	// Internal formatter

	private CardPanelHost formatter;

	// Formatter settings

	private int integerDigits;
	private int fractionDigits;
	private boolean percentMode;
	private boolean permilleMode;

	// Regular expression parser

	private static final Pattern PATTERN = Pattern.compile(decodeString(""));


	// Constructor

	PatternFormatter(double value, int level) {
		integerDigits = 3;
		fractionDigits = -1;
		percentMode = false;
		permilleMode = false;
		formatter = new CardPanelHost(value, level);
	}


	// Format number according to pattern

	String format(double value, String pattern, double multiplier) throws StoreException {
		// Parsing must come first, because the digit counts and mode flags it sets feed setRange
		// and setSlots.
		parsePattern(pattern);
		// The formatter's own scale is saved and restored, so the multiplier only affects this
		// call.
		double previousMultiplier = formatter.getScale();
		formatter.setScale(multiplier);
		formatter.setRange(value, integerDigits, fractionDigits);
		formatter.setSlots(percentMode, permilleMode);
		String digits = formatter.getFirstText();
		String symbol = formatter.getSecondText();
		formatter.setScale(previousMultiplier);
		String result = pattern.replaceAll(decodeString(""), digits);
		if (percentMode) {
			// The symbol text replaces the marker only in the active mode.
			result = result.replaceAll(decodeString(""), symbol);
		}

		if (permilleMode) {
			result = result.replaceAll(decodeString(""), symbol);
		}

		return result;
	}


	// Parse pattern string

	private void parsePattern(String pattern) throws StoreException {
		Matcher matcher = PATTERN.matcher(pattern);
		if (matcher.find()) {
			percentMode = pattern.indexOf(decodeString("")) >= 0;
			permilleMode = pattern.indexOf(decodeString("")) >= 0;
			// A pattern that asks for both percent and permille is rejected.
			if ((percentMode == true) && (permilleMode == true)) {
				throw new StoreException(decodeString(""));
			}

			// Two parts with a non-empty first give fractionDigits then integerDigits. An empty
			// first part sets only integerDigits, and one part leaves fractionDigits at -1.
			// Non-numeric text makes Integer.parseInt throw NumberFormatException.
			String[] parts = matcher.group(1).split(decodeString(""));
			fractionDigits = -1;
			integerDigits = 0;
			if (parts.length > 1) {
				if (parts[0].length() > 0) {
					fractionDigits = Integer.parseInt(parts[0]);
					integerDigits = Integer.parseInt(parts[1]);
				} else {
					integerDigits = Integer.parseInt(parts[1]);
				}
			} else {
				integerDigits = Integer.parseInt(parts[0]);
			}
		} else {
			// A pattern with no match throws StoreException.
			throw new StoreException(decodeString(""));
		}
	}

	private static String decodeString(String encoded) {
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			chars[i] = (char) (chars[i] ^ "aG\u0018y\u001b".charAt(i % 5));
			i++;
		}
		return new String(chars);
	}
}
