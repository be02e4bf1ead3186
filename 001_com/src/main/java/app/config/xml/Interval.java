package app.config.xml;

import app.archive.StoreException;
import app.archive.XmlWriter;
import java.awt.Color;
import org.jrobin.data.Plottable;

/**
 * A straight line from one point of the chart to another; a line over the
 * whole time range is a horizontal rule, a line at one time a vertical rule.
 */
class Interval extends Item {
	long time1, time2;
	double value1, value2;

	Interval(long time1, double value1, long time2, double value2, Color color) {
		super(null, color);
		this.time1 = time1;
		this.value1 = value1;
		this.time2 = time2;
		this.value2 = value2;
	}

	Interval(long time1, double value1, long time2, double value2, Color color, int size) {
		this(time1, value1, time2, value2, color);
		this.size = size;
	}

	void render(DialogWindow window, int[] xPoints, double[] yPoints, int layer) throws StoreException {
		if (time1 == time2)
			window.vrule(time1, color, size);
		else if (time1 == Long.MIN_VALUE && time2 == Long.MAX_VALUE && value1 == value2)
			window.hrule(value1, color, size);
		else
			window.line(window.addSource(new Segment(time1, value1, time2, value2)), color, size);
	}

	void writeEntries(XmlWriter output, String typeName) {
		output.startElement("line");
		output.writeLong("time1", time1);
		output.writeDouble("value1", value1);
		output.writeLong("time2", time2);
		output.writeDouble("value2", value2);
		output.writeElement("color", color);
		output.writeElement("legend", typeName);
		output.writeInt("width", size);
		output.endElement();
	}

	/** Values along the straight line between two points, none outside them. */
	static class Segment extends Plottable {
		private long time1, time2;
		private double value1, value2;

		Segment(long time1, double value1, long time2, double value2) {
			this.time1 = time1;
			this.value1 = value1;
			this.time2 = time2;
			this.value2 = value2;
		}

		public double getValue(long time) {
			if (time < time1 || time > time2)
				return Double.NaN;
			return value1 + (value2 - value1) * ((double) (time - time1) / (double) (time2 - time1));
		}
	}
}
