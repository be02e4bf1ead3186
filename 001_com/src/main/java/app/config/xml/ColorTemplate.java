/*
 * Pairs an ItemList with a colour, white by default, and an offset, which stays -1 unless the
 * three-argument constructor sets it; kind is 1, or 3 when a colour constructor gets a null
 * address.
 */
package app.config.xml;

import app.archive.StoreException;
import java.awt.Color;

class ColorTemplate extends ItemList {
	private Color color = Color.WHITE;
	private int offset = -1;

	ColorTemplate(String text) throws StoreException {
		super(text);
		kind = 1;
	}
	
	ColorTemplate(String address, Color color) throws StoreException {
		super(address);
		if (address == null)
			kind = 3;
		else
			kind = 1;
		this.color = color;
	}

	ColorTemplate(String address, Color color, int offset) throws StoreException {
		this(address, color);
		this.offset = offset;
	}


	Color getColor() { return color; }
	int getOffset() { return offset; }	
}
