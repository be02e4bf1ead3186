package app.config.xml;

import app.archive.StoreException;
import app.archive.XmlWriter;
import java.util.ArrayList;
import org.jrobin.graph.RrdGraphConstants;

/**
 * A text entry of the chart legend: a comment, the time axis label, and the
 * base of the legend, date and value entries. The text is cut into parts at
 * the layout markers it holds; parts holds each piece of text followed by
 * its marker.
 */
class ItemList {
	static final String DEFAULT_DELIMITER = RrdGraphConstants.ALIGN_LEFT_MARKER;

	int kind = 0;
	String text;
	String delimiter = "";
	String endDelimiter = DEFAULT_DELIMITER;
	int partCount = 0;
	ArrayList<String> parts = new ArrayList<String>(3);

	ItemList() {
	}

	ItemList(String text) throws StoreException {
		this.text = text;
		parse();
	}

	// cuts the text at the markers; a closing piece without a marker takes the delimiter
	void parse() {
		if (text == null)
			return;
		int start = 0;
		for (int i = 0; i < text.length() - 1; i++) {
			String marker = text.substring(i, i + 2);
			if (isMarker(marker)) {
				addPart(text.substring(start, i), marker);
				start = i + 2;
				i++;
			}
		}
		if (start < text.length())
			addPart(text.substring(start), delimiter);
	}

	private void addPart(String piece, String marker) {
		parts.add(piece);
		parts.add(marker);
		if (isLineEnd(marker))
			partCount++;
	}

	private static boolean isMarker(String s) {
		for (int i = 0; i < RrdGraphConstants.MARKERS.length; i++)
			if (RrdGraphConstants.MARKERS[i].equals(s))
				return true;
		return false;
	}

	private static boolean isLineEnd(String marker) {
		return marker.equals(RrdGraphConstants.ALIGN_LEFT_MARKER) || marker.equals(RrdGraphConstants.ALIGN_CENTER_MARKER)
				|| marker.equals(RrdGraphConstants.ALIGN_RIGHT_MARKER) || marker.equals(RrdGraphConstants.ALIGN_JUSTIFIED_MARKER);
	}

	boolean hasParts() {
		return parts.size() > 0;
	}

	String getText() {
		return text;
	}

	// number of complete lines the entry takes
	int getSize() {
		return partCount;
	}

	// true when the entry ends its line
	boolean isActive() {
		return parts.size() > 0 && isLineEnd(parts.get(parts.size() - 1));
	}

	ArrayList getResults() {
		return parts;
	}

	void writeTo(XmlWriter x) {
		x.writeElement("comment", text);
	}
}
