package app.config.xml;

import app.archive.XmlWriter;
import java.text.SimpleDateFormat;
import org.jrobin.graph.RrdGraphConstants;
import org.jrobin.graph.RrdGraphDef;

/**
 * Time grid of the chart: minor and major grid units (0 second, 1 minute,
 * 2 hour, 3 day, 4 week, 5 month, 6 year) with their counts, the label
 * format, whether labels sit between the major lines, and the first day of
 * the week.
 */
class DateAxis {
	private static final int[] UNITS = { RrdGraphConstants.SECOND, RrdGraphConstants.MINUTE, RrdGraphConstants.HOUR,
			RrdGraphConstants.DAY, RrdGraphConstants.WEEK, RrdGraphConstants.MONTH, RrdGraphConstants.YEAR };
	private static final int[] SECONDS = { 1, 60, 3600, 86400, 604800, 2592000, 31536000 };

	private int minorUnit, minorCount, majorUnit, majorCount;
	private SimpleDateFormat format;
	private boolean centered;
	private int firstDay;

	DateAxis(int minorUnit, int minorCount, int majorUnit, int majorCount, SimpleDateFormat format, boolean centered, int firstDay) {
		this.minorUnit = minorUnit;
		this.minorCount = minorCount;
		this.majorUnit = majorUnit;
		this.majorCount = majorCount;
		this.format = format;
		this.centered = centered;
		this.firstDay = firstDay;
	}

	void applyTo(RrdGraphDef def) {
		int span = centered ? SECONDS[majorUnit] * majorCount / 2 : 0;
		def.setTimeAxis(UNITS[minorUnit], minorCount, UNITS[majorUnit], majorCount, UNITS[majorUnit], majorCount, span, format.toPattern());
		def.setFirstDayOfWeek(firstDay);
	}

	void writeTo(XmlWriter x) {
		x.startElement("time_axis");
		x.writeInt("min_grid_unit", minorUnit);
		x.writeInt("min_grid_count", minorCount);
		x.writeInt("maj_grid_unit", majorUnit);
		x.writeInt("maj_grid_count", majorCount);
		x.writeElement("format", format.toPattern());
		x.writeBoolean("center_labels", centered);
		x.writeInt("first_day", firstDay);
		x.endElement();
	}
}
