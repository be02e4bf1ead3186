package com.ixravik.a.b.b.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravik.base.Counter;
import com.ixravik.cache.HistoryLog;
import com.ixravik.core.data.store.metadata.DialogWindow;
import com.ixravik.event.EventRegistry;
import com.ixravik.net.packet.AccessRecord;
import com.ixravik.rmi.Listener;
import com.ixravik.rmi.MessageListener2;

import java.util.BitSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class PageStoreTest {

    private final PageStore store = new PageStore(new EventRegistry());
    private final AccessRecord frame = new AccessRecord(new BitSet());

    private void count(int destination, int source, int length) {
        byte[] data = new byte[length];
        for (int i = 0; i < 6; i++) {
            data[i] = (byte) destination;
            data[6 + i] = (byte) source;
        }
        data[0] = (byte) (destination == 0xff ? 0xff : destination == 1 ? 0x01 : 0x00);
        data[12] = 0x08;
        frame.setData(data, 0, length);
        store.statsTable.onUpdate(frame);
        store.hostTable.onUpdate(frame);
    }

    /** Frames are counted by their size on the wire (check sequence added) and by their destination class. */
    @Test
    public void statisticsCountSizesAndDestinations() {
        count(2, 3, 40);      // 44 on the wire: undersized, not in the size histogram
        count(2, 3, 60);      // 64
        count(0xff, 3, 200);  // broadcast, 204
        count(1, 3, 1514);    // multicast, 1518
        Listener stats = store.statsTable;
        assertEquals(4, stats.getCounter5());
        assertEquals(40 + 60 + 200 + 1514, stats.getBytes());
        assertEquals(1, stats.getCounter9());
        assertEquals(1, stats.getCounter14());
        assertEquals(1, stats.getCounter16());
        assertEquals(1, stats.getCounter19());
        assertEquals(1, stats.getCounter6());
        assertEquals(1, stats.getCounter7());
        store.reset();
        assertEquals(0, store.statsTable.getCounter5());
        assertEquals(0, store.hostTable.size());
    }

    /** A client reading the host table again gets only the hosts changed since its last read. */
    @Test
    public void hostsChangedSinceLastRead() {
        Counter last = new Counter();
        count(2, 3, 100);
        assertEquals(2, store.hostTable.getEntriesAfter(last).length);
        assertEquals(0, store.hostTable.getEntriesAfter(last).length);
        count(2, 4, 100);
        BinaryRecord[] changed = new BinaryRecord[2];
        System.arraycopy(store.hostTable.getEntriesAfter(last), 0, changed, 0, 2);
        assertEquals(3, store.hostTable.size());
        for (int i = 0; i < changed.length; i++) {
            assertEquals(true, changed[i].getPayload4()[5] != 3);
        }
    }

    /**
     * An alarm on the change of the frame count, sampled every second, that may rise at startup: its first
     * sample only takes the baseline, the next one is checked and, with frames counted between, rises.
     */
    @Test
    public void deltaAlarmRisesAfterItsBaselineSample() throws Exception {
        DialogWindow.setHandlers(store, new HistoryLog(new EventRegistry()));
        DialogWindow alarm = new DialogWindow(PageStore.KIND_STATISTICS, null, 5, 1, 2, 1, 1L, 0L, 1, 0, 0, 0, "", "", true);
        try {
            store.cache.addEntry(alarm);
        } catch (NoClassDefFoundError hiddenTopic) {
            // the table's own notice of the new alarm loads a hidden class name (README); the alarm is started
        }
        final CountDownLatch raised = new CountDownLatch(1);
        alarm.subscribe(new MessageListener2() {
            public void messageReceived(String group, String site, Object message) {
                raised.countDown();
            }
        });
        try {
            for (int i = 0; i < 100; i++) {
                count(2, 3, 60);
                if (raised.await(100, TimeUnit.MILLISECONDS)) {
                    break;
                }
            }
            assertEquals(0, raised.getCount());
            assertTrue(alarm.getTime() > 0);
        } finally {
            alarm.clearPending();
        }
    }
}
