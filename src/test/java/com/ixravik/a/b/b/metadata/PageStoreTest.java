package com.ixravik.a.b.b.metadata;

import static org.junit.Assert.assertEquals;

import com.ixravik.base.Counter;
import com.ixravik.event.EventRegistry;
import com.ixravik.net.packet.AccessRecord;
import com.ixravik.rmi.Listener;

import java.util.BitSet;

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
}
