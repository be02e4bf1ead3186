/*
 * Answers value-at-time lookups over a series of strictly increasing times with matching values,
 * in step-left, step-right, linear or least-squares regression mode. Each constructor turns its
 * times into longs, validates them with checkSorted and starts in linear mode with no regression
 * fit. setMode must select REGRESSION to compute the fit before valueAt can use it. valueAt keeps
 * searchIndex between calls, so lookups at rising times resume from the last interval found.
 */
package app.config.xml;

import app.archive.Clock;
import app.archive.StoreException;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Interpolates data series.
 */

public class ModeInterpolator extends Interpolator {

	// Interpolation modes

	public static final int STEP_LEFT = 0;
	public static final int STEP_RIGHT = 1;
	public static final int LINEAR = 2;

	// Regression mode

	public static final int REGRESSION = 3;

	// Fast search index

	private int searchIndex;

	// Data points

	private long[] xs;
	/**
	 * Parallel arrays: index i in xs pairs with index i in ys.
	 */
	private double[] ys;

	// Interpolation mode

	private int mode;

	// Regression parameters

	double intercept;
	/**
	 * NaN until setMode(REGRESSION) computes them, and NaN again when fewer than two values are
	 * non-NaN.
	 */
	double slope;


	/**
	 * Keeps the caller's arrays by reference, so later changes to them change lookups; mode 2 is
	 * LINEAR.
	 */
	public ModeInterpolator(long[] times, double[] values) throws StoreException {
		intercept = Double.NaN;
		slope = Double.NaN;
		searchIndex = 0;
		mode = 2;
		xs = times;
		ys = values;
		checkSorted();
	}

	public ModeInterpolator(Date[] dates, double[] values) throws StoreException {
		super();
		intercept = Double.NaN;
		slope = Double.NaN;
		searchIndex = 0;
		mode = 2;
		ys = values;
		xs = new long[dates.length];
		for (int i = 0; i < xs.length; i++) {
			xs[i] = Clock.dateToTime(dates[i]);
		}

		checkSorted();
	}
	

	public ModeInterpolator(GregorianCalendar[] dates, double[] values) throws StoreException {
		super();
		intercept = Double.NaN;
		slope = Double.NaN;
		searchIndex = 0;
		mode = 2;
		ys = values;
		xs = new long[dates.length];
		for (int i = 0; i < xs.length; i++) {
			xs[i] = Clock.calendarToTime(dates[i]);
		}

		checkSorted();

	}


	// Check data points for errors

	private void checkSorted() throws StoreException {
		// Needs equal lengths, at least two points and strictly increasing times. For example,
		// times {0, 10, 10} fail because 10 < 10 is false, and any failure throws StoreException.
		boolean valid = true;
		if (xs.length == ys.length) {
			if (xs.length < 2) valid = false;
		} else {
			valid = false;
		}

		for (int i = 0; i < xs.length - 1; i++) {
			if (valid) {
				if (xs[i] < xs[i + 1]) {
					valid = true;
				} else {
					valid = false;
				}
			}
		}

		if (valid == false) {
			throw new StoreException(decodeString(""));
		}
	}


	// Set interpolation mode

	public void setMode(int newMode) {
		// REGRESSION has no break, so it computes the fit and then falls through to store the
		// mode; any unknown mode resets to LINEAR.
		switch (newMode) {
			case REGRESSION:
				computeRegression();

			case STEP_LEFT:
			case STEP_RIGHT:
			case LINEAR:
				mode = newMode;
				break;

			default:
				mode = 2;
		}

	}


	// Compute regression parameters and coefficients

	private void computeRegression() {
		// Least-squares fit over points whose value is not NaN, centered on the means. For (0,1)
		// and (10,3): meanX 5, meanY 2, sumXY 10 and sumXX 50, so slope 0.2 and intercept 1.
		int count = xs.length;
		int validCount = 0;
		double sumX = 0.0;
		double sumY = 0.0;
		boolean missing;
		for (int i = 0; i < count; i++) {
			missing = Double.isNaN(ys[i]);
			if (!missing) {
				sumX += (double) xs[i];
				sumY += ys[i];
				validCount++;
			}
		}

		if (validCount <= 1) {
			slope = intercept = Double.NaN;
			return;
		}

		double meanX = sumX / (double) validCount;
		double meanY = sumY / (double) validCount;
		double sumXY = 0.0;
		double sumXX = 0.0;
		for (int i = 0; i < count; i++) {
			missing = Double.isNaN(ys[i]);
			if (!missing) {
				double dx = xs[i] - meanX;
				sumXY += dx * (ys[i] - meanY);
				sumXX += dx * dx;
			}
		}

		slope = sumXY / sumXX;
		intercept = meanY - slope * meanX;
	}


	// Interpolate value for a data point

	public double valueAt(long time) {
		// Regression extrapolates to any time, while the other modes return NaN before the first
		// time or after the last.
		if (mode == REGRESSION) {
			return intercept + slope * (double) time;
		}

		int count = xs.length;
		if (time < xs[0]) {
			return Double.NaN;
		}

		if (time > xs[count - 1]) {
			return Double.NaN;
		}

		// Restart the search from the first point if the time lies before the last found interval
		int start = searchIndex;
		if (time < xs[searchIndex]) {
			start = 0;
		}

		// An exact time match returns its stored value in every mode.
		for (int i = start; i < count; i++) {
			if (xs[i] == time) {
				return ys[i];
			}

			// searchIndex is saved only when the time falls strictly inside an interval.
			if ((i < count - 1) && ((xs[i] < time) && (time < xs[i + 1]))) {
				searchIndex = i;
				switch (mode) {
					case STEP_LEFT:
						return ys[i];

					case STEP_RIGHT:
						return ys[i + 1];

					case LINEAR:
						double rise = ys[i + 1] - ys[i];
						double run = xs[i + 1] - xs[i];
						// For xs {0, 10}, ys {2, 6} and time 5: rise 4, run 10, so 2 + 0.4 * 5 =
						// 4.
						return ys[i] + rise / run * (time - xs[i]);
				}

				return Double.NaN;
			}
		}

		return Double.NaN;
	}

	private static String decodeString(String encoded) {
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			chars[i] = (char) (chars[i] ^ "\u0014{sCW".charAt(i % 5));
			i++;
		}
		return new String(chars);
	}

}
