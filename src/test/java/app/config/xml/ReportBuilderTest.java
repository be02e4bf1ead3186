/*
 * Checks how ReportBuilder turns a Report into a FileResource of rows: which columns it exports,
 * their values and the text it writes. The Report has one interpolated column and one derived
 * parameter. Each test builds its report through rampReport and hands it to a new ReportBuilder.
 */
package app.config.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class ReportBuilderTest {
	private static final long START = 1000000000L;

	private Report rampReport() throws Exception {
		Report report = new Report(START, START + 3600);
		// The ramp is 0 at START and 3600 an hour later, so the test expects its value at time t
		// to be t minus START.
		report.addColumn("ramp", new ModeInterpolator(new long[] { START, START + 3600 }, new double[] { 0, 3600 }));
		report.addParam("twice", "ramp,2,*");
		return report;
	}

	// ReportRunner's path: the report's rows built and written out
	@Test
	public void exportsListedColumns() throws Exception {
		Report report = rampReport();
		report.addNoteEntry("twice", "Twice");
		FileResource rows = new ReportBuilder(report).build(12);
		assertArrayEquals(new String[] { "twice" }, rows.getColumnNames());
		assertTrue(rows.getRowCount() >= 12);
		long[] times = rows.getRowIds();
		double[] twice = rows.getColumn("twice");
		// Only the inner rows are compared, so the first and last rows are not checked; at START +
		// 600, for example, twice must be 1200.
		for (int i = 1; i < times.length - 1; i++)
			assertEquals(2.0 * (times[i] - START), twice[i], 1e-6);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		rows.writeTo(out);
		assertTrue(out.toString().contains("Twice"));
		assertTrue(out.toString().contains("" + times[1]));
	}

	// without listed columns every source is exported, unless only listed ones are asked
	@Test
	public void exportsAllSourcesUnlessStrict() throws Exception {
		Report report = rampReport();
		assertArrayEquals(new String[] { "ramp", "twice" }, new ReportBuilder(report).build(12).getColumnNames());
		report.setMode(true);
		assertEquals(0, new ReportBuilder(report).build(12).getColumnCount());
	}
}
