/*
 * Base for series interpolators; every lookup here returns NaN unless a subclass overrides it.
 */
package app.config.xml;

/**
 * Interpolates data series.
 */

public abstract class Interpolator {

	public double valueAt(long timeInMillis) {
		return Double.NaN;
	}

	public double valueAtMode(long timeInMillis, int mode) {
		return Double.NaN;
	}

	public double valueAtNamed(long timeInMillis, String mode) {
		return Double.NaN;
	}

}
