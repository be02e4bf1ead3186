/*
 * Puts the shown range on a graph definition and writes it as a range element.
 */
package app.config.xml;

import app.archive.XmlWriter;
import org.jrobin.graph.RrdGraphDef;

/** The value range shown; an unset bound (NaN) follows the data. */
class Range {
	private double lower;
	private double upper;
	private boolean rigid;

	Range(double lower, double upper, boolean rigid) {
		this.lower = lower;
		this.upper = upper;
		this.rigid = rigid;
	}

	void applyTo(RrdGraphDef def) {
		// NaN bounds are skipped, so (NaN, 100, false) sets only the maximum and leaves the
		// minimum to the data; rigid is always set.
		if (!Double.isNaN(lower))
			def.setMinValue(lower);
		if (!Double.isNaN(upper))
			def.setMaxValue(upper);
		def.setRigid(rigid);
	}

	void writeTo(XmlWriter x) {
		x.startElement("range");
		x.writeDouble("lower", lower);
		x.writeDouble("upper", upper);
		x.writeBoolean("rigid", rigid);
		x.endElement();
	}
}
