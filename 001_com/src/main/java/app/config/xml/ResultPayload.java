/*
 * Builds one jrobin graph definition for each drawing from the chart held in the field. draw sets
 * the time span, file and format; setLook copies the chart's settings; readSources supplies the
 * archive, column and imported sources. Each Note then adds its expression or aggregate, and
 * putEntries adds items and legend entries in entry order before the graph is drawn. A chart must
 * be set, by a constructor or by addChart, before any write or resource call. JPEG output is drawn
 * in memory and encoded by writeJpeg.
 */
package app.config.xml;

import app.archive.StoreException;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import org.jrobin.core.ConsolFuns;
import org.jrobin.core.RrdException;
import org.jrobin.data.DataProcessor;
import org.jrobin.data.Plottable;
import org.jrobin.graph.RrdGraph;
import org.jrobin.graph.RrdGraphConstants;
import org.jrobin.graph.RrdGraphDef;
import org.jrobin.graph.RrdGraphInfo;

/**
 * Draws a chart to an image file (PNG, JPEG or GIF): the chart's settings,
 * sources, items and legend entries are put on the served graph definition,
 * which does the drawing. Archives are opened through the pool when asked.
 */
public class ResultPayload {
	private TimelineChart chart;
	private boolean pooled = false;

	/**
	 * Leaves the chart unset, so addChart must be called before drawing.
	 */
	public ResultPayload(boolean pooled) {
		this.pooled = pooled;
	}

	public ResultPayload(TimelineChart chart) {
		this.chart = chart;
	}

	public ResultPayload(TimelineChart chart, boolean pooled) {
		this.chart = chart;
		this.pooled = pooled;
	}

	public void addChart(TimelineChart chart) {
		this.chart = chart;
	}

	/** PNG image; a size of 0 leaves the default size. */
	public void writeImage(String path) throws StoreException, IOException {
		writeImage(path, 0, 0);
	}

	public void writeImage(String path, int width, int height) throws StoreException, IOException {
		draw(path, "png", width, height, 1.0f);
	}

	/** JPEG image of the given quality (0 to 1). */
	public void writeImageScaled(String path, float quality) throws StoreException, IOException {
		writeImageScaled(path, 0, 0, quality);
	}

	public void writeImageScaled(String path, int width, int height, float quality) throws StoreException, IOException {
		draw(path, "jpg", width, height, quality);
	}

	/** GIF image. */
	public void writeAlternateImage(String path) throws StoreException, IOException {
		writeAlternateImage(path, 0, 0);
	}

	public void writeAlternateImage(String path, int width, int height) throws StoreException, IOException {
		draw(path, "gif", width, height, 1.0f);
	}

	/** The rows of the chart's sources. */
	public FileResource resource() throws StoreException, IOException {
		return new ReportBuilder(chart).primary();
	}

	/**
	 * Sources are read again on every call, so each image reflects the archives as they are at
	 * that moment.
	 */
	private void draw(String path, String format, int width, int height, float quality) throws StoreException, IOException {
		try {
			// jrobin writes JPEG through a codec that Java 17 lacks: the graph is drawn in memory
			// and written by the JDK's JPEG writer
			boolean jpeg = format.equals("jpg");
			RrdGraphDef def = new RrdGraphDef();
			def.setTimeSpan(chart.getStart(), ReportBuilder.getEnd(chart));
			// For JPEG the in-memory marker means jrobin writes no file and the graph stays in
			// memory for writeJpeg. Every other format is written straight to path by jrobin.
			def.setFilename(jpeg ? RrdGraphDef.IN_MEMORY_IMAGE : path);
			def.setImageFormat(jpeg ? "png" : format);
			// Only the JPEG path passes a real quality; the PNG and GIF methods pass 1.0.
			def.setImageQuality(quality);
			// A width or height of 0 or below keeps jrobin's default size.
			if (width > 0)
				def.setWidth(width);
			if (height > 0)
				def.setHeight(height);
			setLook(def);
			LinkedHashMap sources = ReportBuilder.readSources(chart, pooled);
			Iterator all = sources.entrySet().iterator();
			while (all.hasNext()) {
				Map.Entry source = (Map.Entry) all.next();
				def.datasource((String) source.getKey(), (Plottable) source.getValue());
			}
			Note[] params = chart.getParams();
			for (int i = 0; i < params.length; i++)
				params[i].applyTo(def);
			putEntries(def);
			// Building the graph does the drawing; for PNG and GIF this is where the file is
			// written.
			RrdGraph graph = new RrdGraph(def);
			if (jpeg)
				writeJpeg(graph, path, quality);
		} catch (RrdException e) {
			throw new StoreException(e);
		}
	}

	private static void writeJpeg(RrdGraph graph, String path, float quality) throws IOException {
		RrdGraphInfo info = graph.getRrdGraphInfo();
		// The image takes the size jrobin reports for the drawn graph, and it is plain RGB because
		// JPEG carries no alpha channel.
		BufferedImage image = new BufferedImage(info.getWidth(), info.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		graph.render(g);
		g.dispose();
		// The first registered JPEG writer is used; the explicit mode is required before
		// setCompressionQuality has any effect.
		ImageWriter writer = (ImageWriter) ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(quality);
		File file = new File(path);
		// The old file is deleted first, so a smaller image cannot leave stale bytes after its end
		// in a file that is not truncated.
		file.delete();
		ImageOutputStream out = ImageIO.createImageOutputStream(file);
		try {
			writer.setOutput(out);
			writer.write(null, new IIOImage(image, null, null), param);
		} finally {
			out.close();
			writer.dispose();
		}
	}

	// the settings of the chart
	private void setLook(RrdGraphDef def) throws RrdException {
		// The title is the joined parts of the source entry, so layout markers stay in the text.
		if (chart.getSource() != null)
			def.setTitle(text(chart.getSource()));
		if (chart.getCaption() != null)
			def.setVerticalLabel(chart.getCaption());
		def.setColor(RrdGraphConstants.COLOR_BACK, chart.getBackground());
		def.setColor(RrdGraphConstants.COLOR_CANVAS, chart.getFillColor());
		def.setColor(RrdGraphConstants.COLOR_SHADEA, chart.getLineColor());
		def.setColor(RrdGraphConstants.COLOR_SHADEB, chart.getLineColor());
		def.setColor(RrdGraphConstants.COLOR_FONT, chart.getTextColor());
		def.setColor(RrdGraphConstants.COLOR_FRAME, chart.getMarkerColor());
		def.setColor(RrdGraphConstants.COLOR_ARROW, chart.getAlertColor());
		def.setColor(RrdGraphConstants.COLOR_GRID, chart.getGridColor());
		def.setColor(RrdGraphConstants.COLOR_MGRID, chart.getBarColor());
		if (chart.getTitleFont() != null)
			def.setLargeFont(chart.getTitleFont());
		if (chart.getLabelFont() != null)
			def.setSmallFont(chart.getLabelFont());
		if (chart.getLogoFile() != null)
			def.setBackgroundImage(chart.getLogoFile().getPath());
		if (chart.getIconFile() != null)
			def.setOverlayImage(chart.getIconFile().getPath());
		def.setAntiAliasing(chart.isShowDates());
		def.setDrawXGrid(chart.isShowBorder());
		def.setDrawYGrid(chart.isShowTitle());
		// The minor grid is turned off only when both isShowAxis and isShowMarkers are false.
		def.setNoMinorGrid(!chart.isShowAxis() && !chart.isShowMarkers());
		def.setNoLegend(!chart.isShowLegend());
		def.setShowSignature(chart.isShowFrame());
		def.setBase(chart.getScale());
		// A zoom level of -1 leaves the units exponent to jrobin.
		if (chart.getZoomLevel() != -1)
			def.setUnitsExponent(chart.getZoomSpan());
		if (chart.getStep() > 1)
			def.setStep(chart.getStep());
		if (chart.getRange() != null)
			chart.getRange().applyTo(def);
		if (chart.getValueAxis() != null)
			chart.getValueAxis().applyTo(def);
		if (chart.getDateAxis() != null)
			chart.getDateAxis().applyTo(def);
	}

	// items and legend entries, in the order they were added
	private void putEntries(RrdGraphDef def) throws StoreException, IOException, RrdException {
		DialogWindow window = new DialogWindow(def);
		Item[] items = chart.getItems();
		ItemList[] entries = chart.getEntries();
		DataProcessor values = null;
		// The first IntervalMarker computes the sources once over 400 rows and sets the window
		// limits. Later markers reuse that result.
		for (int i = 0; i < items.length; i++) {
			if (values == null && items[i] instanceof IntervalMarker) {
				values = ReportBuilder.process(chart, pooled, 400);
				setLimits(window, values);
			}
		}
		// Passed as layer to every render. Items whose kind is STACK never change it, so a stack
		// after an area still reports AREA.
		int lastKind = Item.LINE;
		for (int i = 0; i < entries.length; i++) {
			// Kinds 1 and 3 point to an item by offset. Kind 1 uses its text as the legend, while
			// kind 3 draws the item with a null legend.
			if (entries[i].kind == 1 || entries[i].kind == 3) {
				Item item = items[((ColorTemplate) entries[i]).getOffset()];
				window.setLegend(entries[i].kind == 1 ? text(entries[i]) : null);
				item.render(window, null, null, lastKind);
				if (item.kind != Item.STACK)
					lastKind = item.kind;
			} else if (entries[i] instanceof RangeSubstitution) {
				if (values == null)
					values = ReportBuilder.process(chart, pooled, 400);
				String[] names = values.getSourceNames();
				BuildConfig[] configs = new BuildConfig[names.length];
				HashMap settings = new HashMap();
				for (int n = 0; n < names.length; n++) {
					configs[n] = new BuildConfig(values.getAggregates(names[n]));
					// settings maps each source name to its index in configs; for example, the
					// third name maps to 2.
					settings.put(names[n], new Integer(n));
				}
				((RangeSubstitution) entries[i]).apply(configs, settings, new CardPanelHost(chart.getScale(), chart.getZoomLevel()));
				window.comment(text(entries[i]));
			} else {
				window.comment(text(entries[i]));
			}
		}
	}

	// the lowest (0 or below) and highest value of the chart's sources
	private static void setLimits(DialogWindow window, DataProcessor values) throws RrdException {
		// bottom starts at 0 and top at NaN, so sources (min 5, max 9) and (min -2, max 4) give -2
		// and 9. A lone (5, 9) gives 0 and 9.
		double bottom = 0, top = Double.NaN;
		String[] names = values.getSourceNames();
		for (int i = 0; i < names.length; i++) {
			double min = values.getAggregate(names[i], ConsolFuns.CF_MIN);
			double max = values.getAggregate(names[i], ConsolFuns.CF_MAX);
			if (min < bottom)
				bottom = min;
			if (Double.isNaN(top) || max > top)
				top = max;
		}
		window.setLimits(bottom, top);
	}

	// the text of an entry after its substitutions
	private static String text(ItemList entry) {
		// Pieces and markers are joined in order, so an entry with no parts gives an empty string.
		ArrayList parts = entry.getResults();
		StringBuffer text = new StringBuffer();
		for (int i = 0; parts != null && i < parts.size(); i++)
			text.append(parts.get(i));
		return text.toString();
	}
}
