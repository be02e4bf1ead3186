/*
 * The inherited expression field holds the name of the aggregated source here. Both applyTo calls
 * pass that source name together with the function, and the XML names the element sdef.
 */
package app.config.xml;

import app.archive.XmlWriter;
import org.jrobin.data.DataProcessor;
import org.jrobin.graph.RrdGraphDef;

/** A source holding one aggregate (its function named) of another source. */
class Option extends Note {
	private String function;

	Option(String name, String source, String function) {
		super(name, source);
		this.function = function;
	}

	void applyTo(RrdGraphDef def) {
		def.datasource(name, expression, function);
	}

	void applyTo(DataProcessor dp) {
		dp.addDatasource(name, expression, function);
	}

	void writeTo(XmlWriter x) {
		x.startElement("sdef");
		x.writeElement("name", name);
		x.writeElement("source", expression);
		x.writeElement("cf", function);
		x.endElement();
	}
}
