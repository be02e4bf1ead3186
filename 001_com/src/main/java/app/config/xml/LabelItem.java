/*
 * A line element that draws itself on the window either as a stack over the element before it or
 * as a plain line of its own width.
 */
package app.config.xml;

import app.archive.StoreException;
import java.awt.Color;

/** A line over a named source. */
class LabelItem extends Item {

	LabelItem(String label, Color color) {
		super(label, color);
	}

	LabelItem(String label, Color color, int size) {
		super(label, color);
		this.size = size;
	}

	LabelItem(String label, int size, Color color, boolean stacked, boolean style) {
		super(label, size, color, stacked, style);
	}

	void render(DialogWindow window, int[] xPoints, double[] yPoints, int layer) throws StoreException {
		// A false style passes a null color, so the line is added without being seen.
		Color shown = style ? color : null;
		if (stacked)
			window.stack(label, shown);
		else
			window.line(label, shown, size);
	}
}
