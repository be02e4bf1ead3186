package app.config.xml;

import app.archive.StoreException;
import app.archive.XmlWriter;
import java.awt.Color;

/**
 * A plotted element of the chart: a line, an area or a stack over a named
 * source. An element without a color is not seen but still carries the
 * elements stacked on it.
 */
abstract class Item {
	static final int LINE = 0;
	static final int AREA = 1;
	static final int STACK = 2;

	String label;
	Color color;
	int size = 1;
	boolean style;
	boolean stacked = false;
	int kind = LINE;

	Item(String label, Color color) {
		this.label = label;
		this.color = color;
		style = color != null;
	}

	Item(String label, int size, Color color, boolean stacked, boolean style) {
		this(label, color);
		this.size = size;
		this.stacked = stacked;
		this.style = style;
	}

	/**
	 * Puts the element on the window; layer is the kind of the element drawn
	 * before it.
	 */
	abstract void render(DialogWindow window, int[] xPoints, double[] yPoints, int layer) throws StoreException;

	void writeEntries(XmlWriter output, String typeName) {
		output.startElement(kind == AREA ? "area" : "line");
		output.writeElement("datasource", label);
		output.writeElement("color", color);
		output.writeElement("legend", typeName);
		if (kind == LINE)
			output.writeInt("width", size);
		output.endElement();
	}
}
