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

    /** The single GET of app.snmp reads the first interface's name from snmpd. */
    @Test
    public void fetchesInterfaceName() throws Exception {
        Assume.assumeTrue(LocalAgent.answers());
        File out = dir.newFile("out.txt");
        int exit = DialogRun.runChild(new File("."), out, "test.SnmpJobsRun", "client");
        String output = new String(Files.readAllBytes(out.toPath()));
        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("ifDescr.1 lo"));
    }
}
