package app.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.core.archive.Counters;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArchiveReaderTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Creates an archive at dir/name from an XML dump: step 60 s, last update
     * at 1000, datasource "speed" (GAUGE, heartbeat 120), one AVERAGE archive
     * of 5 rows.
     */
    public static String createArchive(File dir, String name) throws Exception {
        StringBuffer rows = new StringBuffer();
        for (int i = 0; i < 5; i++) {
            rows.append("<row><v>NaN</v></row>");
        }
        File xml = new File(dir, name + ".xml");
        FileWriter out = new FileWriter(xml);
        out.write("<rrd><version>0001</version><step>60</step><lastupdate>1000</lastupdate>"
            + "<ds><name>speed</name><type>GAUGE</type><minimal_heartbeat>120</minimal_heartbeat>"
            + "<min>NaN</min><max>NaN</max><last_ds>UNKN</last_ds><value>0</value>"
            + "<unknown_sec>40</unknown_sec></ds>"
            + "<rra><cf>AVERAGE</cf><pdp_per_row>1</pdp_per_row><xff>0.5</xff>"
            + "<cdp_prep><ds><value>NaN</value><unknown_datapoints>0</unknown_datapoints></ds></cdp_prep>"
            + "<database>" + rows + "</database></rra></rrd>");
        out.close();
        String path = new File(dir, name).getPath();
        new ArchiveReader(path, xml.getPath()).load();
        return path;
    }

    /** Writes speed = t / 60 at t = 1020 ... 1260. */
    public static void writeSamples(String path) throws Exception {
        ArchiveReader reader = new ArchiveReader(path);
        ArchiveWriter2 writer = reader.openWriter();
        for (long t = 1020; t <= 1260; t += 60) {
            writer.setTime(t);
            writer.put("speed", t / 60);
            writer.next();
        }
        reader.load();
    }

    @Test
    public void samplesWrittenAreFetchedBack() throws Exception {
        String path = createArchive(dir.getRoot(), "a.rrd");
        writeSamples(path);

        ArchiveReader reader = new ArchiveReader(path);
        assertEquals(1260, reader.getLatestTime());
        Counters rows = reader.query("AVERAGE", 1080, 1260).getCounters();
        Map values = new HashMap();
        for (int i = 0; i < rows.count(); i++) {
            String[] parts = rows.get(i).describe().split(": ");
            values.put(parts[0], parts[1]);
        }
        reader.close();
        assertEquals("18.0", values.get("1080"));
        assertEquals("19.0", values.get("1140"));
        assertEquals("20.0", values.get("1200"));
        assertEquals("21.0", values.get("1260"));
    }

    @Test
    public void cachedReaderIsReleasedUnderItsCanonicalPath() throws Exception {
        String path = createArchive(dir.getRoot(), "b.rrd");
        String roundabout = dir.getRoot().getPath() + "/./b.rrd";
        CacheManager cache = CacheManager.getInstance();
        ArchiveReader reader = cache.get(roundabout);
        assertTrue(reader == cache.get(path));
        cache.release(reader);
        cache.release(reader);
        try {
            cache.release(reader);
            fail("released more often than requested");
        } catch (Error expected) {
        }
    }

    @Test
    public void fileOpenForWritingIsNotOpenedTwice() throws Exception {
        String path = createArchive(dir.getRoot(), "c.rrd");
        ArchiveReader first = new ArchiveReader(path);
        try {
            new ArchiveReader(path);
            fail("opened twice");
        } catch (IOException expected) {
        }
        ArchiveReader readOnly = new ArchiveReader(path, true, CacheStore.getDefault());
        assertEquals(first.getLatestTime(), readOnly.getLatestTime());
        readOnly.close();
        first.close();
    }

    @Test
    public void storeFinalizedAfterCloseKeepsTheNewRecord() throws Exception {
        String path = new File(dir.getRoot(), "d.rrd").getPath();
        LockedFileStore closed = new LockedFileStore(path, false, 0);
        closed.close();
        LockedFileStore reopened = new LockedFileStore(path, false, 0);
        closed.finalize();
        try {
            new LockedFileStore(path, false, 0);
            fail("opened twice");
        } catch (IOException expected) {
        }
        reopened.close();
    }
}
