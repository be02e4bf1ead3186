package com.ixravik.cache;

import com.ixravik.base.Table;
import com.ixravik.net.packet.AccessRecord;
import com.ixravik.net.packet.Packet2;
import com.ixravik.rmi.EntryTable;

/**
 * <p><code>SingleKeyedCache</code> is the cache keyed by a single address. 
 * Each access record is counted for both its source and its destination.</p>
 */
public class SingleKeyedCache extends EntryTable {
    private transient ArrayTrieCache4 nodeMap;

    private transient HostResolver context;

    static final long serialVersionUID = 9141131941906907715L;

    public SingleKeyedCache() { this(null); }

    public SingleKeyedCache(HostResolver ctx) {
        super(14);
        context = ctx;
        nodeMap = new ArrayTrieCache4(this);
        index = nodeMap;
    }

    /**
     * This method returns the indexed node entry of the given address. 
     * If not exists, a new entry will be added.
     */
    private final TimedRecord getOrCreateEntry(byte[] macIP) {
        if (macIP == null)
          return null;
        
        Object[] daysMap = (Object[])nodeMap.getOrCreateBucket(macIP);
        
        int sc = 0x000000FF & ((int)macIP[3]);
        TimedRecord rcd = (TimedRecord)daysMap[sc];
        
        if (rcd == null) {
            rcd = new TimedRecord(macIP);
            super.addEntry(rcd);
            daysMap[sc] = rcd;
            rcd.slots[9] = context.lookup(macIP);
        }
        weight++;
        rcd.setWeight(weight);               
        return rcd;
    }

    /**
     * Updates the counter values of the cache entries for the given 
     * access record. 
     */
    public final void onUpdate(Object obj) {
        AccessRecord record = (AccessRecord)obj;
        Packet2 request = record.getPayload();
        TimedRecord dialog = getOrCreateEntry(request.getDestination());
        
        if (dialog != null && record.isAllowed()){
            dialog.slots[3].count++;
            dialog.slots[5].count += record.getFrameLength()-record.getOverheadLength();
        }
        TimedRecord rcd = getOrCreateEntry(request.getSource());
        
        if (rcd != null && record.isAllowed()){         
            rcd.slots[4].count++;
            rcd.slots[6].count += record.getFrameLength()-record.getOverheadLength();
            if (record.getAddressClass() != 2)
              rcd.slots[7].count++;
        }
    }

    /**
     * Creates the index table of this cache.
     * 
     * @return the index table for this cache.
     */
    protected Table createIndex() {
        return new ArrayTrieCache4(this);
    }

    public String getKey() {
        
        return decode("");
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        int i = 0;
        while (i < cs.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 95;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        }
        return new String(cs);
    }
}
