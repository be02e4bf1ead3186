package com.ixravik.ui.table;

import com.ixravik.a.b.b.metadata.HistoryTable;
import com.ixravik.a.b.b.metadata.PageStore;
import com.ixravik.cache.HistoryLog;
import com.ixravik.core.data.store.metadata.DialogWindow;
import com.ixravik.event.EventRegistry;
import com.ixravik.rmi.ScheduleSettings;

import java.awt.Window;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Run in a child JVM by the server tests. "main Class" runs the main of a server; "server file port folder"
 * creates the parts of an RmonServer replaying the file, as its constructor does once the checks pass,
 * binds its RMON and report agents in a registry on the port and starts them as activate() does. Each
 * window that shows is printed and closed, as a person would close the error and refusal dialogs.
 */
public class ServerChild {

    public static void main(String[] args) throws Exception {
        closeWindows();
        if (args[0].equals("main")) {
            Class.forName(args[1]).getMethod("main", new Class[] { String[].class })
                    .invoke(null, new Object[] { new String[0] });
            return;
        }
        // RmonServer(file, false) and activate(), step by step: the server's own history cache,
        // new DiskCache(), stops on its hidden folder name, so the cache takes the folder given here
        EventRegistry messageHub = new EventRegistry();
        PageStore store = new PageStore(messageHub);
        HistoryLog history = new HistoryLog(messageHub);
        DialogWindow.setHandlers(store, history);
        PacketSniffer poller = new PacketSniffer(args[1], false);
        RecordingThread scheduler = new RecordingThread(poller, store, history);
        EntryTableServer rmonAgent = new EntryTableServer(store, history);
        EntryHistory reportAgent = new EntryHistory(rmonAgent, new DiskCache(args[3]), messageHub);
        ScheduleSettings configuration = ScheduleSettings.load();
        configuration.setInterval(1000);
        reportAgent.setIntervalMillis((int) configuration.getInterval());
        reportAgent.setOldestTime(configuration.getExpiry());
        rmonAgent.add(new HistoryTable(150, 2, "", ""));
        Registry registry = LocateRegistry.createRegistry(Integer.parseInt(args[2]));
        registry.rebind("RmonAgent", rmonAgent);
        registry.rebind("ReportAgent", reportAgent);
        scheduler.start();
        reportAgent.startTimer();
        store.cache.startCleanup();
        System.out.println("READY");
        Thread.sleep(Long.MAX_VALUE);
    }

    static void closeWindows() {
        Thread closer = new Thread() {
            public void run() {
                Set seen = new HashSet();
                while (true) {
                    Window[] windows = Window.getWindows();
                    for (int i = 0; i < windows.length; i++) {
                        final Window w = windows[i];
                        if (w.isShowing() && seen.add(w)) {
                            System.out.println("shown " + w.getClass().getName());
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    w.dispose();
                                }
                            });
                        }
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        closer.setDaemon(true);
        closer.start();
    }

    /** Writes frames in the file format that RecordingThread records and ReplayThread replays. */
    static void writeRecording(File file, byte[][] frames) throws IOException {
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        long time = System.currentTimeMillis();
        for (int i = 0; i < frames.length; i++) {
            out.writeLong(time + i * 10);
            out.writeInt(frames[i].length);
            out.write(frames[i]);
        }
        out.close();
    }

    /** Starts this class in a child JVM in the directory, its output going to the file. */
    static Process start(File dir, File out, String[] args) throws IOException {
        List command = new ArrayList();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.add("-Djava.rmi.server.hostname=127.0.0.1");
        command.add("-cp");
        String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
        StringBuffer cp = new StringBuffer();
        for (int i = 0; i < entries.length; i++) {
            cp.append(i == 0 ? "" : File.pathSeparator).append(new File(entries[i]).getAbsolutePath());
        }
        command.add(cp.toString());
        command.add(ServerChild.class.getName());
        for (int i = 0; i < args.length; i++) {
            command.add(args[i]);
        }
        return new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(out).start();
    }
}
