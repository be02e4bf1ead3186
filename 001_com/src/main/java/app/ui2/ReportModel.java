/*
 * Owns five views of one file: stats, details, summary table, chart table and grid. load passes
 * the same File to each one, and update sends a line and column selection to the last three. The
 * static formatting helpers format numbers with one shared DecimalFormat and turn NaN into a
 * fallback text.
 */
package app.ui2;

import java.io.File;
import java.text.DecimalFormat;

class ReportModel {

	private labels stats = new labels();

	private DetailsPanel details = new DetailsPanel();

	private EntryDetailsTableModel summary = new EntryDetailsTableModel();

	private FileDetailsTableModel chart = new FileDetailsTableModel();

	private GridPanel grid = new GridPanel();

	private File file;

	private boolean loaded = false;

	/**
	 * pattern must stay declared above numberFormat, because static fields initialise in textual
	 * order and the DecimalFormat reads it.
	 */
	private static String pattern = decrypt("");

	private static final DecimalFormat numberFormat =
		new DecimalFormat(pattern);

	labels getStats() {
		return stats;
	}

	DetailsPanel getDetails() {
		return details;
	}

	EntryDetailsTableModel getSummary() {
		return summary;
	}

	GridPanel getGrid() {
		return grid;
	}

	FileDetailsTableModel getChart() {
		return chart;
	}

	void load(File file) {
		this.file = file;
		// Only the result of stats.load sets loaded; the other four views are loaded without any
		// status being checked.
		this.loaded = stats.load(file);
		details.load(file);
		summary.setFile(file);
		chart.setFile(file);
		grid.load(file);
	}

	/**
	 * reload passes the stored file back through load, so calling it before any load passes null
	 * to every view.
	 */
	void reload() {
		load(this.file);
	}

	/**
	 * The summary receives only the line, while the chart and the grid receive both line and
	 * column.
	 */
	void update(int line, int column) {
		summary.select(line);
		chart.select(line, column);
		grid.select(line, column);
	}

	File getFile() {
		return file;
	}

	boolean isLoaded() {
		return loaded;
	}

	/**
	 * NaN cannot be formatted meaningfully, so it is replaced by the caller's text; every other
	 * value, including infinities, goes to numberFormat.
	 */
	static String formatOrDefault(double value, String defaultValue) {
		if (Double.isNaN(value)) {
			return defaultValue;
		}
		return numberFormat.format(value);
	}

	static String formatValue(double value) {
		return formatOrDefault(value, decrypt(""));
	}

	private static String decrypt(String text) {
		char[] chars = text.toCharArray();
		int i = 0;
		// XOR each character with a rotating five-value key
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 67;
					break;
				case 1:
					key = 65;
					break;
				case 2:
					key = 102;
					break;
				case 3:
					key = 104;
					break;
				default:
					key = 16;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
