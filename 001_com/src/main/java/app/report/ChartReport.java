/*
 * Stores a text given on the command line and then builds and writes three timeline charts. main
 * checks the GridPanel mode and the argument count, prints status lines, passes args[0] to
 * submitReport, then calls renderCharts and prints the elapsed time. submitReport puts the text
 * into the shared CacheManager under a label from buildLabel and then releases the returned
 * reader. renderCharts creates one ResultPayload, adds three TimelineChart objects to it one after
 * another and writes images after each addition. Every literal argument passes through unscramble
 * first.
 */
package app.report;

import com.ixravik.widgets.GridPanel;

import app.archive.ArchiveReader;
import app.archive.CacheManager;
import app.archive.Clock;
import app.archive.StoreException;
import app.config.xml.ResultPayload;
import app.config.xml.TimelineChart;

import java.awt.Color;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

class ChartReport {

    /**
     * Shared argument for every unscramble call; buildIndexedLabel also appends it between the
     * index and the text.
     */
    private static final String EMPTY = "";

    /**
     * Every line of console output in this class goes through here to standard output.
     */
    private static void print(String text) {
        System.out.println(text);
    }

    /**
     * The label is built before anything is stored, so the same reportId is printed and used as
     * the cache key.
     */
    private static void submitReport(String text)
            throws IOException, StoreException {
        String reportId = buildLabel(unscramble(EMPTY));
        print(unscramble(EMPTY) + text);
        print(unscramble(EMPTY) + reportId);
        // CacheManager is reached through getInstance rather than created here, so this code and
        // any other caller of getInstance use the same cache.
        CacheManager cache = CacheManager.getInstance();
        ArchiveReader writer = cache.put(reportId, text);
        print(unscramble(EMPTY));
        // The reader returned by put is handed back to the cache only after the last status line,
        // and only if put and the prints did not throw.
        cache.release(writer);
    }

    /**
     * A new SimpleDateFormat is made on each call, because SimpleDateFormat keeps internal state
     * and is not meant to be shared across threads.
     */
    private static String currentTimestamp() {
        DateFormat dateformat =  new SimpleDateFormat(unscramble(EMPTY));
        return dateformat.format(new Date());
    }

    /**
     * The fixed prefix comes before the caller's text, and the joined string goes through
     * Clock.format before it is returned.
     */
    private static String buildLabel(String text) {
        return Clock.format(new StringBuffer()
                .append(unscramble(EMPTY))
                .append(text).toString());
    }

    /**
     * The index sits between the prefix and the text. For example, index 2 yields prefix, then
     * "2", then EMPTY, then the text, all passed through Clock.format.
     */
    private static String buildIndexedLabel(int index, String text) {
        return Clock.format(new StringBuffer()
                .append(unscramble(EMPTY))
                .append(index)
                .append(EMPTY)
                .append(text).toString());
    }

    /**
     * Each of the three charts is built fully, added to the same payload and written before the
     * next one starts, so the chart variables can be reassigned safely.
     */
    private static void renderCharts() throws StoreException, IOException {
        // The payload is created once and receives all three charts.
        ResultPayload payload = new ResultPayload(true);
        // seriesId is computed once, and every addCondition call in all three charts uses it.
        String seriesId = buildLabel(unscramble(EMPTY));
        print(unscramble(EMPTY));
        // GregorianCalendar months are zero-based, so month 7 is the eighth month. This chart
        // spans seven days, from day 20 to day 27.
        GregorianCalendar start = new GregorianCalendar(2003, 7, 20);
        GregorianCalendar end = new GregorianCalendar(2003, 7, 27);
        TimelineChart chart = new TimelineChart(start, end);
        chart.setLineColor(Color.GRAY, 1);
        chart.setSource(unscramble(EMPTY));
        chart.setCaption(unscramble(EMPTY));
        chart.addCondition(unscramble(EMPTY), seriesId,
                unscramble(EMPTY), unscramble(EMPTY));
        chart.addCondition(unscramble(EMPTY), seriesId,
                unscramble(EMPTY), unscramble(EMPTY));
        chart.addParam(unscramble(EMPTY), unscramble(EMPTY));
        chart.addParam(unscramble(EMPTY), unscramble(EMPTY));
        // The first section gets a literal single space rather than an unscrambled string.
        chart.addSection(" ");
        chart.addPoint(unscramble(EMPTY), new Color(0, 255, 0),
                unscramble(EMPTY));
        chart.addItem(unscramble(EMPTY), new Color(0, 0, 51),
                unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY),
                unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY),
                unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY),
                unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY),
                unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addSection(unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY),
                unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY),
                unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addSection(unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY),
                unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY),
                unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addSection(unscramble(EMPTY));
        // Each chart closes with a section that embeds the current time from currentTimestamp. The
        // three charts are stamped separately, so their times can differ.
        chart.addSection(new StringBuffer()
                .append(unscramble(EMPTY))
                .append(currentTimestamp())
                .append(unscramble(EMPTY)).toString());
        // The chart must be added before the write calls that follow.
        payload.addChart(chart);
        // Each chart is written three ways: by writeImage, by writeAlternateImage and by
        // writeImageScaled with factor 0.6. Each call gets a name from buildIndexedLabel with the
        // chart number 1, 2 or 3.
        payload.writeImage(buildIndexedLabel(1, unscramble(EMPTY)));
        payload.writeAlternateImage(buildIndexedLabel(1, unscramble(EMPTY)));
        payload.writeImageScaled(buildIndexedLabel(1, unscramble(EMPTY)), 0.6f);

        print(unscramble(EMPTY));
        // The second chart covers the single day from day 19 to day 20 of the same month. It has
        // five conditions and six params where the first chart had two of each.
        start = new GregorianCalendar(2003, 7, 19);
        end = new GregorianCalendar(2003, 7, 20);
        chart = new TimelineChart(start, end);
        chart.setLineColor(Color.GRAY, 1);
        chart.setSource(unscramble(EMPTY));
        chart.addCondition(unscramble(EMPTY), seriesId,
                unscramble(EMPTY), unscramble(EMPTY));
        chart.addCondition(unscramble(EMPTY), seriesId,
                unscramble(EMPTY), unscramble(EMPTY));
        chart.addCondition(unscramble(EMPTY), seriesId,
                unscramble(EMPTY), unscramble(EMPTY));
        chart.addCondition(unscramble(EMPTY), seriesId,
                unscramble(EMPTY), unscramble(EMPTY));
        chart.addCondition(unscramble(EMPTY), seriesId,
                unscramble(EMPTY), unscramble(EMPTY));
        chart.addParam(unscramble(EMPTY), unscramble(EMPTY));
        chart.addParam(unscramble(EMPTY), unscramble(EMPTY));
        chart.addParam(unscramble(EMPTY), unscramble(EMPTY));
        chart.addParam(unscramble(EMPTY), unscramble(EMPTY));
        chart.addParam(unscramble(EMPTY), unscramble(EMPTY));
        chart.addParam(unscramble(EMPTY), unscramble(EMPTY));
        chart.addSection(unscramble(EMPTY));
        chart.addPoint(unscramble(EMPTY),
                new Color(102, 153, 204), unscramble(EMPTY));
        chart.addPoint(unscramble(EMPTY),
                new Color(0, 102, 153), unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY), unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY), unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addPoint(unscramble(EMPTY),
                new Color(102, 102, 0), unscramble(EMPTY));
        chart.addPoint(unscramble(EMPTY),
                new Color(255, 102, 0), unscramble(EMPTY));
        chart.addPoint(unscramble(EMPTY),
                new Color(204, 51, 0), unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY), unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY), unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addSection(unscramble(EMPTY));
        chart.addItem(unscramble(EMPTY), new Color(0, 0, 0),
                unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY),
                unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY),
                unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY),
                unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY),
                unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addSection(unscramble(EMPTY));

        chart.addSection(new StringBuffer()
                .append(unscramble(EMPTY))
                .append(currentTimestamp())
                .append(unscramble(EMPTY)).toString());
        payload.addChart(chart);
        payload.writeImage(buildIndexedLabel(2, unscramble(EMPTY)));
        payload.writeAlternateImage(buildIndexedLabel(2, unscramble(EMPTY)));
        payload.writeImageScaled(buildIndexedLabel(2, unscramble(EMPTY)), 0.6f);

        print(unscramble(EMPTY));
        // The third chart spans 24 hours from 12:00 on day 19 to 12:00 on day 20, so it starts
        // mid-day.
        start = new GregorianCalendar(2003, 7, 19, 12, 0);
        end = new GregorianCalendar(2003, 7, 20, 12, 0);
        chart = new TimelineChart(start, end);
        chart.setLineColor(Color.GRAY, 1);
        // Names are turned off only for this third chart; the first two keep the TimelineChart
        // default.
        chart.setShowNames(false);
        chart.setSource(unscramble(EMPTY));
        chart.addCondition(unscramble(EMPTY), seriesId,
                unscramble(EMPTY), unscramble(EMPTY));
        chart.addItem(unscramble(EMPTY), new Color(0, 0, 51),
                unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY),
                unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addRange(unscramble(EMPTY),
                unscramble(EMPTY),
                unscramble(EMPTY));
        chart.addSection(unscramble(EMPTY));
        // Each of these two intervals takes a start calendar and value, an end calendar and value,
        // a color and a text. The values here are Double.MIN_VALUE and Double.MAX_VALUE.
        chart.addInterval(new GregorianCalendar(2003, 7, 19, 17, 0),
                Double.MIN_VALUE,
                new GregorianCalendar(2003, 7, 19, 23, 0),
                Double.MAX_VALUE,
                Color.RED,
                unscramble(EMPTY));
        chart.addInterval(new GregorianCalendar(2003, 7, 20, 5, 0),
                Double.MIN_VALUE,
                new GregorianCalendar(2003, 7, 20, 8, 30),
                Double.MAX_VALUE,
                Color.LIGHT_GRAY,
                unscramble(EMPTY));
        chart.addSection(unscramble(EMPTY));
        // This point passes null as its last argument where earlier points passed an unscrambled
        // string.
        chart.addPoint(unscramble(EMPTY),
                new Color(0, 0, 51), null);
        // The two intervals are joined end to start: the first ends at 20:30 with 160.0, and the
        // second starts at that same time and value, then falls to 45.0. Both pass a trailing 2
        // that the earlier intervals omit.
        chart.addInterval(new GregorianCalendar(2003, 7, 19, 12, 0),
                110.0, new GregorianCalendar(2003, 7, 19, 20, 30), 160.0,
                Color.PINK, unscramble(EMPTY), 2);
        chart.addInterval(new GregorianCalendar(2003, 7, 19, 20, 30),
                160.0, new GregorianCalendar(2003, 7, 20, 8, 0), 45.0,
                Color.CYAN, unscramble(EMPTY), 2);
        // The vertical line sits at midnight starting day 20, which is the middle of this chart's
        // 24-hour span. Its last argument is null.
        chart.addVerticalLine(new GregorianCalendar(2003, 7, 20),
                Color.YELLOW, null);
        chart.addSection(unscramble(EMPTY));

        chart.addSection(new StringBuffer()
                .append(unscramble(EMPTY))
                .append(currentTimestamp())
                .append(unscramble(EMPTY)).toString());
        payload.addChart(chart);
        // Only the third chart's writes pass the explicit sizes 500 and 300, with 0.6 still
        // applied as the scale.
        payload.writeImage(buildIndexedLabel(3, unscramble(EMPTY)), 500, 300);
        payload.writeAlternateImage(buildIndexedLabel(3, unscramble(EMPTY)), 500, 300);
        payload.writeImageScaled(buildIndexedLabel(3, unscramble(EMPTY)), 500, 300, 0.6f);

        print(unscramble(EMPTY));
        print(unscramble(EMPTY));
        // Clock.now is placed between two fixed strings in the closing status line.
        print(new StringBuffer()
                .append(unscramble(EMPTY))
                .append(Clock.now())
                .append(unscramble(EMPTY)).toString());
        print(unscramble(EMPTY));
        print(unscramble(EMPTY));
        print(unscramble(EMPTY));
    }

    // Decodes an obfuscated string literal with a repeating five-value XOR key
    private static String unscramble(String s) {
        // The loop changes the char array copy from toCharArray, not the string passed in, and
        // builds a new String from it.
        char[] text = s.toCharArray();
        int length = text.length;
        for (int i = 0; i < length; i++) {
            int mask;
            // The mask cycles every five characters. For example, index 7 gives 7 % 5 = 2, so it
            // uses mask 55, and index 9 falls to the default case.
            switch (i % 5) {
            case 0:
                mask = 58;
                break;
            case 1:
                mask = 13;
                break;
            case 2:
                mask = 55;
                break;
            case 3:
                mask = 18;
                break;
            default:
                mask = 125;
            }
            // XOR with the same mask undoes itself, so applying the same key twice returns the
            // input.
            text[i] = (char) (text[i] ^ mask);
        }
        return new String(text);
    }

    /**
     * Only args[0] is read. The length check below keeps it from being read when no arguments are
     * given in mode 0.
     */
    public static void main(String[] args) throws IOException, StoreException {
        int len = args.length;
        // In mode 0, running with no arguments prints three lines and exits with status -1 before
        // anything is stored.
        if (GridPanel.mode == 0) {
            if (len == 0) {
                print(unscramble(EMPTY));
                print(unscramble(EMPTY));
                print(unscramble(EMPTY));
                System.exit(-1);
            }
        } else {
            // With any nonzero mode, the process exits here with the argument count as its status,
            // so nothing after this point runs.
            System.exit(len);
        }
        // The start time is taken before the status lines, so the reported time includes printing,
        // storing and chart writing.
        long startTime = System.currentTimeMillis();
        print(unscramble(EMPTY));
        print(unscramble(EMPTY));
        print(unscramble(EMPTY));
        print(unscramble(EMPTY));
        print(unscramble(EMPTY));
        print(unscramble(EMPTY));
        print(unscramble(EMPTY));
        print(unscramble(EMPTY));
        print(unscramble(EMPTY));
        print(unscramble(EMPTY));
        print(unscramble(EMPTY));
        print(unscramble(EMPTY));
        // The report is stored before any chart is built. A failure here stops main before
        // renderCharts runs.
        submitReport(args[0]);
        renderCharts();
        long endTime = System.currentTimeMillis();
        // The elapsed milliseconds are divided by 1000.0 to print seconds with a fraction. For
        // example, 2500 ms prints as 2.5.
        print(new StringBuffer()
                .append(unscramble(EMPTY))
                .append((endTime - startTime) / 1000.0)
                .append(unscramble(EMPTY)).toString());
    }
}
