/*
 * Draws a day of archived samples as a chart and checks the images, and checks how legend text
 * splits at its markers. The archive is made from an XML dump and filled through its writer. It is
 * then queried, and the fetched rows are written as XML that a FileResource reads back as the
 * chart's only section. ResultPayload writes the chart as a PNG, whose pixels are scanned, and as
 * a JPEG, whose size is compared with the PNG's.
 */
package app.config.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.archive.ArchiveReader;
import app.archive.ArchiveWriter2;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResultPayloadTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final long START = 1000000200L;

	// an archive's fetched rows, imported as chart sources, drawn to a PNG and to a JPEG
	@Test
	public void archiveDrawnToPngAndJpeg() throws Exception {
		// an archive made from a dump (step 300 s, "load" GAUGE, 400 AVERAGE rows)
		StringBuffer dump = new StringBuffer("<rrd><version>0001</version><step>300</step><lastupdate>" + START
				+ "</lastupdate><ds><name>load</name><type>GAUGE</type><minimal_heartbeat>600</minimal_heartbeat>"
				+ "<min>NaN</min><max>NaN</max><last_ds>UNKN</last_ds><value>0</value><unknown_sec>0</unknown_sec></ds>"
				+ "<rra><cf>AVERAGE</cf><pdp_per_row>1</pdp_per_row><xff>0.5</xff><cdp_prep><ds><value>NaN</value>"
				+ "<unknown_datapoints>0</unknown_datapoints></ds></cdp_prep><database>");
		// 400 rows of 300 s span 120000 s, more than the 86400 s day queried later.
		for (int i = 0; i < 400; i++)
			dump.append("<row><v>NaN</v></row>");
		dump.append("</database></rra></rrd>");
		File xml = new File(tmp.getRoot(), "load.xml");
		FileWriter out = new FileWriter(xml);
		out.write(dump.toString());
		out.close();
		String path = new File(tmp.getRoot(), "load.rrd").getPath();
		new ArchiveReader(path, xml.getPath()).load();
		ArchiveReader reader = new ArchiveReader(path);
		ArchiveWriter2 writer = reader.openWriter();
		// Per sample, setTime, put and next run in that order; 288 samples of 300 s fill exactly
		// 86400 s, with values 1 to 288 rising steadily.
		for (int i = 1; i <= 288; i++) {
			writer.setTime(START + i * 300);
			writer.put("load", i);
			writer.next();
		}
		File rows = new File(tmp.getRoot(), "rows.xml");
		out = new FileWriter(rows);
		out.write(reader.query("AVERAGE", START, START + 86400).getCounters().toReport());
		out.close();
		reader.close();

		TimelineChart chart = new TimelineChart(START, START + 86400);
		chart.addSection(new FileResource(rows, ""));
		chart.addItem("load", Color.BLUE, "load", 2);
		chart.setShowLegend(false);
		File png = new File(tmp.getRoot(), "load.png");
		new ResultPayload(chart).writeImage(png.getPath(), 400, 200);

		// the blue line spans the plot and rises from its bottom to its top
		BufferedImage image = ImageIO.read(png);
		int columns = 0, leftX = -1, leftY = 0, rightX = -1, rightY = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			// Image y grows downwards, so the last matching y in a column is the line's lowest
			// pixel there; -1 means the column has no blue.
			int lowest = -1;
			for (int y = 0; y < image.getHeight(); y++) {
				Color c = new Color(image.getRGB(x, y));
				// The thresholds accept near-blue shades, not only exact Color.BLUE.
				if (c.getBlue() > 200 && c.getRed() < 100 && c.getGreen() < 100)
					lowest = y;
			}
			if (lowest < 0)
				continue;
			columns++;
			if (leftX < 0) {
				leftX = x;
				leftY = lowest;
			}
			rightX = x;
			rightY = lowest;
		}
		assertTrue("blue columns " + columns, columns > 300);
		// A rising line sits lower on the left, so leftY exceeds rightY; a gap of over 150 pixels
		// in a graph requested 200 pixels high means the line climbs across most of the height.
		assertTrue("rise " + leftY + " to " + rightY, leftY - rightY > 150);

		// the same graph as a JPEG of quality 0.9
		File jpg = new File(tmp.getRoot(), "load.jpg");
		new ResultPayload(chart).writeImageScaled(jpg.getPath(), 400, 200, 0.9f);
		BufferedImage decoded = ImageIO.read(jpg);
		assertEquals(image.getWidth(), decoded.getWidth());
		assertEquals(image.getHeight(), decoded.getHeight());
	}

	// legend entries are cut at their layout markers; only complete lines count
	@Test
	public void legendLinesCountCompleteLinesOnly() throws Exception {
		ItemList entry = new ItemList("one\\ltwo\\cthree");
		assertEquals(6, entry.getResults().size());
		// Two of the pieces end in a marker; "three" has none, so it is not counted.
		assertEquals(2, entry.getSize());
		// Text that ends without a marker reads as inactive, while text ending in \r reads as
		// active.
		assertTrue(!entry.isActive());
		assertTrue(new ItemList("last\\r").isActive());
	}
}
