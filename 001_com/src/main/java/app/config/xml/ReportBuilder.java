package app.config.xml;

import app.archive.ArchiveLoader;
import app.archive.Clock;
import app.archive.StoreException;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.jrobin.core.RrdException;
import org.jrobin.data.DataProcessor;
import org.jrobin.data.Plottable;

/**
 * Exports the rows of a report: reads its sources (archive series,
 * interpolated columns, imported rows), hands the computation of the
 * expressions and aggregates on to the served data processor and keeps the
 * exported columns.
 */
public class ReportBuilder {
	private static final int DEFAULT_ROWS = 400;

	private Report report;

	public ReportBuilder(Report report) {
		this.report = report;
	}

	public void setReport(Report report) {
		this.report = report;
	}

	public FileResource primary() throws StoreException, IOException {
		return build(DEFAULT_ROWS);
	}

	/** Exports about maxRows rows over the time range of the report. */
	public FileResource build(int maxRows) throws StoreException, IOException {
		try {
			DataProcessor dp = process(report, false, maxRows);
			String[][] exports = report.getNotes();
			if (exports.length == 0 && !report.isFlagSet()) {
				String[] all = dp.getSourceNames();
				exports = new String[all.length][];
				for (int i = 0; i < all.length; i++)
					exports[i] = new String[] { all[i], all[i] };
			}
			String[] names = new String[exports.length];
			String[] legends = new String[exports.length];
			double[][] values = new double[exports.length][];
			for (int i = 0; i < exports.length; i++) {
				names[i] = exports[i][0];
				legends[i] = exports[i][1];
				values[i] = dp.getValues(names[i]);
			}
			return new FileResource(dp.getTimestamps(), values, names, legends);
		} catch (RrdException e) {
			throw new StoreException(e);
		}
	}

	static long getEnd(Report report) {
		return report.getEnd() == 0 ? Clock.now() : report.getEnd();
	}

	// the sources of a report, computed over its time range
	static DataProcessor process(Report report, boolean pooled, int rows) throws StoreException, IOException, RrdException {
		DataProcessor dp = new DataProcessor(report.getStart(), getEnd(report));
		dp.setPixelCount(rows);
		if (report.getStep() > 1)
			dp.setStep(report.getStep());
		Iterator sources = readSources(report, pooled).entrySet().iterator();
		while (sources.hasNext()) {
			Map.Entry source = (Map.Entry) sources.next();
			dp.addDatasource((String) source.getKey(), (Plottable) source.getValue());
		}
		Note[] params = report.getParams();
		for (int i = 0; i < params.length; i++)
			params[i].applyTo(dp);
		dp.processData();
		return dp;
	}

	/**
	 * The named sources of a report: the series of its archives (opened
	 * through the pool when asked), its interpolated columns and its imported
	 * rows.
	 */
	static LinkedHashMap readSources(Report report, boolean pooled) throws StoreException, IOException {
		LinkedHashMap sources = new LinkedHashMap();
		LayerSet table = report.getTable();
		table.setBackend(new ArchiveLoader(pooled, true));
		for (int i = 0; i < table.size(); i++) {
			CardHost host = table.getEntry(i).build(report.getStart(), getEnd(report), report.getStep(), 1);
			String[] names = host.getNames();
			for (int n = 0; n < names.length; n++)
				sources.put(names[n], host.getSource(names[n]));
		}
		table.revert();
		Column[] columns = report.getColumns();
		for (int i = 0; i < columns.length; i++)
			sources.put(columns[i].name, columns[i]);
		FileResource[] files = report.getSections();
		for (int i = 0; i < files.length; i++) {
			String[] names = files[i].getColumnNames();
			for (int n = 0; n < names.length; n++)
				sources.put(names[n], files[i].getSource(names[n]));
		}
		return sources;
	}
}
