/*
 * Runs TableWalker and TableParser against the local snmpd. openContext skips every test through
 * Assume when LocalAgent gets no answer, and closeContext destroys the context that each test
 * opened.
 */
package snmp.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.DatagramSocket;
import java.util.Vector;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import snmp.LocalAgent;
import uk.co.westhawk.snmp.stack.SnmpContext;

public class TableWalkerTest {

    private SnmpContext context;

    @Before
    public void openContext() throws Exception {
        Assume.assumeTrue(LocalAgent.answers());
        // The port comes from Settings, while LocalAgent always probes 161.
        context = new SnmpContext("127.0.0.1", Settings.getPort());
    }

    @After
    public void closeContext() {
        // The context is null when the assumption failed, because JUnit still runs @After methods
        // in that case.
        if (context != null) {
            context.destroy();
        }
    }

    /** A GETNEXT walk of ifTable parses into one row per interface, lo among them; a single GET reads lo back. */
    @Test
    public void walksInterfaceTable() throws Exception {
        Settings.setCommunity("public");
        TableWalker walker = new TableWalker(context, Settings.getCommunity(), "1.3.6.1.2.1.2.2");
        Vector rows = new TableParser(walker).getRows();
        // The walk's count is taken as 22 values per interface, one for each ifEntry column, so 44
        // values give 2 rows.
        assertEquals(walker.getCount() / 22, rows.size());
        Vector lo = null;
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.elementAt(i);
            assertEquals(22, row.size());
            // Column 1 holds ifDescr and column 0 the ifIndex, which the GET below appends to the
            // ifDescr OID.
            if (row.elementAt(1).equals("lo")) {
                lo = row;
            }
        }
        assertTrue(rows.toString(), lo != null);
        SingleGetClient get = new SingleGetClient(context, Settings.getCommunity(),
                "1.3.6.1.2.1.2.2.1.2." + lo.elementAt(0));
        assertTrue(String.valueOf(get.getResult()).endsWith(": lo"));
    }

    /** A port where no agent answers: the walk ends, empty, once the request times out. */
    @Test(timeout = 60000)
    public void walkEndsWhenNoAgentAnswers() throws Exception {
        // Binding port 0 and then closing the socket gives a free local port where nothing is
        // expected to answer.
        DatagramSocket unused = new DatagramSocket();
        int port = unused.getLocalPort();
        unused.close();
        SnmpContext silent = new SnmpContext("127.0.0.1", port);
        try {
            TableWalker walker = new TableWalker(silent, Settings.getCommunity(), "1.3.6.1.2.1.2.2");
            // The walk has already run in the constructor, so a count of 0 shows it ended without
            // reading anything.
            assertEquals(0, walker.getCount());
        } finally {
            silent.destroy();
        }
    }
}
