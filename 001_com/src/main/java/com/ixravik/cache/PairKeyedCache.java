/*
 * Counts traffic per source and destination address pair, taking only the outermost payload of
 * each access record. onUpdate finds or creates the pair's entry, adding a packet to slot 4 and
 * bytes to slot 5 when the record is allowed. ByteKeyMap gives a leaf array for the two addresses,
 * and the fourth destination byte selects the entry within it. No type registry is involved, so
 * nested payload layers are ignored.
 */
package com.ixravik.cache;

import com.ixravik.base.Table;
import com.ixravik.net.packet.AccessRecord;
import com.ixravik.net.packet.Packet2;
import com.ixravik.rmi.EntryTable;

public class PairKeyedCache extends EntryTable {
    private transient ByteKeyMap nodeMap;

    private transient HostResolver context;

    static final long serialVersionUID = -5563353410476439550L;

    /**
     * Delegates with a null resolver.
     */
    public PairKeyedCache() { this(null); }

    public PairKeyedCache(HostResolver ctx) {
        super(15);
        context = ctx; 
        nodeMap = new ByteKeyMap(this);
        // The index and the lookup map are the same object, so entries found by getOrCreateEntry
        // are those the inherited table indexes.
        index = nodeMap;
    }

    /**
     * This method returns the indexed node entry of the given address pair. 
     * If not exists, a new entry will be added.
     */
    private final JoinedEnvelope getOrCreateEntry(byte[] macIP, byte[] flagPath) {
        if (macIP == null || flagPath == null )
          return null;
        Object[] daysMap = (Object[])nodeMap.lookupLeaf(macIP, flagPath);
        
        // Masking maps the signed byte to 0..255, e.g. 0xC8 reads as -56 and becomes slot 200, and
        // the destination needs at least four bytes.
        int sc = 0x000000FF & ((int)flagPath[3]);
        JoinedEnvelope rcd = (JoinedEnvelope)daysMap[sc];
        
        if (rcd == null) {
            rcd = new JoinedEnvelope(macIP, flagPath);
            super.addEntry(rcd);
            daysMap[sc] = rcd;
            // Slots 7 and 8 keep the resolver's results for source and destination, looked up only
            // when the entry is new.
            rcd.slots[7] = context.lookup(macIP);
            rcd.slots[8] = context.lookup(flagPath);
        }
        // Bumped on every call, so later-touched pairs get larger weights even when the record is
        // not allowed.
        weight++;
        rcd.setWeight(weight);               
        return rcd;
    }

    /**
     * Updates the counter values of the cache entries for the given 
     * access record. 
     */
    public final void onUpdate(Object obj) {
        if (obj == null)
          return;
        AccessRecord record = (AccessRecord)obj;
        Packet2 curr = record.getPayload();
        // A record without a payload is ignored.
        if (curr != null) {
            JoinedEnvelope rcd = getOrCreateEntry(curr.getSource(), 
              curr.getDestination());
            if (rcd != null && record.isAllowed()){
                rcd.slots[4].count++;
                // Frame length minus overhead, e.g. 1514 - 54 = 1460 bytes.
                rcd.slots[5].count += record.getFrameLength()-record.getOverheadLength();
            }
        }
    }

    /**
     * Creates the index table of this cache.
     * 
     * @return the index table for this cache.
     */
    protected Table createIndex() {
        return new ByteKeyMap(this);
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
                    key = 125;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 49;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        }
        return new String(cs);
    }
}
