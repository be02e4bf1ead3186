/*
 * Builds a fixed series of sample TimelineChart images from small in-memory data sets and writes
 * each one to a numbered file. The static arrays hold thirteen monthly values and a matching
 * calendar for each month, and most builders share them. main constructs the class, and the
 * constructor runs every builder in a fixed order. Each builder wraps arrays in ModeInterpolator
 * or SplineInterpolator objects, adds columns, params, points and items to a chart, then passes it
 * to saveChart. saveChart takes the next value of a shared static counter to name the file, so the
 * order in which the builders run decides each chart's file number. All text handed to the chart
 * API first passes through decodeString.
 */
package app.report;

import app.archive.Clock;
import app.archive.StoreException;
import app.config.xml.Interpolator;
import app.config.xml.ModeInterpolator;
import app.config.xml.SplineInterpolator;
import app.config.xml.TimelineChart;

import java.awt.Color;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Builds and saves sample charts demonstrating the {@link TimelineChart}
 * api.
 */
class ChartSamples {

    //  monthly sample data
    //  -------------------
    static final double[] monthlyCounts = {
	0, 0, 13, 34, 76, 72, 255, 144, 135, 194, 358, 304, 293
    };

    /**
     * Thirteen values, one per entry of months and index-aligned with monthlyCounts, so both
     * series share the same time axis.
     */
    static final double[] monthlyTotals = {
	0, 1072, 517, 979, 2132, 2532, 5515, 3519, 3500, 4942, 7858, 7797, 6570
    };

    /**
     * The length comes from monthlyCounts, so months has 13 entries, and each index lines up with
     * both value arrays; the static block below fills it.
     */
    static final GregorianCalendar[] months =
    new GregorianCalendar[monthlyCounts.length];

    /**
     * GregorianCalendar months are zero-based, so the month argument 4 is the fifth month of the
     * year; every entry of months is counted from this instant.
     */
    static final Date startDate = new GregorianCalendar(2003, 4, 1).getTime();

    static {
        // Each entry gets its own calendar set to startDate plus i months, so entries share no
        // mutable state; Calendar.add carries over into the next year, so months[12] lands exactly
        // twelve months after months[0].
        for (int i = 0; i < months.length; i++) {
	    GregorianCalendar month = new GregorianCalendar();
	    month.setTime(startDate);
	    month.add(Calendar.MONTH, i);
	    months[i] = month;
        }
    }

    /**
     * Pre-incremented in saveChart, so the first file written uses number 1; because the field is
     * static, a second instance would keep counting instead of restarting.
     */
    private static int fileCounter;

    /**
     * Each builder saves its own chart, so this order fixes the file numbers (the daily chart gets
     * 1, the mixed chart 17); an exception from any builder stops the later ones from running.
     */
    private ChartSamples() throws StoreException, IOException {
        buildDailyChart();
        buildSmallChart();
        buildMonthlyChart();
        buildCountChart();
        buildComboChart();
        buildTwoSeriesChart();
        buildStackedChart();
        buildRangeChart();
        buildEndpointChart();
        buildGradientChart();
        buildGradientBarChart();
        buildAlternatingChart();
        buildFadingBarChart();
        buildRampChart();
        buildRedLineChart();
        buildRedBarChart();
        buildMixedChart();
    }

    private void buildDailyChart() throws StoreException, IOException {

	//  building a chart for 10 days
	long now = new Date().getTime() / 1000;
	int days = 10;
	long oneDay = 24 * 3600;
        // The end time is the last sample time: with days = 10 and 86400 seconds per day, later =
        // now + 777600, so the final sample sits exactly at the chart's right edge.
        long later = now + (days - 1) * oneDay;

        Interpolator c = new DampedCosine(this, now, later);

	long[] timestamps = new long[days];
	double[] values = new double[days];
	// The sample times are whole-second timestamps one day apart, starting at now; i * 24 * 3600
	// is int arithmetic, at most 777600 here, before it is added to the long.
	for (int i = 0; i < days; i++) {
	    long theTime = now + i * 24 * 3600;
	    timestamps[i] = theTime;
	    values[i] = c.valueAt(theTime);
	}
        // Both interpolators are built from the same ten samples, so the chart can compare them
        // against the column drawn straight from c.
        ModeInterpolator zs = new ModeInterpolator(timestamps, values);
        SplineInterpolator p = new SplineInterpolator(timestamps, values);

        // The chart spans the same now-to-later range as the samples, so no part of the plot falls
        // outside the sampled data.
        TimelineChart chart = new TimelineChart(now, later);
        chart.setSource(decodeString(""));
        chart.addHeader(decodeString(""));
        chart.setCaption(decodeString(""));
        chart.addColumn(decodeString(""), c);
	chart.addColumn(decodeString(""), zs);
	chart.addColumn(decodeString(""), p);
        chart.addItem(decodeString(""), Color.BLUE, decodeString(""), 1);
        chart.addItem(decodeString(""), Color.RED, decodeString(""), 1);
        chart.addItem(decodeString(""), Color.MAGENTA, decodeString(""), 1);
        chart.setDateAxis(3, 1, 3, 1, decodeString(""), true);
        saveChart(chart);
    }

    private void buildSmallChart() throws StoreException, IOException {
	GregorianCalendar[] dates = {};
	double[] crewCounts = {
	    100, 250, 230, 370, 350, 300, 340, 350
        };
        ModeInterpolator s = new ModeInterpolator(dates, crewCounts);
        s.setMode(0);
        SplineInterpolator l = new SplineInterpolator(dates, crewCounts);
        TimelineChart c = new TimelineChart(dates[0], dates[dates.length - 1]);
        c.setSource(decodeString(""));
        c.addHeader(decodeString(""));
        c.setCaption(decodeString(""));
        c.addColumn(decodeString(""), s);
        c.addColumn(decodeString(""), l);
        c.addPoint(decodeString(""), Color.ORANGE, decodeString(""));
        c.addItem(decodeString(""), Color.RED,
decodeString(""), 2);
        c.addRange(decodeString(""),
decodeString(""),
decodeString(""));
        c.addRange(decodeString(""),
decodeString(""),
decodeString(""));
        saveChart(c);
    }

    /**
     * A single ModeInterpolator column of monthly totals, charted across all 13 months from
     * months[0] to months[12].
     */
    private void buildMonthlyChart() throws StoreException, IOException {
        ModeInterpolator totalsS = new ModeInterpolator(months, monthlyTotals);
        TimelineChart c = new TimelineChart(months[0],
months[months.length - 1]);
        c.setSource(decodeString(""));
        c.addHeader(decodeString(""));
        c.setCaption(decodeString(""));
        c.addColumn(decodeString(""), totalsS);
        c.addPoint(decodeString(""), Color.GREEN, null);
        c.addItem(decodeString(""), Color.RED,
decodeString(""), 2);
        // The vertical line's position is a fixed calendar instant, not derived from months, so
        // changing startDate moves the data but not this line.
        c.addVerticalLine(new GregorianCalendar(2004, 0, 1), Color.BLUE, null,
3);
        c.setDateAxis(5, 1, 5, 1, decodeString(""), false);
        c.addSection(decodeString(""));
        saveChart(c);
    }

    /**
     * Same layout as buildMonthlyChart, but the column reads monthlyCounts instead of
     * monthlyTotals.
     */
    private void buildCountChart() throws StoreException, IOException {
        ModeInterpolator countS = new ModeInterpolator(months, monthlyCounts);
        TimelineChart c = new TimelineChart(months[0],
months[months.length - 1]);
        c.setSource(decodeString(""));
        c.addHeader(decodeString(""));
        c.setCaption(decodeString(""));
        c.addColumn(decodeString(""), countS);
        c.addPoint(decodeString(""), Color.GREEN, null);
        c.addItem(decodeString(""), Color.RED,
decodeString(""), 2);
        c.addVerticalLine(new GregorianCalendar(2004, 0, 1), Color.BLUE, null,
3);
        c.setDateAxis(5, 1, 5, 1, decodeString(""), false);
        c.addSection(decodeString(""));
        saveChart(c);
    }

    /**
     * Both monthly series go on one chart as two columns over the same months axis, with an extra
     * param, a second point and a range added on top of the monthly layout.
     */
    private void buildComboChart() throws StoreException, IOException {
        ModeInterpolator totalsS = new ModeInterpolator(months, monthlyTotals);
        ModeInterpolator countS = new ModeInterpolator(months, monthlyCounts);
        TimelineChart c = new TimelineChart(months[0],
months[months.length - 1]);
        c.setSource(decodeString(""));
        c.addHeader(decodeString(""));
        c.setCaption(decodeString(""));
        c.addColumn(decodeString(""), totalsS);
        c.addColumn(decodeString(""), countS);
        c.addParam(decodeString(""), decodeString(""));
        c.addPoint(decodeString(""), Color.GREEN, null);
        c.addItem(decodeString(""), Color.RED,
decodeString(""), 2);
        c.addPoint(decodeString(""), Color.MAGENTA,
decodeString(""));
        c.addVerticalLine(new GregorianCalendar(2004, 0, 1), Color.BLUE, null,
3);
        c.setDateAxis(5, 1, 5, 1, decodeString(""), false);
        c.addRange(decodeString(""),
decodeString(""),
decodeString(""));
        c.addSection(decodeString(""));
        saveChart(c);
    }

    /**
     * Both columns read the same monthlyTotals; the only difference between them is setMode(3) on
     * stepS, so the chart contrasts two modes of one data set.
     */
    private void buildTwoSeriesChart() throws StoreException, IOException {
        ModeInterpolator baseS = new ModeInterpolator(months, monthlyTotals);
        ModeInterpolator stepS = new ModeInterpolator(months, monthlyTotals);
        stepS.setMode(3);
        TimelineChart c = new TimelineChart(months[0],
months[months.length - 1]);
        c.setSource(decodeString(""));
        c.addHeader(decodeString(""));
        c.setCaption(decodeString(""));
        c.addColumn(decodeString(""), baseS);
        c.addColumn(decodeString(""), stepS);
        c.addParam(decodeString(""), decodeString(""));
        c.addParam(decodeString(""), decodeString(""));
        c.addPoint(decodeString(""), (Color)null,
(String)null);
        c.addMarker(decodeString(""), Color.YELLOW,
decodeString(""));
        c.addItem(decodeString(""), Color.RED,
decodeString(""));
        c.addItem(decodeString(""), Color.BLUE,
decodeString(""));
        c.addRange(decodeString(""),
decodeString(""),
decodeString(""));
        c.setDateAxis(5, 1, 5, 1, decodeString(""), false);
        saveChart(c);
    }

    /**
     * One spline column of totals feeds three params, a point, a marker and two items; the second
     * item is white, width 1, with no third argument.
     */
    private void buildStackedChart() throws StoreException, IOException {
        SplineInterpolator baseP = new SplineInterpolator(months, monthlyTotals);
        TimelineChart c = new TimelineChart(months[0],
months[months.length - 1]);
        c.setSource(decodeString(""));
        c.addHeader(decodeString(""));
        c.setCaption(decodeString(""));
        c.addColumn(decodeString(""), baseP);
        c.addParam(decodeString(""), decodeString(""));
        c.addParam(decodeString(""), decodeString(""));
        c.addParam(decodeString(""), decodeString(""));
        c.addPoint(decodeString(""), (Color)null,
(String)null);
        c.addMarker(decodeString(""), Color.YELLOW,
decodeString(""));
        c.addItem(decodeString(""), Color.RED,
decodeString(""), 3);
        c.addItem(decodeString(""), Color.WHITE, null, 1);
        c.setDateAxis(5, 1, 5, 1, decodeString(""), false);
        saveChart(c);
    }

    /**
     * Like buildStackedChart, but with an option, a second marker, and two colored items, each
     * followed by a white width-1 item, plus a range.
     */
    private void buildRangeChart() throws StoreException, IOException {
        SplineInterpolator baseP = new SplineInterpolator(months, monthlyTotals);
        TimelineChart c = new TimelineChart(months[0],
months[months.length - 1]);
        c.setSource(decodeString(""));
        c.addHeader(decodeString(""));
        c.setCaption(decodeString(""));
        c.addColumn(decodeString(""), baseP);
        c.addOption(decodeString(""), decodeString(""),
decodeString(""));
        c.addParam(decodeString(""), decodeString(""));
        c.addParam(decodeString(""), decodeString(""));
        c.addParam(decodeString(""), decodeString(""));
        c.addPoint(decodeString(""), (Color)null,
(String)null);
        c.addMarker(decodeString(""), Color.RED,
decodeString(""));
        c.addMarker(decodeString(""), Color.GREEN,
decodeString(""));
        c.addItem(decodeString(""), Color.BLUE,
decodeString(""), 3);
        c.addItem(decodeString(""), Color.WHITE, null, 1);
        c.addItem(decodeString(""), Color.MAGENTA,
decodeString(""), 3);
        c.addItem(decodeString(""), Color.WHITE, null, 1);
        c.setDateAxis(5, 1, 5, 1, decodeString(""), false);
        c.addRange(decodeString(""), decodeString(""), decodeString(""));
        saveChart(c);
    }

    /**
     * The ModeInterpolator gets only the first and last month, values 0 and 6570, while the spline
     * uses all 13 points, so the chart sets the endpoint-only series beside the full curve.
     */
    private void buildEndpointChart() throws StoreException, IOException {
	GregorianCalendar[] demodates = {
	    months[0], months[months.length - 1]
        };
	double[] dmc = {
	    monthlyTotals[0], monthlyTotals[monthlyTotals.length - 1]
        };
        ModeInterpolator s = new ModeInterpolator(demodates, dmc);
        SplineInterpolator l = new SplineInterpolator(months, monthlyTotals);
        TimelineChart c = new TimelineChart(months[0],
months[months.length - 1]);
        c.setSource(decodeString(""));
        c.addHeader(decodeString(""));
        c.setCaption(decodeString(""));
        c.addColumn(decodeString(""), l);
        c.addColumn(decodeString(""), s);
        c.addParam(decodeString(""), decodeString(""));
        c.addPoint(decodeString(""), (Color)null,
(String)null);
        c.addMarker(decodeString(""), Color.YELLOW,
decodeString(""));
        c.addItem(decodeString(""), Color.BLUE,
decodeString(""));
        c.addItem(decodeString(""), Color.RED,
decodeString(""));
        c.setDateAxis(5, 1, 5, 1, decodeString(""), false);
        saveChart(c);
    }

    /**
     * The param loop runs from 0 to pieces inclusive, giving 31 params. The point loop walks down
     * from 30 to 0 with ratio i / 30, so point 30 is pure yellow and point 0 pure red; for i = 15,
     * green = (int)(255 * 0.5) = 127, giving (255, 127, 0).
     */
    private void buildGradientChart() throws StoreException, IOException {
	//  this builds a line color that gradually changes from red to yellow
	//  in 30 steps.
	int pieces = 30;
	Color a = Color.RED;
	Color b = Color.YELLOW;
        SplineInterpolator s = new SplineInterpolator(months, monthlyTotals);
        TimelineChart c = new TimelineChart(months[0],
months[months.length - 1]);
        c.setSource(decodeString(""));
        c.addHeader(decodeString(""));
        c.setCaption(decodeString(""));
        c.addColumn(decodeString(""), s);
        for (int i = 0; i <= pieces; i++) {
            c.addParam(decodeString("") + i,
decodeString("") + i + decodeString("") + pieces
+ decodeString(""));
        }
	for (int i = pieces; i >= 0; i--) {
	    Color shade = blendColor(a, b, (double)i / pieces);
	    c.addPoint(decodeString("") + i, shade, null);
	}
        c.addItem(decodeString(""), Color.BLACK,
decodeString(""));
        c.setDateAxis(5, 1, 5, 1, decodeString(""), false);
        saveChart(c);
    }

    /**
     * Builds the same 31 params and red-to-yellow points as buildGradientChart, but the item uses
     * the end color b and the chart fill is set to red.
     */
    private void buildGradientBarChart() throws StoreException, IOException {
	int pieces = 30;
	Color a = Color.RED;
	Color b = Color.YELLOW;
        SplineInterpolator s = new SplineInterpolator(months, monthlyTotals);
        TimelineChart c = new TimelineChart(months[0],
months[months.length - 1]);
        c.setSource(decodeString(""));
        c.addHeader(decodeString(""));
        c.setCaption(decodeString(""));
        c.addColumn(decodeString(""), s);
        for (int i = 0; i <= pieces; i++) {
            c.addParam(decodeString("") + i,
decodeString("") + i + decodeString("") + pieces
+ decodeString(""));
        }
	for (int i = pieces; i >= 0; i--) {
	    Color shade = blendColor(a, b, (double)i / pieces);
	    c.addPoint(decodeString("") + i, shade, null);
	}
        c.addItem(decodeString(""), b,
decodeString(""));
        c.setDateAxis(5, 1, 5, 1, decodeString(""), false);
        c.setFillColor(a);
        saveChart(c);
    }

    /**
     * Both loops start at 1, so there are 30 params and points. Point colors alternate by parity
     * instead of blending: even i takes yellow and odd i takes red, so point 30 is yellow and
     * point 1 red.
     */
    private void buildAlternatingChart() throws StoreException, IOException {
	int pieces = 30;
	Color a = Color.YELLOW;
	Color b = Color.RED;
        SplineInterpolator s = new SplineInterpolator(months, monthlyTotals);
        TimelineChart c = new TimelineChart(months[0],
months[months.length - 1]);
        c.setSource(decodeString(""));
        c.addHeader(decodeString(""));
        c.setCaption(decodeString(""));
        c.addColumn(decodeString(""), s);
        c.addOption(decodeString(""), decodeString(""), decodeString(""));
        for (int i = 1; i <= pieces; i++) {
            c.addParam(decodeString("") + i,
decodeString("") + i + decodeString("") + pieces
+ decodeString(""));
        }
	for (int i = pieces; i >= 1; i--) {
	    Color shade;
	    if (i % 2 == 0) {
		shade = a;
            } else {
		shade = b;
	    }
	    c.addPoint(decodeString("") + i, shade, null);
	}
        c.addItem(decodeString(""), b,
decodeString(""));
        c.setDateAxis(5, 1, 5, 1, decodeString(""), false);
        saveChart(c);
    }

    /**
     * Adds 15 items instead of points; the last addItem argument is i, falling from 15 to 1.
     * Shades go from white at i = 15 toward light gray: at i = 1, each channel is 192 + (int)(63 /
     * 15.0) = 196.
     */
    private void buildFadingBarChart() throws StoreException, IOException {
	int pieces = 15;
	Color a = Color.LIGHT_GRAY;
	Color b = Color.WHITE;
        SplineInterpolator s = new SplineInterpolator(months, monthlyTotals);
        TimelineChart c = new TimelineChart(months[0],
months[months.length - 1]);
        c.setSource(decodeString(""));
        c.addHeader(decodeString(""));
        c.setCaption(decodeString(""));
        c.addColumn(decodeString(""), s);
	for (int i = pieces; i >= 1; i--) {
	    Color shade = blendColor(a, b, (double)i / pieces);
	    c.addItem(decodeString(""), shade, null, i);
	}
        c.addItem(decodeString(""), a,
decodeString(""));
        c.setDateAxis(5, 1, 5, 1, decodeString(""), false);
        saveChart(c);
    }

    private void buildRampChart() throws StoreException, IOException {
        //  simulate a color ramp with many point colors
        double m = 2000;
	// 2000 / 100 gives 20, so there are 21 params and points, indices 0 through 20.
	int pieces = (int)(m / 100);

	Color a = Color.RED;
	Color b = Color.WHITE;

        SplineInterpolator s = new SplineInterpolator(months, monthlyTotals);

        TimelineChart c = new TimelineChart(months[0],
months[months.length - 1]);
        c.setSource(decodeString(""));
        c.addHeader(decodeString(""));
        c.setCaption(decodeString(""));
        c.addColumn(decodeString(""), s);
        for (int i = 0; i <= pieces; i++) {
            c.addParam(decodeString("") + i,
decodeString("") + i + decodeString("") + pieces
+ decodeString(""));
        }
	// Unlike the other gradient builders, this loop runs upward: i = 0 is pure red, i = 20 pure
	// white, and i = 10 gives (255, 127, 127), since 255 * 0.5 is truncated to 127.
	for (int i = 0; i <= pieces; i++) {
	    double ratio = (double)i / pieces;
	    Color shade = blendColor(a, b, ratio);
	    c.addPoint(decodeString("") + i, shade, null);
	}
        c.setDateAxis(5, 1, 5, 1, decodeString(""), false);
        saveChart(c);
    }

    /**
     * Twenty params and points numbered from 1, shaded from black toward red; point 20 is (255, 0,
     * 0) and point 1 is (12, 0, 0), since 255 * 0.05 truncates to 12.
     */
    private void buildRedLineChart() throws StoreException, IOException {
	int pieces = 20;
	Color a = Color.BLACK;
	Color b = Color.RED;
        SplineInterpolator s = new SplineInterpolator(months, monthlyTotals);
        TimelineChart c = new TimelineChart(months[0],
months[months.length - 1]);
        c.setSource(decodeString(""));
        c.addHeader(decodeString(""));
        c.setCaption(decodeString(""));
        c.addColumn(decodeString(""), s);
        c.addOption(decodeString(""), decodeString(""), decodeString(""));
        for (int i = 1; i <= pieces; i++) {
            c.addParam(decodeString("") + i,
decodeString("") + i + decodeString("") + pieces
+ decodeString(""));
        }
	for (int i = pieces; i >= 1; i--) {
	    Color shade = blendColor(a, b, (double)i / pieces);
	    c.addPoint(decodeString("") + i, shade, null);
	}
        c.addItem(decodeString(""), Color.BLUE,
decodeString(""), 2);
        c.setDateAxis(5, 1, 5, 1, decodeString(""), false);
        saveChart(c);
    }

    /**
     * The same black-to-red points as buildRedLineChart, but the column is a ModeInterpolator set
     * to mode 0 instead of a spline.
     */
    private void buildRedBarChart() throws StoreException, IOException {
	int pieces = 20;
	Color a = Color.BLACK;
	Color b = Color.RED;
        ModeInterpolator s = new ModeInterpolator(months, monthlyTotals);
        s.setMode(0);
        TimelineChart c = new TimelineChart(months[0],
months[months.length - 1]);
        c.setSource(decodeString(""));
        c.addHeader(decodeString(""));
        c.setCaption(decodeString(""));
        c.addColumn(decodeString(""), s);
        c.addOption(decodeString(""), decodeString(""), decodeString(""));
        for (int i = 1; i <= pieces; i++) {
            c.addParam(decodeString("") + i,
decodeString("") + i + decodeString("") + pieces
+ decodeString(""));
        }
	for (int i = pieces; i >= 1; i--) {
	    Color shade = blendColor(a, b, (double)i / pieces);
	    c.addPoint(decodeString("") + i, shade, null);
	}
        c.addItem(decodeString(""), Color.BLUE,
decodeString(""), 2);
        c.setDateAxis(5, 1, 5, 1, decodeString(""), false);
        saveChart(c);
    }

    /**
     * One fixed param is added before the 20 numbered ones, and points go from red at i = 20
     * toward yellow at i = 1.
     */
    private void buildMixedChart() throws StoreException, IOException {
	int pieces = 20;
	Color a = Color.YELLOW;
	Color b = Color.RED;
        ModeInterpolator s = new ModeInterpolator(months, monthlyTotals);
        ModeInterpolator stepS = new ModeInterpolator(months, monthlyTotals);
        stepS.setMode(3);
        TimelineChart c = new TimelineChart(months[0],
months[months.length - 1]);
        c.setSource(decodeString(""));
        c.addHeader(decodeString(""));
        c.setCaption(decodeString(""));
        c.addColumn(decodeString(""), s);
        c.addColumn(decodeString(""), stepS);
        c.addParam(decodeString(""), decodeString(""));
        for (int i = 1; i <= pieces; i++) {
            c.addParam(decodeString("") + i,
decodeString("") + i + decodeString("") + pieces
+ decodeString(""));
        }
        for (int i = pieces; i >= 1; i--) {
	    String lbl = decodeString("") + i;
	    Color shade = blendColor(a, b, (double)i / pieces);
	    // Only the last point added, i = 1, gets a non-null third argument; the other 19 pass
	    // null.
	    c.addPoint(lbl, shade, (i == 1) ? decodeString("") : null);
	}
        c.setFillColor(b);
        c.setDateAxis(5, 1, 5, 1, decodeString(""), false);
        saveChart(c);
    }

    /**
     * Blends each RGB channel linearly: a + (b - a) * pct, truncated toward zero by the int cast,
     * so pct 0 gives a and pct 1 gives b. Callers pass i / pieces, which stays within 0 to 1; a
     * pct outside that range could push a channel past 0 to 255, and the Color constructor throws
     * IllegalArgumentException for such values.
     */
    private Color blendColor(Color a, Color b, double pct) {
	Color shade;
	int aRed, aGreen, aBlue;
	int bRed, bGreen, bBlue;
	int cRed, cGreen, cBlue;
	aRed = a.getRed();
	bRed = b.getRed();
	cRed = aRed + (int)((bRed - aRed) * pct);
	aGreen = a.getGreen();
	bGreen = b.getGreen();
	cGreen = aGreen + (int)((bGreen - aGreen) * pct);
	aBlue = a.getBlue();
	bBlue = b.getBlue();
	cBlue = aBlue + (int)((bBlue - aBlue) * pct);
	shade = new Color(cRed, cGreen, cBlue);
	return shade;
    }

    /**
     * The file number is taken from fileCounter before the name is resolved through
     * Clock.resolvePath; each chart is written as a 400 by 200 image, and the resolved path is
     * printed.
     */
    private static void saveChart(TimelineChart chart)
    throws IOException, StoreException {
	    app.config.xml.ResultPayload store = new app.config.xml.ResultPayload(chart);
            String filename =
Clock.resolvePath(decodeString("") + (++fileCounter) + decodeString(""));
            store.writeImage(filename, 400, 200);
            System.out.println(decodeString("") + filename);
    }

    /**
     * All the work happens inside the constructor, so creating the instance builds and saves every
     * chart.
     */
    public static void main(String[] args) throws StoreException, IOException {
	new ChartSamples();
    }

    //  XOR-decodes a string literal with a five-value key cycle;
    private static String decodeString(String c) {
        // Works on a fresh char array from toCharArray, so the argument is never modified; the
        // output has the same length as the input.
        char[] cArray = c.toCharArray();
        int length = cArray.length;
        int i = 0;
        while (i < length) {
            int pwd;
            // The key depends only on position modulo 5, so characters 0, 5, 10 and so on share a
            // key; applying the method twice returns the original text, because XOR with the same
            // value undoes itself.
            switch (i % 5) {
                case 0:
                    pwd = 50;
                    break;
                case 1:
                    pwd = 113;
                    break;
                case 2:
                    pwd = 80;
                    break;
                case 3:
                    pwd = 10;
                    break;
                default:
                    pwd = 78;
                    break;
            }
            // Each key is below 128, so the XOR changes only the low seven bits of the 16-bit
            // char.
            cArray[i] = (char) (cArray[i] ^ pwd);
            i++;
        }
        return new String(cArray);
    }
}
