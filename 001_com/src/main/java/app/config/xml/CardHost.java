package app.config.xml;

import app.archive.ArchiveIndex;
import org.jrobin.data.Plottable;

/**
 * The values one archive gave a chart: the source names, laid out query by
 * query, and the query results they are read from. A reduce factor above 1
 * averages that many rows into one.
 */
class CardHost {
	private String[] names;
	private ArchiveIndex[] indices;
	private int reduceFactor;

	CardHost(String[] names, ArchiveIndex[] indices, int reduceFactor) {
		this.names = names;
		this.indices = indices;
		this.reduceFactor = Math.max(1, reduceFactor);
	}

	String[] getNames() {
		return names;
	}

	// the values of the named source as a function of time
	Plottable getSource(String name) {
		int offset = 0;
		for (int i = 0; i < indices.length; i++) {
			if (indices[i] == null)
				continue;
			double[][] values = indices[i].getValues();
			for (int n = 0; n < values.length; n++)
				if (name.equals(names[offset + n]))
					return new Series(indices[i].getTimestamps(), values[n], reduceFactor);
			offset += values.length;
		}
		return null;
	}

	/**
	 * Row holding a time: each row covers the span up to its own time from
	 * the row before; -1 outside the rows.
	 */
	static int findRow(long[] times, long time) {
		if (times.length == 0 || time > times[times.length - 1])
			return -1;
		long step = times.length > 1 ? times[1] - times[0] : 1;
		if (time <= times[0] - step)
			return -1;
		for (int row = 0; row < times.length; row++)
			if (times[row] >= time)
				return row;
		return -1;
	}

	/** One column of rows as a function of time. */
	static class Series extends Plottable {
		private long[] times;
		private double[] values;
		private int reduceFactor;

		Series(long[] times, double[] values, int reduceFactor) {
			this.times = times;
			this.values = values;
			this.reduceFactor = reduceFactor;
		}

		public double getValue(long time) {
			int row = findRow(times, time);
			if (row < 0)
				return Double.NaN;
			int first = row - row % reduceFactor;
			int last = Math.min(values.length, first + reduceFactor);
			double sum = 0;
			for (int i = first; i < last; i++)
				sum += values[i];
			return sum / (last - first);
		}
	}
}
