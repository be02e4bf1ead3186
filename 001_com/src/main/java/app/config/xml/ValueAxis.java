/*
 * Sets the value grid of a graph definition and writes it as a value_axis element.
 */
package app.config.xml;

import app.archive.XmlWriter;
import org.jrobin.graph.RrdGraphDef;

/** Steps of the value grid lines and of the labelled ones. */
class ValueAxis {
	private double gridStep;
	private double labelStep;

	ValueAxis(double gridStep, double labelStep) {
		this.gridStep = gridStep;
		this.labelStep = labelStep;
	}

	void applyTo(RrdGraphDef def) {
		// The label step becomes a whole count of grid steps, at least 1: grid 5 with label 12
		// gives 2, with label 2 gives 1.
		def.setValueAxis(gridStep, (int) Math.max(1, Math.round(labelStep / gridStep)));
	}

	void writeTo(XmlWriter x) {
		x.startElement("value_axis");
		x.writeDouble("grid_step", gridStep);
		x.writeDouble("label_step", labelStep);
		x.endElement();
	}
}
