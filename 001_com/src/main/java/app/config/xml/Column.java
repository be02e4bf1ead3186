/*
 * Adapts an interpolator to a chart source. getValue forwards the time to one of three
 * interpolator lookups, chosen by which constructor built the column.
 */
package app.config.xml;

import org.jrobin.data.Plottable;

/**
 * A source whose values an interpolator gives, asked plainly, by index or
 * by name.
 */
class Column extends Plottable {
	String name;
	private Interpolator interpolator;
	private int index = -1;
	private String sourceName = null;

	Column(String name, Interpolator interpolator) {
		this.name = name;
		this.interpolator = interpolator;
	}

	Column(String name, Interpolator interpolator, int index) {
		this(name, interpolator);
		this.index = index;
	}

	Column(String name, Interpolator interpolator, String sourceName) {
		this(name, interpolator);
		this.sourceName = sourceName;
	}

	/**
	 * A source name wins over an index. An index of -1 means unset, so index 0 still selects
	 * valueAtMode.
	 */
	public double getValue(long time) {
		if (sourceName != null)
			return interpolator.valueAtNamed(time, sourceName);
		if (index >= 0)
			return interpolator.valueAtMode(time, index);
		return interpolator.valueAt(time);
	}
}
