package app.config.xml;

import java.util.Locale;

/**
 * Formats a value with a number of decimals and a width, scaled down to a
 * unit prefix either by the value itself (normal scaling) or by the fixed
 * prefix level of the chart (uniform scaling).
 */
class CardPanelHost {
	private static final String[] SYMBOLS = { "a", "f", "p", "n", "u", "m", " ", "k", "M", "G", "T", "P", "E" };
	private static final int NO_PREFIX = 6;

	private double scale;
	private int level;
	private double value;
	private int decimals = 3;
	private int width = -1;
	private boolean normal = false;
	private boolean uniform = false;

	CardPanelHost(double scale, int level) {
		this.scale = scale;
		this.level = level;
	}

	double getScale() {
		return scale;
	}

	void setScale(double scale) {
		this.scale = scale;
	}

	void setRange(double value, int decimals, int width) {
		this.value = value;
		this.decimals = decimals < 0 ? 3 : decimals;
		this.width = width;
	}

	void setSlots(boolean normal, boolean uniform) {
		this.normal = normal;
		this.uniform = uniform;
	}

	// prefix index the value is shown with
	private int prefix() {
		if (uniform && level >= 0)
			return level;
		if (!normal && !uniform || value == 0 || Double.isNaN(value) || Double.isInfinite(value))
			return NO_PREFIX;
		int i = NO_PREFIX;
		double v = Math.abs(value);
		while (v >= scale && i < SYMBOLS.length - 1) {
			v /= scale;
			i++;
		}
		while (v < 1 && i > 0) {
			v *= scale;
			i--;
		}
		return i;
	}

	String getFirstText() {
		double shown = value / Math.pow(scale, prefix() - NO_PREFIX);
		String text = String.format(Locale.US, "%." + decimals + "f", new Object[] { new Double(shown) });
		while (text.length() < width)
			text = " " + text;
		return text;
	}

	String getSecondText() {
		return SYMBOLS[prefix()];
	}
}
