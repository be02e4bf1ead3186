package com.ixravik.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import appletviewer.AppletViewer;

import com.ixravik.rmi.MonitorService;
import com.ixravik.rmi.ReportAgent;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.ScheduleSettings;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The monitor client against a server on localhost: the server runs in a child JVM as the server
 * tests run it (ServerChild: the parts of an RmonServer, behind the licence check), replaying a few
 * recorded frames; the client runs in the example applet host.
 */
public class MonitorClientTest {

    private static File dir;
    private static Process server;
    private static RmonAgent agent;
    private static ReportAgent report;

    @BeforeClass
    public static void startServer() throws Exception {
        dir = Files.createTempDirectory("monitor-client").toFile();
        byte[][] frames = new byte[4][];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new byte[60 + i];
            for (int b = 0; b < 6; b++) {
                frames[i][b] = (byte) 0xff;          // broadcast destination
                frames[i][6 + b] = (byte) (b + 2);   // source
            }
            frames[i][12] = 0x08;
            frames[i][13] = 0x06;
        }
        File recording = new File(dir, "frames.rec");
        ServerChild.writeRecording(recording, frames);
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        File out = new File(dir, "server.out");
        File cache = new File(dir, "cache");
        cache.mkdir();
        server = ServerChild.start(dir, out,
                new String[] { "server", recording.getPath(), "" + port, cache.getPath() });
        String output = "";
        for (int i = 0; i < 300 && !output.contains("READY"); i++) {
            Thread.sleep(100);
            output = new String(Files.readAllBytes(out.toPath()));
        }
        assertTrue(output, output.contains("READY"));
        Registry registry = LocateRegistry.getRegistry("127.0.0.1", port);
        agent = (RmonAgent) registry.lookup("RmonAgent");
        report = (ReportAgent) registry.lookup("ReportAgent");
        for (int i = 0; i < 300 && agent.getStatistics().getCounter5() < frames.length; i++) {
            Thread.sleep(100);
        }
        assertEquals(frames.length, agent.getStatistics().getCounter5());
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.destroy();
        }
    }

    /**
     * The host creates the applet and calls init and start; init meets its check of a hidden class
     * name (refusal dialog, connect button disabled). The session that ConnectListener makes from
     * the server's agents reads the server's name table, then its first screen stops where
     * RemotePanel exports itself: the static RemotePanel_Stub looks up hidden class names.
     */
    @Test
    public void connectStopsAtHiddenNames() throws Exception {
        final LauncherApplet applet = new LauncherApplet();
        final AppletViewer viewer = new AppletViewer(applet, new URL("http://localhost/"));
        Thread host = new Thread() {
            public void run() {
                viewer.run();
            }
        };
        host.start();
        Dialog refusal = waitForDialog();
        assertNotNull(refusal);
        refusal.dispose();
        host.join(10000);
        try {
            assertFalse(applet.button.isEnabled());
            assertNotNull(applet.frame);

            assertTrue(agent.getTable(11) instanceof com.ixravik.cache.TrieIndex);
            try {
                applet.monitorSession = new MonitorSession(agent, report, null, applet.button);
                fail("a screen was exported");
            } catch (NoClassDefFoundError e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                assertTrue(trace.toString(), trace.toString().contains("RemotePanel_Stub.<clinit>"));
                assertTrue(trace.toString(), trace.toString().contains("RemotePanel.<init>"));
            }
        } finally {
            applet.frame.dispose();
            viewer.close();
        }
    }

    /**
     * A profile edited in ProfileDialog, for the server's agent: the dialog offers its main list,
     * and building the selected profile stops on the emptied (hidden) table of profile kinds.
     */
    @Test
    public void profileStopsAtEmptiedKinds() {
        ProfileDialog dialog = new ProfileDialog(agent, new DataSink());
        try {
            assertTrue(dialog.mainList.getItemCount() > 0);
            dialog.mainList.select(0);
            dialog.buildSelection();
            fail("a profile was built");
        } catch (ArrayIndexOutOfBoundsException e) {
            assertEquals("ProfileDialog", e.getStackTrace()[0].getClassName().replaceAll(".*\\.", ""));
        } finally {
            dialog.dispose();
        }
    }

    /**
     * The session's configuration buttons: refresh shows the server's schedule (weekly, Friday,
     * 22h); an edit opens the panel in a dialog and, once it is closed, sends the schedule shown.
     */
    @Test
    public void configurationRefreshAndEdit() throws Exception {
        final ScheduleSettings onServer = new ScheduleSettings();
        onServer.scheduleWeekly(ScheduleSettings.FRIDAY, 22);
        final ScheduleSettings[] sent = new ScheduleSettings[1];
        MonitorService service = (MonitorService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { MonitorService.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getConfiguration")) {
                            return onServer;
                        }
                        sent[0] = (ScheduleSettings) args[0];
                        return null;
                    }
                });
        ConfigPanel panel = new ConfigPanel(service);
        ConfigListener listener = new ConfigListener(panel);
        listener.actionPerformed(new ActionEvent(panel.refreshButton, ActionEvent.ACTION_PERFORMED, ""));
        assertTrue(panel.configuration == onServer);

        Thread closer = new Thread() {
            public void run() {
                try {
                    waitForDialog().dispose();
                } catch (InterruptedException e) {
                }
            }
        };
        closer.start();
        listener.actionPerformed(new ActionEvent(panel.editButton, ActionEvent.ACTION_PERFORMED, ""));
        assertEquals(ScheduleSettings.MODE_WEEKLY, sent[0].getMode());
        assertEquals(ScheduleSettings.FRIDAY, sent[0].getWeekday());
        assertEquals(22, sent[0].getHour());
        assertEquals(onServer.getInterval(), sent[0].getInterval());
    }

    private static Dialog waitForDialog() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Window[] windows = Window.getWindows();
            for (int w = 0; w < windows.length; w++) {
                if (windows[w] instanceof Dialog && windows[w].isShowing()) {
                    return (Dialog) windows[w];
                }
            }
            Thread.sleep(50);
        }
        return null;
    }
}
