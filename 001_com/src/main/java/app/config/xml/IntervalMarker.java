package app.config.xml;

import app.archive.StoreException;
import java.awt.Color;

/**
 * A filled box between two times and two values; the smallest and largest
 * double stand for the bottom and the top of the chart.
 */
class IntervalMarker extends Interval {

	IntervalMarker(long time1, double value1, long time2, double value2, Color color) {
		super(time1, value1, time2, value2, color);
		kind = AREA;
	}

	void render(DialogWindow window, int[] xPoints, double[] yPoints, int layer) throws StoreException {
		double low = value1 == Double.MIN_VALUE ? window.getBottom() : value1;
		double high = value2 == Double.MAX_VALUE ? window.getTop() : value2;
		window.area(window.addSource(new Segment(time1, low, time2, low)), null);
		window.stack(window.addSource(new Segment(time1, high - low, time2, high - low)), color);
	}
}
