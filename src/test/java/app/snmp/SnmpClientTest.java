package app.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.ui.DialogRun;
import snmp.LocalAgent;

public class SnmpClientTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The single GET of app.snmp reads the first interface's name from snmpd, and an empty value as none. */
    @Test
    public void fetchesInterfaceName() throws Exception {
        Assume.assumeTrue(LocalAgent.answers());
        File out = dir.newFile("out.txt");
        int exit = DialogRun.runChild(new File("."), out, "test.SnmpJobsRun", "client");
        String output = new String(Files.readAllBytes(out.toPath()));
        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("ifDescr.1 lo"));
        assertTrue(output, output.contains("ifPhysAddress.1 null null"));
    }

    /** The table reader without a column OID in its settings: an empty table, and its session is released. */
    @Test
    public void tableWithoutColumnIsEmptyAndReleasesSession() throws Exception {
        Assume.assumeTrue(LocalAgent.answers());
        int sessions = receivers();
        SnmpTableReader reader = new SnmpTableReader();
        reader.configure("127.0.0.1", "public", 161, dir.newFile("table.properties").getPath());
        assertTrue(reader.getTable().isEmpty());
        assertTrue(reader.getTable().isEmpty());
        for (int i = 0; i < 20 && receivers() > sessions; i++) {
            Thread.sleep(100);
        }
        assertTrue(receivers() <= sessions);
    }

    private static int receivers() {
        int count = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getName().equals("127.0.0.1_161_Receive")) count++;
        }
        return count;
    }
}
