/*
 * Periodically snapshots the owner's server tables at times aligned to multiples of
 * intervalMillis. Each pass fetches the statistics listener and seven tables by number, and sample
 * is called on all of them with one shared timestamp. When owner.entryStore exists, every sample
 * is saved and a message is dispatched through owner.messageRouter. Entries older than
 * owner.oldestTime are then deleted, with one message per deleted time. start sets running before
 * launching, and requestStop or an interrupt ends the loop after the current pass.
 */
package com.ixravik.ui.table;

import com.ixravik.rmi.Listener;
import com.ixravik.a.b.b.metadata.StatsCollector;
import com.ixravik.a.b.b.metadata.PairStatsCollector;
import com.ixravik.cache.SingleKeyedCache;
import com.ixravik.cache.DialogHelper;
import com.ixravik.cache.PairKeyedCache;
import com.ixravik.cache.DualKeyedCache;
import com.ixravik.cache.PrefixTree;

import java.rmi.RemoteException;

// worker thread to take periodic snapshots of information.
class SamplingThread extends Thread {

	private boolean running;

    private final EntryHistory owner;

    // helper functions
    private Class classForName(String clsName) {
        // Turns a checked ClassNotFoundException into the unchecked NoClassDefFoundError, keeping
        // its message.
        try {
            return Class.forName(clsName);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    public void start() {
        this.setName(decrypt(""));
        this.running = true;
        super.start();
    }

    public void run() {
        int mode_9 = RemotePanel.mode;

        long now = System.currentTimeMillis();
        // Rounds up to the next interval boundary: with intervalMillis 60000 and now 125000,
        // nextStop is 180000 and the first sleep is 55000 ms. An exact boundary still waits a full
        // interval, so 120000 gives 180000.
        long nextStop = (1 + (now / owner.intervalMillis))
                * owner.intervalMillis;
        try {
            Thread.sleep(nextStop - now);
        } catch (InterruptedException ie) {
        }
        while (SamplingThread.this.running)

        {
            now = System.currentTimeMillis();
            try {
                // The casts fix which collector type each table number must return. A mismatch
                // throws ClassCastException, which only the RemoteException handler below would
                // not catch, ending the thread.
                Listener rmon = owner.server
                        .getStatistics();
                StatsCollector hosts = (StatsCollector) owner.server
                        .getTable(4);
                PairStatsCollector matrix = (PairStatsCollector) owner.server
                        .getTable(6);
                SingleKeyedCache history = (SingleKeyedCache) owner.server
                        .getTable(14);
                DialogHelper alarms = (DialogHelper) owner.server
                        .getTable(16);
                PairKeyedCache events = (PairKeyedCache) owner.server
                        .getTable(15);
                DualKeyedCache logs = (DualKeyedCache) owner.server
                        .getTable(17);
                PrefixTree capture = (PrefixTree) owner.server
                        .getTable(12);

                // take a sample of every table
                rmon.sample(now);
                hosts.sample(now);
                matrix.sample(now);
                history.sample(now);
                alarms.sample(now);
                events.sample(now);
                logs.sample(now);
                capture.sample(now);

                if (SamplingThread.this.owner.entryStore != null) {
                    // store the samples
                    SamplingThread.this.owner.entryStore.save(rmon,
                            decrypt(""), now);
                    SamplingThread.this.owner.entryStore.save(hosts,
                            decrypt(""), now);
                    SamplingThread.this.owner.entryStore.save(matrix,
                            decrypt(""), now);
                    SamplingThread.this.owner.entryStore.save(history,
                            decrypt(""), now);
                    SamplingThread.this.owner.entryStore.save(alarms,
                            decrypt(""), now);
                    SamplingThread.this.owner.entryStore.save(events,
                            decrypt(""), now);
                    SamplingThread.this.owner.entryStore.save(logs,
                            decrypt(""), now);
                    SamplingThread.this.owner.entryStore.save(capture,
                            decrypt(""), now);

                    Long nmhz = new Long(now);

                    // The class is looked up once and cached in EntryHistory.cachedClass for later
                    // passes and deletions.
                    Class clazz = EntryHistory.cachedClass;
                    if (clazz == null) {
                        clazz = EntryHistory.classForName(decrypt(""));
                        EntryHistory.cachedClass = clazz;
                    }
                    SamplingThread.this.owner.messageRouter.dispatch(
                            clazz.getName(), decrypt(""), nmhz);

                    long[] tmp = SamplingThread.this.owner.entryStore
                            .deleteOlderThan(SamplingThread.this.owner.oldestTime);
                    // A null result means nothing was deleted; otherwise each deleted time gets
                    // its own dispatch.
                    if (null != tmp) {
                        for (int i = 0; i < tmp.length; i++) {

                            Long whence = new Long(tmp[i]);

                            Class c = EntryHistory.cachedClass;
                            if (c == null) {
                                c = EntryHistory.classForName(decrypt(""));
                                EntryHistory.cachedClass = c;
                            }
                            SamplingThread.this.owner.messageRouter.dispatch(
                                    c.getName(),
                                    decrypt(""),
                                    whence);
                        }
                    }
                }
            } catch (RemoteException re) {
                // A remote failure skips the rest of this pass, but the loop still waits for the
                // next boundary.
                re.printStackTrace();
            }
            if (SamplingThread.this.running) {
                try {
                    // The half-interval sleep keeps a pass that woke slightly early from running
                    // again at the same boundary. With interval 60000, a pass ending at 179990
                    // sleeps to 209990, and the next stop becomes 240000, not 180000.
                    Thread.sleep(SamplingThread.this.owner.intervalMillis / 2);
                    now = System.currentTimeMillis();
                    nextStop = (1 + (now / SamplingThread.this.owner.intervalMillis))
                            * SamplingThread.this.owner.intervalMillis;
                    if (SamplingThread.this.running) {
                        Thread
                                .sleep(nextStop - now);
                    }
                } catch (InterruptedException ie) { // bail on
                    // interrupt
                    SamplingThread.this.running = false;
                }

            }
            // In nonzero mode only one pass runs.
            if(mode_9 != 0)
                break;
        }
    }

    // stop after the current pass
    public void requestStop() {
        // Takes effect at the next check of running; a sleep already in progress is not cut short.
        this.running = false;
    }

    // ctor
    SamplingThread(EntryHistory eh) {
        this.owner = eh;
        this.running = false;
    }

    /**
     * XORs each character with one of five keys chosen by index modulo 5, keeping the length.
     */
    private static String decrypt(String text) {

        char x = 6, c[] = text.toCharArray();

        for (int i=0, len=c.length; i < len; i++) {

                switch (i % 5) {

                    case 0: x = 51; break;

                    case 1: x = 45;  break;

                    case 2: x = 37; break;

                    case 3: x = 86; break;

                    default: x = 40;
                }

                c[i] = (char) ((int) c[i] ^ x);
        }
        return new String(c);
    }
}
