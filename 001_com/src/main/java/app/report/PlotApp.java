/*
 * Loads a text file line by line into an archive and then renders a timeline chart of that
 * archive's series to an image. main checks the shared GridPanel mode and the arguments, then
 * builds an ArchiveEntry with six series and twelve archives. It registers that entry with the
 * CacheManager to obtain a reader and writes each input line through a fresh writer. After
 * releasing the reader, it builds a TimelineChart over a fixed time range and writes it out
 * through ResultPayload. Message text passes through decodeString, and logLine stamps each message
 * with Clock.timestamp().
 */
package app.report;

import com.ixravik.widgets.GridPanel;

import app.archive.ArchiveEntry;
import app.archive.ArchiveReader;
import app.archive.ArchiveWriter2;
import app.archive.CacheManager;
import app.archive.Clock;
import app.archive.StoreException;
import app.config.xml.ResultPayload;
import app.config.xml.TimelineChart;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;

/**
 * CLI entry point for loading a data file into the archive and rendering the
 * resulting timeline chart.
 */
class PlotApp {
    static final String NAME_PREFIX = "";
    /**
     * Resolved once, when the class loads. The same name keys the archive entry and every chart
     * condition, so both sides refer to one data source.
     */
    static final String DS_NAME = Clock.resolvePath(decodeString(""));
    static final long START_TIME = 946710000L;
    static final long INTERVAL = 30L;
    static final String SERIES_PREFIX = "";
    /**
     * This bounds the series, condition and item loops. The colour array holds exactly six
     * entries, so any larger value makes the item loop index past its end.
     */
    static final int POINTS_PER_CHART = 6;
    /**
     * This time range goes only to the TimelineChart constructor and is independent of START_TIME.
     */
    static final long DATA_MIN = 1060142010L;
    static final long DATA_MAX = 1080013472L;
    static final String CHART_TITLE = Clock.resolvePath(decodeString(""));
    static final int MINIMUM_WIDTH = 400;
    static final int MINIMUM_HEIGHT = 250;

    public static void main(String[] args)
            throws StoreException, IOException {

        // any mode other than 0 ends the program at once
        int mode = GridPanel.mode;
        // In mode 0 with no file argument, the usage lines are printed and the process exits with
        // -1 before the archive is touched.
        if (mode == 0) {
            if (args.length == 0) {
                System.out.println(decodeString(""));
                System.out.println(decodeString(""));
                System.out.println(decodeString(""));
                System.exit(-1);
            }
        } else {
            // Here the exit status equals the number of arguments given.
            System.exit(args.length);
        }

        System.out.println(decodeString(""));
        System.out.println(decodeString(""));
        System.out.println(decodeString(""));
        System.out.println(decodeString(""));
        System.out.println(decodeString(""));
        System.out.println(decodeString(""));
        System.out.println(decodeString(""));
        System.out.println(decodeString(""));
        System.out.println(decodeString(""));
        System.out.println(decodeString(""));
        System.out.println(decodeString(""));
        System.out.println(decodeString(""));

        // 1. Initialize Archive
        logLine(new StringBuffer().append(decodeString("")).append(new Date()).toString());

        ArchiveReader.configure(decodeString(""));

        logLine(decodeString(""));

        logLine(decodeString(""));

        // 2. Create Archive Entry
        ArchiveEntry entry = new ArchiveEntry(DS_NAME);
        {
            entry.setStartTime(START_TIME);
            entry.setStep(INTERVAL);

            // add N series
            for (int i = 0; i < POINTS_PER_CHART; i++) {
                // Series names are just the loop index, 0 through 5. The conditions and items
                // below reuse these names, so they must stay in step.
                entry.addSeries(new StringBuffer().append("").append(i).toString(), decodeString(""), 90, -60, 85);
            }

            // add a few archives
            entry.addArchive(decodeString(""), 0.5, 1, (3600 * 8) / 5);
            entry.addArchive(decodeString(""), 0.5, 1, (3600 * 8) / 5);
            entry.addArchive(decodeString(""), 0.5, 1, (3600 * 8) / 5);
            entry.addArchive(decodeString(""), 0.5, 5, 13824);
            entry.addArchive(decodeString(""), 0.5, 5, 13824);
            entry.addArchive(decodeString(""), 0.5, 5, 13824);
            entry.addArchive(decodeString(""), 0.5, 60, 16704);
            entry.addArchive(decodeString(""), 0.5, 60, 16704);
            entry.addArchive(decodeString(""), 0.5, 60, 16704);
            entry.addArchive(decodeString(""), 0.5, 1440, 50000);
            entry.addArchive(decodeString(""), 0.5, 1440, 50000);
            entry.addArchive(decodeString(""), 0.5, 1440, 50000);
        }
        logLine(decodeString(""));

        // 3. Load Data from File

        // add entry to cache
        ArchiveReader ar = CacheManager.getInstance().putByKey(entry);

        logLine(new StringBuffer().append(decodeString("")).append(DS_NAME).toString());

        // Reaching this line means mode is 0 and at least one argument exists, so args[0] is
        // always present.
        BufferedReader r = new BufferedReader(new FileReader(args[0]));

        String buf;
        long start = new Date().getTime();

        logLine(decodeString(""));

        ArchiveWriter2 writer;
        int n = 0;
        while ((buf = r.readLine()) != null) {

            // A new writer is created for each line, and each line is written as one record.
            writer = ar.createWriter();

            try {

                writer.write(buf);
                // Only lines that the store accepts are counted, because a StoreException skips
                // the increment.
                n++;

                if (n % 1000 == 0) {
                    // Speed is in lines per second. For example, 1000 lines in 250 ms gives 1000 *
                    // 1000.0 / 250 = 4000.
                    long speed = (long) ((n * 1000.0) / (new Date().getTime() - start));
                    logLine(new StringBuffer().append(n).append(decodeString("")).append(speed).append(decodeString("")).toString());
                }

            } catch (StoreException ste) {
                logLine(new StringBuffer().append(decodeString("")).append(buf).toString());
            }
        }

        // close the entry
        CacheManager.getInstance().release(ar);

        logLine(
                new StringBuffer().append(decodeString("")).append(n).append(decodeString("")).toString());

        // 4. Configure and Show Chart

        logLine(decodeString(""));

        // create a timeline chart, set source, caption and time range
        TimelineChart chart = new TimelineChart(DATA_MIN, DATA_MAX);
        chart.setSource(decodeString(""));
        chart.setCaption(decodeString(""));

        // add series
        for (int i = 0; i < POINTS_PER_CHART; i++) {
            // Each condition binds chart name i to series i of DS_NAME. The last argument is
            // shared by all of them.
            chart.addCondition(new StringBuffer().append("").append(i).toString(),
                    DS_NAME,
                    new StringBuffer().append("").append(i).toString(),
                    decodeString(""));

        }

        Color[] manyColors = {Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA, Color.CYAN, Color.ORANGE};
        for (int i = 0; i < POINTS_PER_CHART; i++) {
            // Colours are picked by series index, so series 0 is red and series 5 is orange.
            chart.addItem(new StringBuffer().append("").append(i).toString(),manyColors[i],new StringBuffer().append("").append(i).toString());
        }

        chart.addSection(decodeString(""));
        chart.addSection(decodeString(""));

        logLine(decodeString(""));

        // 5. Render the chart
        ResultPayload v = new ResultPayload(chart, true);

        // CHART_TITLE is the first argument to writeImage, and the next log line echoes it.
        v.writeImage(CHART_TITLE, MINIMUM_WIDTH, MINIMUM_HEIGHT);
        logLine(
                new StringBuffer().append(decodeString("")).append(CHART_TITLE).toString());

        logLine(new StringBuffer().append(decodeString("")).append(new Date()).toString());
        if (com.ixravik.rmi.StatefulNode.enabled) {
            GridPanel.mode = mode + 1;
        }
    }

    /**
     * Prints the message followed by a space and the current Clock.timestamp() to standard output.
     */
    static void logLine(String str) {
		System.out.println(new StringBuffer().append(str).append(" ").append(Clock.timestamp()).toString());
	}
    
    /**
     * XORs each character with one of five fixed keys, chosen by index mod 5. For example, index 0
     * uses 39 and index 6 uses 116. Because XOR is its own inverse, applying this twice returns
     * the original string, and the length never changes.
     */
    private static String decodeString(String str) {
        
        int length;
        char[] chars = str.toCharArray();
        
        length = chars.length;
        for (int idx = 0; idx < length; idx++) {
            switch (idx % 5) {
            case 0: chars[idx] ^= 39; break;
            case 1: chars[idx] ^= 116; break;
            case 2: chars[idx] ^= 67; break;
            case 3: chars[idx] ^= 28; break;
            default: chars[idx] ^= 82; break;
            }
        }
        
        return new String(chars);
    }
}
