/*
 * Runs one reporting pass from main, in a fixed order. It builds an archive header with
 * XmlTreeReader, simulates two random-walk series and stores them through an ArchiveWriter2 opened
 * from an ArchiveReader, and echoes each rendered record to a text log. It then queries the
 * window, reports counters and saves an index, which a second reader opens. Last, it renders three
 * chart images from a settings-driven TimelineChart. The window constants and the seeded Random
 * are shared static state, and the log writer stays open until the final step.
 */
package app.report;

import com.ixravik.widgets.GridPanel;

import app.archive.ArchiveEntry;
import app.archive.ArchiveReader;
import app.archive.ArchiveWriter2;
import app.archive.Clock;
import app.core.archive.Counters;
import app.core.archive.Indexer;
import app.archive.StoreException;
import app.archive.XmlTreeReader;
import app.config.xml.ResultPayload;
import app.config.xml.TimelineChart;
import app.config.xml.XmlSettingsLoader;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Random;

/**
 * Report generator: simulates time-series data over a fixed window,
 * stores and queries it, and writes charts and a text log.
 */
class ReportGenerator
{
    static final String emptyPrefix = "";
    static final String emptySuffix = "";
    /**
     * A fixed seed makes the simulated timestamp gaps the same on every run.
     */
    static final long   seed       = 1909752002L;
    static final Random random     = new Random(seed);
    static final String emptyNote = "";

    // Reporting window definition
    static final long startTime = Clock.toMillis(2003, 04, 01);
    static final long endTime   = Clock.toMillis(2003, 05, 01);
    /**
     * Sets the width of the random part of each time step in the simulation loop.
     */
    static final int  defaultInterval = 300;
    public static void main (String[] args)
        throws StoreException, IOException
    {
        // Read once: a nonzero value stops the loop at the 1000th record and cuts the counter
        // listing short.
        int guard = GridPanel.controlFlag;
        logLine(decode(""));
        ArchiveReader.configure(0);
        long beginTime = System.currentTimeMillis();
        
        long winStart = startTime;
        long winEnd   = endTime;
        String source    = Clock.format(decode(""));
        String indexName = Clock.format(decode(""));
        String output    = Clock.format(decode(""));
        String rangeChart = Clock.format(decode(""));
        String msgChart   = Clock.format(decode(""));
        String againstChart = Clock.format(decode(""));
        String dest       = Clock.format(decode(""));
        
        // The false flag truncates an existing file, and the buffered output reaches disk only
        // when close runs near the end of main.
        PrintWriter w = new PrintWriter(new BufferedOutputStream (
                                          new FileOutputStream (dest, false)));

        // Build the archive header and initialize the archive
        logLine(decode("") + source);
        
        XmlTreeReader xtr = new XmlTreeReader (decode(""));
        xtr.setString (decode(""), source);
        // The header time is set one unit before winStart, so it precedes the first simulated
        // sample.
        xtr.setLong (decode(""), winStart - 1);
        ArchiveEntry gen = xtr.parse ();
        logLine(gen.toText());
        w.println(gen.toText());
        ArchiveReader ar = new ArchiveReader (gen);
        ar.load();

        // Simulate readings across the reporting window
        logLine(decode(""));
        
        double startCpu = 1200, cpuDelta = 20;
        double startMem = 300, memDelta = 10;
        RandomWalk cpuWalk = new RandomWalk (startCpu, cpuDelta);
        RandomWalk memWalk = new RandomWalk (startMem, memDelta);
        
        logLine(decode(""));
        
        long nextTime = winStart;
        int count = 0;
        
        ArchiveReader reader = new ArchiveReader (source);
        ArchiveWriter2 writer = reader.openWriter ();
        
        // Each pass sets the time, puts both values, renders the record to the log and only then
        // calls next to advance the writer.
        while (true)
        {
            // The loop runs until nextTime passes winEnd plus 86400, so samples extend past the
            // window queried afterwards.
            if (nextTime > winEnd + 86400L) {
                logLine("");
                logLine(decode("") + count + decode(""));
                logLine(decode("") + reader.size());
                logLine(decode(""));
                break;
            }
            
            writer.setTime (nextTime);
            writer.put (decode(""), cpuWalk.step());
            writer.put (decode(""), memWalk.step());
            
            // The gap is a random value in [0, 300) plus 1, and the sum is truncated to long. For
            // example, nextTime 1000 with nextDouble 0.5 gives 1000 + 151.0, which becomes 1151.
            nextTime = (long) (nextTime + (random.nextDouble() * defaultInterval + 1.0));
            
            w.println(writer.render());
            writer.next();
            
            // The count is checked every 1000 records. This is the only place guard can end the
            // loop early.
            if (++count % 1000 == 0) {
                System.out.print("");
                if (guard != 0)
                    break;
                if (guard == 0)
                    continue;
                com.ixravik.rmi.StatefulNode.enabled = !com.ixravik.rmi.StatefulNode.enabled;
            }
        }
        
        // The query is bounded by winStart and winEnd rather than by the extended loop limit.
        Indexer indexer = reader.query (decode(""), winStart, winEnd);
        logLine(indexer.summary());
        w.println(indexer.summary());
        
        Counters counters = indexer.getCounters();
        logLine(decode("") + counters.count() + decode(""));
        // A set guard flag ends the listing after the first entry and skips the rest of this block
        counterReport:
        {
            // Each counter is described in turn. The labeled break jumps past the report, the save
            // and the final log line together.
            for (int i = 0; i < counters.count(); ++i) {
                logLine(counters.get(i).describe());
                if (guard != 0)
                    break counterReport;
            }
            logLine(decode(""));
            logLine(counters.toReport());
            logLine(decode(""));
            
            logLine(decode("") + indexName + decode(""));
            // The index must be saved here because the reader built next is constructed with
            // indexName.
            reader.save (indexName);
            
            logLine(decode("") + output + decode("") + indexName);
        }
        ArchiveReader summaryRdr = new ArchiveReader (output, indexName);
        logLine(decode(""));
        // Both readers are loaded before the chart settings refer to output.
        reader.load ();
        summaryRdr.load ();
        
        logLine(decode(""));
        XmlSettingsLoader cfg = new XmlSettingsLoader (decode(""));
        cfg.setLong (decode(""), winStart);
        cfg.setLong (decode(""), winEnd);
        cfg.setString (decode(""), decode(""));
        cfg.setString(decode(""), output);
        // The string combines winStart with the window span winEnd - winStart.
        cfg.setString(decode(""), decode("") + winStart
                             + decode("") + (winEnd-winStart) + decode(""));
        TimelineChart chart = cfg.load();
        ResultPayload result = new ResultPayload (chart);
        
        logLine(decode(""));
        logLine(decode("") + rangeChart);
        // All three images use 400 by 250. The scaled variant then applies a 0.5 factor.
        result.writeImage (rangeChart, 400, 250);
        
        logLine(decode("") + msgChart);
        result.writeImageScaled (msgChart, 400, 250, 0.5f);
        
        logLine(decode("") + againstChart);
        result.writeAlternateImage (againstChart, 400, 250);
        
        // Closing flushes every header, record and summary line written to w.
        w.close();
        // Elapsed time is shown in seconds: milliseconds divided by 1000.0, so 2500 becomes 2.5.
        logLine(decode("") + (System.currentTimeMillis()-beginTime)/1000.0 + decode(""));
        
    }
    
    /**
     * Prints only to standard output. Lines meant for the file are also passed to w.println
     * separately.
     */
    static void logLine (String text)
    {
        System.out.println(text);
    }

    // XORs each character with a repeating five-value key; an empty input fails on the first read
    private static String decode (String text)
    {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The position modulo 5 picks the key, so the sixth character reuses the first key.
            switch (index % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 94;
                    break;
                default:
                    key = 56;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }
}
