/*
 * An area element: both constructors set kind to AREA, so writeEntries in Item writes an area
 * element without a width, and render draws either a stack or a plain area.
 */
package app.config.xml;

import app.archive.StoreException;
import java.awt.Color;

/** An area filled from the axis up to a named source. */
class PointMarker extends Item {

	PointMarker(String label, Color color) {
		super(label, color);
		kind = AREA;
	}

	PointMarker(String label, int size, Color color, boolean stacked, boolean style) {
		super(label, size, color, stacked, style);
		kind = AREA;
	}

	void render(DialogWindow window, int[] xPoints, double[] yPoints, int layer) throws StoreException {
		Color shown = style ? color : null;
		if (stacked)
			window.stack(label, shown);
		else
			window.area(label, shown);
	}
}
