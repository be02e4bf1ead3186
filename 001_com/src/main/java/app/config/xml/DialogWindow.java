package app.config.xml;

import app.archive.StoreException;
import java.awt.Color;
import org.jrobin.core.RrdException;
import org.jrobin.data.Plottable;
import org.jrobin.graph.RrdGraphDef;

/**
 * The drawing target of the chart items: the served graph definition the
 * items are put on in the order they are drawn, each with the legend handed
 * to the window before it, and the value span of the chart for boxes that
 * reach its bottom or top.
 */
class DialogWindow {
	private RrdGraphDef def;
	private String legend = null;
	private int sourceCount = 0;
	private double bottom = 0;
	private double top = Double.NaN;

	DialogWindow(RrdGraphDef def) {
		this.def = def;
	}

	void setLegend(String legend) {
		this.legend = legend;
	}

	void setLimits(double bottom, double top) {
		this.bottom = bottom;
		this.top = top;
	}

	double getBottom() {
		return bottom;
	}

	double getTop() {
		return top;
	}

	// registers a source of the window's own and returns its name
	String addSource(Plottable values) {
		String name = "_" + (sourceCount++);
		def.datasource(name, values);
		return name;
	}

	// the legend of the element put now; an element without one shows none
	private String takeLegend() {
		String text = legend == null ? "" : legend;
		legend = null;
		return text;
	}

	void line(String source, Color color, int width) {
		def.line(source, color, takeLegend(), width);
	}

	void area(String source, Color color) {
		def.area(source, color, takeLegend());
	}

	void stack(String source, Color color) throws StoreException {
		try {
			def.stack(source, color, takeLegend());
		} catch (RrdException e) {
			throw new StoreException(e);
		}
	}

	void hrule(double value, Color color, int width) {
		def.hrule(value, color, takeLegend(), width);
	}

	void vrule(long time, Color color, int width) {
		def.vrule(time, color, takeLegend(), width);
	}

	void comment(String text) {
		def.comment(text);
	}
}
