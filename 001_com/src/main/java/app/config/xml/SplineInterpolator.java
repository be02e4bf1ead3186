package app.config.xml;

import app.archive.Clock;
import app.archive.StoreException;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Interpolates data using cubic splines.
 */

public class SplineInterpolator extends Interpolator {

	// Data points

	private double[] xs;
	private double[] ys;

	// Second derivatives

	private double[] secondDerivs;

	// Number of data points

	private int count;

	// Current subinterval

	private int lowIndex;
	private int highIndex;


	// Constructor

	public SplineInterpolator(long[] times, double[] values) throws StoreException {
		super();
		xs = new double[times.length];
		for (int i = 0; i < xs.length; i++) {
			xs[i] = (double) times[i];
		}

		ys = values;
		checkSorted();
		computeSecondDerivatives();
	}

	public SplineInterpolator(Date[] dates, double[] values) throws StoreException {
		super();
		xs = new double[dates.length];
		for (int i = 0; i < xs.length; i++) {
			xs[i] = (double) Clock.dateToTime(dates[i]);
		}

		ys = values;
		checkSorted();
		computeSecondDerivatives();
	}

	public SplineInterpolator(GregorianCalendar[] dates, double[] values) throws StoreException {
		super();
		xs = new double[dates.length];
		for (int i = 0; i < xs.length; i++) {
			xs[i] = (double) Clock.calendarToTime(dates[i]);
		}

		ys = values;
		checkSorted();
		computeSecondDerivatives();
	}

	public SplineInterpolator(double[] xValues, double[] yValues) throws StoreException {
		xs = xValues;
		ys = yValues;
		checkSorted();
		computeSecondDerivatives();
	}


	// Check data points for errors

	private void checkSorted() throws StoreException {
		boolean valid = true;
		if (xs.length == ys.length) {
			if (xs.length < 3) valid = false;
		} else {
			valid = false;
		}

		for (int i = 0; i < xs.length - 1; i++) {
			if (valid) {
				if (!(xs[i] >= xs[i + 1])) {
					valid = !Double.isNaN(ys[i]);
				} else {
					valid = false;
				}
			}
		}

		if (valid == false) {
			throw new StoreException(decodeString(""));
		}
	}


	// Compute second derivatives

	private void computeSecondDerivatives() {
		count = xs.length;
		secondDerivs = new double[count];
		double[] helpDerivs = new double[count - 1];
		secondDerivs[count - 1] = secondDerivs[0] = helpDerivs[0] = 0.0;
		int i = 1;
		while (true) {
			if (i > count - 2) {
				i = count - 2;
				break;
			}

			double factor = (xs[i] - xs[i - 1]) / (xs[i + 1] - xs[i - 1]);
			double norm = factor * secondDerivs[i - 1] + 2.0;
			secondDerivs[i] = (factor - 1.0) / norm;
			helpDerivs[i] = (ys[i + 1] - ys[i]) / (xs[i + 1] - xs[i]) - (ys[i] - ys[i - 1]) / (xs[i] - xs[i - 1]);
			helpDerivs[i] = (6.0 * helpDerivs[i] / (xs[i + 1] - xs[i - 1]) - factor * helpDerivs[i - 1]) / norm;

			i++;
		}

		while (i >= 0) {
			secondDerivs[i] = secondDerivs[i] * secondDerivs[i + 1] + helpDerivs[i];
			i--;
		}

		lowIndex = 0;
		highIndex = count - 1;
	}


	// Interpolate value for a data point

	public double interpolate(double time) {
		double result = Double.NaN;
		if (!(time < xs[0]) && !(time > xs[count - 1])) {
			// Restart the search if the time lies outside the current subinterval
			if ((time < xs[lowIndex]) || (time > xs[highIndex])) {
				lowIndex = 0;
				highIndex = count - 1;
			}

			// Bisect down to the subinterval containing the time
			while (highIndex - lowIndex > 1) {
				int middle = (highIndex + lowIndex) / 2;
				if (xs[middle] > time) {
					highIndex = middle;
				} else {
					lowIndex = middle;
				}
			}

			double intervalLength = xs[highIndex] - xs[lowIndex];
			double lowFraction = (xs[highIndex] - time) / intervalLength;
			double highFraction = (time - xs[lowIndex]) / intervalLength;
			result = lowFraction * ys[lowIndex] + highFraction * ys[highIndex] + ((lowFraction * lowFraction * lowFraction - lowFraction) * secondDerivs[lowIndex] + (highFraction * highFraction * highFraction - highFraction) * secondDerivs[highIndex]) * (intervalLength * intervalLength) / 6.0;
		}

		return result;
	}

	public double valueAt(long timeInMillis) {
		return interpolate((double) timeInMillis);
	}

	private static String decodeString(String encoded) {
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			chars[i] = (char) (chars[i] ^ "C\u000eDtv".charAt(i % 5));
			i++;
		}
		return new String(chars);
	}

}
