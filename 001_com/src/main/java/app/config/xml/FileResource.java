/*
 * Holds exported rows as a time array plus one value array per column, indexed
 * values[column][row]. Rows come either from the package constructor or from read, which parses
 * the fetch_data XML that writeTo produces. When a file has no legends, they fall back to the
 * column names. Lookups by name scan names and throw StoreException when the name is absent.
 * getSource and query wrap a column in CardHost.Series so it can feed a chart or a DataProcessor.
 */
package app.config.xml;

import app.archive.AttributeUtil;
import app.archive.Clock;
import app.archive.MetricsSource;
import app.archive.StoreException;
import app.archive.XmlWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import org.jrobin.core.RrdException;
import org.jrobin.data.DataProcessor;
import org.jrobin.data.Plottable;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Exported rows of a report: one time per row, one named column (with its
 * legend) per exported source. Written to XML files in the layout of the
 * archive's fetched rows, read back from such files (legends optional), and
 * usable as the sources of a chart.
 */
public class FileResource implements MetricsSource {
	private long[] times;
	private double[][] values;
	private String[] names;
	private String[] legends;
	/**
	 * For rows read from a file this is the file's modification time divided by 1000, i.e. in
	 * seconds.
	 */
	private long lastModified;

	FileResource(long[] times, double[][] values, String[] names, String[] legends) {
		this.times = times;
		this.values = values;
		this.names = names;
		this.legends = legends;
		lastModified = Clock.now();
	}

	/** Reads exported rows, naming each column with the prefix and its name. */
	public FileResource(File file, String prefix) throws IOException {
		read(file);
		// Prefixing happens after read, so legends keep the unprefixed names.
		for (int i = 0; i < names.length; i++)
			names[i] = prefix + names[i];
	}

	/** Reads exported rows, naming each column by its legend when asked. */
	public FileResource(File file, boolean useLegends) throws IOException {
		read(file);
		// Cloned so that names and legends stay separate arrays.
		if (useLegends)
			names = (String[]) legends.clone();
	}

	private void read(File file) throws IOException {
		try {
			Element root = AttributeUtil.parse(file);
			Node[] columns = AttributeUtil.getChildren(AttributeUtil.getChild(root, "datasources"), "name");
			names = new String[columns.length];
			for (int i = 0; i < columns.length; i++)
				names[i] = AttributeUtil.getText(columns[i], true);
			// Each legend starts as its column name. A file without legends, or with fewer legend
			// entries than columns, therefore still has one legend per column; extra entries are
			// ignored.
			legends = (String[]) names.clone();
			if (AttributeUtil.hasChild(root, "legends")) {
				Node[] entries = AttributeUtil.getChildren(AttributeUtil.getChild(root, "legends"), "legend");
				for (int i = 0; i < entries.length && i < legends.length; i++)
					legends[i] = AttributeUtil.getText(entries[i], true);
			}
			Node[] rows = AttributeUtil.getChildren(AttributeUtil.getChild(root, "data"), "row");
			times = new long[rows.length];
			// Values are stored column by column: values[c][r].
			values = new double[columns.length][rows.length];
			for (int r = 0; r < rows.length; r++) {
				times[r] = Long.parseLong(AttributeUtil.getAttribute(rows[r], "timestamp", true));
				Node[] cells = AttributeUtil.getChildren(AttributeUtil.getChild(rows[r], "values"), "v");
				// Each row needs a v cell for every column; cells beyond the column count are
				// ignored.
				for (int c = 0; c < columns.length; c++)
					values[c][r] = Clock.parseDouble(AttributeUtil.getText(cells[c], true));
			}
		} catch (StoreException e) {
			// Parse errors surface as IOException, carrying only the message.
			throw new IOException(e.getMessage());
		}
		lastModified = file.lastModified() / 1000;
	}

	public int getRowCount() {
		return times.length;
	}

	public int getColumnCount() {
		return names.length;
	}

	public long[] getRowIds() {
		return times;
	}

	/**
	 * Builds a fresh array across the columns, since storage is by column.
	 */
	public double[] getRow(int row) {
		double[] result = new double[names.length];
		for (int c = 0; c < names.length; c++)
			result[c] = values[c][row];
		return result;
	}

	public double[][] getAllValues() {
		return values;
	}

	public double[] getColumn(String columnName) throws StoreException {
		return values[indexOfColumn(columnName)];
	}

	public long getStartTime() {
		// Start and end read the first and last row, so at least one row is required.
		return times[0];
	}

	public long getEndTime() {
		return times[times.length - 1];
	}

	public String[] getColumnNames() {
		return names;
	}

	public int indexOfColumn(String columnName) throws StoreException {
		for (int c = 0; c < names.length; c++)
			if (names[c].equals(columnName))
				return c;
		throw new StoreException("No column " + columnName);
	}

	public long getLastModified() {
		return lastModified;
	}

	public double getValue(String columnName, String rowId) throws StoreException {
		// findRow maps a time to the row whose span holds it, and the exact-match check then
		// refuses times between rows. With rows 100, 160 and 220, the id 130 lands in row 1 but is
		// refused because 160 differs from 130.
		int row = CardHost.findRow(times, Long.parseLong(rowId));
		if (row < 0 || times[row] != Long.parseLong(rowId))
			throw new StoreException("No row " + rowId);
		return getColumn(columnName)[row];
	}

	/** The values of the named column as a function of time. */
	Plottable getSource(String columnName) throws StoreException {
		return new CardHost.Series(times, getColumn(columnName), 1);
	}

	/**
	 * One aggregate (by consolidation function name) of the named column,
	 * formatted with the pattern.
	 */
	public String query(String columnName, String function, String pattern) throws StoreException, IOException {
		try {
			// The range starts one step before the first row so that the first row's span is
			// covered. Rows 100, 160 and 220 give step 60 and a range of 40 to 220; a single row
			// uses step 1.
			DataProcessor dp = new DataProcessor(getStartTime() - (times.length > 1 ? times[1] - times[0] : 1), getEndTime());
			if (times.length > 1)
				dp.setStep(times[1] - times[0]);
			dp.addDatasource(columnName, getSource(columnName));
			dp.processData();
			double value = dp.getAggregate(columnName, function);
			return new PatternFormatter(1000, -1).format(value, pattern, 1000);
		} catch (RrdException e) {
			throw new StoreException(e);
		}
	}

	public void writeTo(OutputStream out) throws StoreException, IOException {
		XmlWriter x = new XmlWriter(out);
		x.startElement("fetch_data");
		x.startElement("request");
		x.writeLong("start", getStartTime());
		x.writeLong("end", getEndTime());
		x.endElement();
		x.startElement("datasources");
		for (int c = 0; c < names.length; c++)
			x.writeElement("name", names[c]);
		x.endElement();
		// Legends are always written, so a file written here reads back with its legends.
		x.startElement("legends");
		for (int c = 0; c < names.length; c++)
			x.writeElement("legend", legends[c]);
		x.endElement();
		x.startElement("data");
		for (int r = 0; r < times.length; r++) {
			x.startElement("row");
			x.writeLong("timestamp", times[r]);
			x.startElement("values");
			for (int c = 0; c < names.length; c++)
				x.writeDouble("v", values[c][r]);
			x.endElement();
			x.endElement();
		}
		x.endElement();
		x.endElement();
		x.flush();
	}

	public void saveTo(String fileName) throws StoreException, IOException {
		// Any existing file is overwritten. The stream is closed even when writing fails.
		FileOutputStream out = new FileOutputStream(fileName, false);
		try {
			writeTo(out);
		} finally {
			out.close();
		}
	}

	/**
	 * Plain-text dump: one line of space-separated names, then one line per row holding the time,
	 * a colon and the values.
	 */
	public String getSummary() throws StoreException, IOException {
		StringBuffer text = new StringBuffer();
		for (int c = 0; c < names.length; c++)
			text.append(c == 0 ? "" : " ").append(names[c]);
		text.append('\n');
		for (int r = 0; r < times.length; r++) {
			text.append(times[r]).append(':');
			for (int c = 0; c < names.length; c++)
				text.append(' ').append(values[c][r]);
			text.append('\n');
		}
		return text.toString();
	}
}
