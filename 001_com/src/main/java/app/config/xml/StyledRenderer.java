/*
 * Item of kind 2 that draws by handing its label, size, color and style to a LabelItem on layer 0
 * or a PointMarker on layer 1. It writes its label, color and a given type name as one XML
 * element.
 */
package app.config.xml;

import app.archive.StoreException;
import app.archive.XmlWriter;
import java.awt.Color;

class StyledRenderer extends Item {

	StyledRenderer(String label, Color color) {
		super(label, color);
		kind = 2;
	}

	void render(DialogWindow window, int[] xPoints, double[] yPoints, int layer) throws StoreException {
		Item renderer;
		// Any exception raised while building or drawing the delegate is rethrown as
		// StoreException with the label appended.
		try {
			if (layer == 0) {
				renderer = new LabelItem(label, size, color, true, style);
			} else if (layer == 1) {
				renderer = new PointMarker(label, size, color, true, style);
			} else {
				renderer = null;
			}
			renderer.render(window, xPoints, yPoints, layer);
		} catch (Exception error) {
			throw new StoreException(decodeString("") + label);
		}
	}

	void writeEntries(XmlWriter output, String typeName) {
		output.startElement(decodeString(""));
		output.writeElement(decodeString(""), label);
		output.writeElement(decodeString(""), color);
		output.writeElement(decodeString(""), typeName);
		output.endElement();
	}

	private static String decodeString(String encoded) {
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			chars[i] = (char) (chars[i] ^ "$H*#-".charAt(i % 5));
			i++;
		}
		return new String(chars);
	}

}
