package com.ixravik.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import capture.PcapFrames;

import com.ixravik.rmi.Listener;
import com.ixravik.rmi.ReportAgent;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.StatefulNode;
import com.ixravik.cache.TimedRecord;
import com.ixravik.widgets.GridPanel;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sun.reflect.ReflectionFactory;

public class RmonServerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private String runMain(String mainClass, int exitCode) throws Exception {
        File out = dir.newFile();
        Process p = ServerChild.start(dir.getRoot(), out, new String[] { "main", mainClass });
        boolean ended = p.waitFor(60, TimeUnit.SECONDS);
        if (!ended) {
            p.destroyForcibly();
        }
        String output = new String(Files.readAllBytes(out.toPath()));
        assertTrue(output, ended);
        assertEquals(output, exitCode, p.exitValue());
        return output;
    }

    /**
     * Without a licence file MonitorServer refuses the licence and goes to the registration dialog; filling
     * its interface list stops on a hidden property key (HostAddressFinder.getInterfaceNames) with an
     * IllegalArgumentException that its caller does not catch, so the dialog does not show, the server is
     * not made, and the run ends by itself with that exception.
     */
    @Test
    public void monitorServerWithoutLicenceEndsBeforeRegistrationShows() throws Exception {
        String output = runMain(MonitorServer.class.getName(), 1);
        assertTrue(output, output.contains("at com.ixravik.ui.table.MonitorServer.checkLicense"));
        assertTrue(output, output.contains("HostAddressFinder.getInterfaceNames"));
        assertTrue(output, !output.contains("shown "));
    }

    /** RmonServer checks the trial first: refused, it opens the trial-over dialog and exits. */
    @Test
    public void rmonServerWithRefusedTrialOpensExitDialog() throws Exception {
        String output = runMain(RmonServer.class.getName(), 0);
        assertTrue(output, output.contains("shown app.ui.ExitDialog"));
        assertTrue(output, !output.contains("shown app.ui.ConfigDialog"));
    }

    /**
     * The parts of a server replaying a recording, their RMON agent bound in a registry on localhost,
     * answer a client's lookup with the statistics of the frames once a sample of the tables was stored.
     */
    @Test
    public void servesStatisticsOfReplayedFramesAfterSampling() throws Exception {
        byte[] broadcast = PcapFrames.arp();
        for (int i = 0; i < 6; i++) broadcast[i] = (byte) 0xff;
        byte[] multicast = PcapFrames.udp(5000, 5001, "group");
        multicast[0] = 0x01; multicast[1] = 0x00; multicast[2] = 0x5e;
        byte[][] frames = { PcapFrames.udp(4000, 53, "first"), PcapFrames.tcp(4001, 80, "second"), broadcast, multicast };
        long bytes = 0;
        for (int i = 0; i < frames.length; i++) bytes += frames[i].length;
        File recording = dir.newFile("recording");
        ServerChild.writeRecording(recording, frames);

        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        File out = dir.newFile();
        Process p = ServerChild.start(dir.getRoot(), out,
                new String[] { "server", recording.getAbsolutePath(), String.valueOf(port),
                        dir.newFolder("cache").getAbsolutePath() });
        try {
            String output = "";
            for (int i = 0; i < 300 && !output.contains("READY"); i++) {
                Thread.sleep(100);
                output = new String(Files.readAllBytes(out.toPath()));
            }
            assertTrue(output, output.contains("READY"));

            Registry registry = LocateRegistry.getRegistry("127.0.0.1", port);
            RmonAgent agent = (RmonAgent) registry.lookup("RmonAgent");
            ReportAgent report = (ReportAgent) registry.lookup("ReportAgent");
            Listener stats = agent.getStatistics();
            for (int i = 0; i < 300 && (stats.getCounter5() < frames.length
                    || report.getIntervalTimes().isEmpty()); i++) {
                Thread.sleep(100);
                stats = agent.getStatistics();
            }
            assertEquals(frames.length, stats.getCounter5());
            assertEquals(bytes, stats.getBytes());
            assertEquals(1, stats.getCounter6());
            assertEquals(1, stats.getCounter7());
            assertTrue(!report.getIntervalTimes().isEmpty());
            // the cleared replay flag (RmonServer(host, false)) ends the replay after one pass
            Thread.sleep(500);
            assertEquals(frames.length, agent.getStatistics().getCounter5());
            // a set one plays the recording again until all 32 buffers of the sniffer are queued; with three
            // frames that is inside a pass, so the replay then waits for a buffer and opens the file no more
            File three = dir.newFile("three");
            ServerChild.writeRecording(three, new byte[][] { frames[0], frames[1], frames[2] });
            PacketSniffer looping = new PacketSniffer(three.getAbsolutePath(), true);
            for (int i = 0; i < 50 && looping.packetPool.getCount() > 0; i++) {
                Thread.sleep(100);
            }
            assertEquals(0, looping.packetPool.getCount());

            // the address table: ItemTablePanel's own constructor stops on its emptied column titles (README),
            // so the table that fills the rows is made by GridPanel's constructor alone
            StatefulNode[] records = agent.getEntries(14, new TimeValue());
            TimedRecord[] items = new TimedRecord[records.length];
            System.arraycopy(records, 0, items, 0, records.length);
            ItemTablePanel hosts = (ItemTablePanel) ReflectionFactory.getReflectionFactory()
                    .newConstructorForSerialization(ItemTablePanel.class, GridPanel.class.getConstructor(int.class))
                    .newInstance(new Object[] { Integer.valueOf(10) });
            hosts.fillTable(items);
            // octets in / out / sum, then packets in / out / sum, of the one TCP frame, 127.0.0.1 to itself
            int octets = frames[1].length;
            String[] columns = { "" + octets, "" + octets, "" + 2 * octets, "1", "1", "2" };
            assertEquals(1, hosts.getRowCount());
            for (int c = 0; c < columns.length; c++) {
                assertEquals(columns[c], hosts.getRow(0).getItemText(3 + c));
            }
        } finally {
            p.destroyForcibly();
            p.waitFor(10, TimeUnit.SECONDS);
        }
    }
}
