/*
 * A named expression source that adds itself to either a graph definition or a data processor
 * under its name, and writes itself as a cdef element holding the name and the rpn text.
 */
package app.config.xml;

import app.archive.XmlWriter;
import org.jrobin.data.DataProcessor;
import org.jrobin.graph.RrdGraphDef;

/** A source computed from other sources by a reverse polish expression. */
class Note {
	String name;
	String expression;

	Note(String name, String expression) {
		this.name = name;
		this.expression = expression;
	}

	void applyTo(RrdGraphDef def) {
		def.datasource(name, expression);
	}

	void applyTo(DataProcessor dp) {
		dp.addDatasource(name, expression);
	}

	void writeTo(XmlWriter x) {
		x.startElement("cdef");
		x.writeElement("name", name);
		x.writeElement("rpn", expression);
		x.endElement();
	}
}
