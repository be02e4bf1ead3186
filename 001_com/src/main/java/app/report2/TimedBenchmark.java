/*
 * Writes the same timeline chart to four images over four widening date ranges and times each full
 * pass of four writes. The pass runs forward and reversed, both before and after the layer set is
 * frozen and applied. Static fields carry the chart, the payload that writes it and the timing
 * slots between main and runTimedStep. initPaths must run first because it prefixes labelOne and
 * labelTwo with the base directory before the layer entries read them.
 */
package app.report2;

import app.archive.Clock;
import app.archive.StoreException;
import app.config.xml.LayerSet;
import app.config.xml.ResultPayload;
import app.config.xml.TimelineChart;

import java.awt.Color;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimedBenchmark {

    private static String labelOne = decodeString("");
    private static String labelTwo = decodeString("");
    /**
     * These four are resolved through Clock when the class loads and serve as the output targets
     * in runTimedStep, one per range. Only labelOne and labelTwo get the base-directory prefix.
     */
    private static String labelThree = Clock.resolve(decodeString(""));
    private static String labelFour = Clock.resolve(decodeString(""));
    private static String labelFive = Clock.resolve(decodeString(""));
    private static String labelSix = Clock.resolve(decodeString(""));
    private static String basePath = "";
    private static int runIndex = 0;
    private static long startTime;
    private static long endTime;
    /**
     * Holds one slot per call to runTimedStep. main calls it exactly four times, so runIndex ends
     * at 4, and a fifth call would index past the array.
     */
    private static long[] timings = new long[4];
    private static ResultPayload simulator;
    private static TimelineChart chartModel;

    /**
     * These four start/end pairs are applied in order on every pass. The spans grow from one day
     * to a week to a month, and the last pair covers the following month.
     */
    private static GregorianCalendar rangeOneStart = new GregorianCalendar(2004, Calendar.JULY, 3);
    private static GregorianCalendar rangeOneEnd = new GregorianCalendar(2004, Calendar.JULY, 4);
    private static GregorianCalendar rangeTwoStart = new GregorianCalendar(2004, Calendar.JULY, 1);
    private static GregorianCalendar rangeTwoEnd = new GregorianCalendar(2004, Calendar.JULY, 8);
    private static GregorianCalendar rangeThreeStart = new GregorianCalendar(2004, Calendar.JUNE, 1);
    private static GregorianCalendar rangeThreeEnd = new GregorianCalendar(2004, Calendar.JULY, 1);
    private static GregorianCalendar rangeFourStart = new GregorianCalendar(2004, Calendar.JULY, 1);
    private static GregorianCalendar rangeFourEnd = new GregorianCalendar(2004, Calendar.AUGUST, 1);

    private static void log(String message) {
        System.out.println(message);
    }

    private static void initPaths(String[] args) {
        basePath = Clock.baseDir() + decodeString("");
        labelOne = basePath + labelOne;
        labelTwo = basePath + labelTwo;
    }

    private static void runTimedStep() throws StoreException, IOException {
        startTime = System.currentTimeMillis();
        chartModel.setRangeCalendars(rangeOneStart, rangeOneEnd);
        simulator.writeImage(labelThree);
        chartModel.setRangeCalendars(rangeTwoStart, rangeTwoEnd);
        simulator.writeImage(labelFour);
        chartModel.setRangeCalendars(rangeThreeStart, rangeThreeEnd);
        simulator.writeImage(labelFive);
        chartModel.setRangeCalendars(rangeFourStart, rangeFourEnd);
        simulator.writeImage(labelSix);
        endTime = System.currentTimeMillis();
        // The elapsed time covers all four range changes and writes. runIndex advances after the
        // store, so the first call fills slot 0.
        timings[runIndex++] = endTime - startTime;
    }

    public static void main(String[] args) throws StoreException, IOException {
        initPaths(args);

        log(decodeString(""));
        log(decodeString(""));
        log(decodeString(""));
        log(decodeString(""));
        log(decodeString(""));
        log(decodeString(""));
        log(decodeString(""));
        System.currentTimeMillis();
        // The chart gets one point and three markers, each with its own colour, before it is
        // wrapped in the payload whose writeImage calls produce the images.
        chartModel = new TimelineChart();
        chartModel.addPoint(decodeString(""), Color.RED, decodeString(""));
        chartModel.addMarker(decodeString(""), Color.GREEN, decodeString(""));
        chartModel.addMarker(decodeString(""), Color.BLUE, decodeString(""));
        chartModel.addMarker(decodeString(""), Color.YELLOW, decodeString(""));
        simulator = new ResultPayload(chartModel);
        TracingLoader tracing = new TracingLoader();
        // TracingLoader comes unqualified from this package. Each path gets two entries, so
        // labelOne and labelTwo must already carry the base prefix by this point.
        LayerSet layers = new LayerSet(2, false, true, tracing);
        layers.addEntry(decodeString(""), labelOne, decodeString(""), decodeString(""));
        layers.addEntry(decodeString(""), labelOne, decodeString(""), decodeString(""));
        layers.addEntry(decodeString(""), labelTwo, decodeString(""), decodeString(""));
        layers.addEntry(decodeString(""), labelTwo, decodeString(""), decodeString(""));
        chartModel.setTable(layers);

        log(decodeString(""));
        // Timings 0 and 1 are the forward and reversed passes, taken before the layer set is
        // frozen and applied.
        chartModel.setReversed(false);
        runTimedStep();

        log(decodeString(""));
        chartModel.setReversed(true);
        runTimedStep();

        // Freezing and applying happen between the second and third passes, so timings 2 and 3
        // measure writing with the applied layers.
        layers.setFrozen(true);

        log(decodeString(""));
        layers.apply();
        log(decodeString(""));

        chartModel.setReversed(false);
        runTimedStep();

        log(decodeString(""));
        chartModel.setReversed(true);
        runTimedStep();

        // Unfreezing and reverting happen after the last pass, so no recorded timing includes
        // them.
        layers.setFrozen(false);

        log(decodeString(""));
        layers.revert();
        log(decodeString(""));

        // Timings print in run order: forward, reversed, then forward and reversed again after
        // apply.
        log(decodeString("") + timings[0] + decodeString(""));
        log(decodeString("") + timings[1] + decodeString(""));
        log(decodeString("") + timings[2] + decodeString(""));
        log(decodeString("") + timings[3] + decodeString(""));
    }

    // XOR-decodes an obfuscated string literal with a rotating five-value key
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 0x42 : i % 5 == 1 ? 0x2A : i % 5 == 2 ? 0x63 : i % 5 == 3 ? 0x6E : 0x2C));
        }
        return new String(chars);
    }
}
