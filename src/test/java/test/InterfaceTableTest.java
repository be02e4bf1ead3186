/*
 * Runs test.SnmpJobsRun in a child JVM with src/main/resources as its directory and captures its
 * output in a temporary file. Each test then checks what one mode printed. needsAgent skips both
 * tests when LocalAgent gets no answer.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.ui.DialogRun;
import snmp.LocalAgent;

public class InterfaceTableTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void needsAgent() {
        Assume.assumeTrue(LocalAgent.answers());
    }

    static String run(TemporaryFolder dir, String mode) throws Exception {
        File out = dir.newFile("out.txt");
        // TemporaryFolder.newFile fails if out.txt already exists, so run can be called only once
        // per test.
        int exit = DialogRun.runChild(new File("src/main/resources"), out, "test.SnmpJobsRun", mode);
        String output = new String(Files.readAllBytes(out.toPath()));
        // The child's output is the failure message, so a nonzero exit shows what the child
        // printed.
        assertEquals(output, 0, exit);
        return output;
    }

    /** The interface table walked from snmpd: 22 ifTable columns, the ifDescr column naming lo. */
    @Test
    public void readsInterfaceTable() throws Exception {
        List lines = Arrays.asList(run(dir, "table").split("\n"));
        // The child prints one line per ifTable column, so 22 columns give 22 lines. split drops
        // the empty string after the last newline.
        assertEquals(22, lines.size());
        List descriptions = Arrays.asList(((String) lines.get(1)).split("\\|"));
        assertTrue(lines.toString(), descriptions.contains("lo"));
        // Each line ends with '|', which split drops, so both the ifIndex line and the ifDescr
        // line hold one field per interface.
        assertEquals(((String) lines.get(0)).split("\\|").length, descriptions.size());
    }

    /** With no interface rows the reader shows its notice and gives no ifIndex. */
    @Test
    public void showsNoticeWithoutRows() throws Exception {
        String output = run(dir, "notice");
        assertTrue(output, output.contains("shown app.ui.SingleMessageDialog"));
        assertTrue(output, output.contains("ifIndex null"));
    }
}
