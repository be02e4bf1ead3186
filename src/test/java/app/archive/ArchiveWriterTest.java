package app.archive;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArchiveWriterTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static String names(String path) throws Exception {
        ArchiveReader reader = new ArchiveReader(path);
        ArchiveEntry2[] entries = reader.createEntry().getEntries();
        reader.close();
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < entries.length; i++) {
            names.append(entries[i].getName()).append(" ");
        }
        return names.toString().trim();
    }

    @Test
    public void datasourceIsAddedAndRemoved() throws Exception {
        String path = ArchiveReaderTest.createArchive(dir.getRoot(), "a.rrd");
        ArchiveReaderTest.writeSamples(path);
        ArchiveWriter writer = ArchiveWriter.getInstance();

        writer.write(path, new ArchiveEntry2("load", "COUNTER", 300, 0, 1000), false);
        assertEquals("speed load", names(path));
        ArchiveReader reader = new ArchiveReader(path);
        assertEquals("COUNTER", reader.readFileRecord(1).getPath());
        assertEquals(1260, reader.getLatestTime());
        reader.close();

        writer.delete(path, "load", false);
        assertEquals("speed", names(path));
    }

    @Test
    public void editingDatasourceSetsHeartbeatThenLimits() throws Exception {
        String path = ArchiveReaderTest.createArchive(dir.getRoot(), "b.rrd");
        ArchiveWriter writer = ArchiveWriter.getInstance();
        writer.remove(path, "speed", 600L);
        writer.insert(path, "speed", 1.0, 50.0, false);

        ArchiveReader reader = new ArchiveReader(path);
        FileRecord record = reader.readFileRecord(0);
        assertEquals(600L, record.getIndex());
        assertEquals(1.0, record.getSize(), 0.0);
        assertEquals(50.0, record.getPackedSize(), 0.0);
        reader.close();
    }
}
