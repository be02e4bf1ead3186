/*
 * Keeps traffic counters per address and protocol type, fed one access record at a time through
 * onUpdate. For each nested payload layer, the layer's type path is looked up in the shared static
 * registry to get a type id. The trie then gives a bucket for that type id and address, and the
 * fourth address byte picks the entry slot inside it, where a missing entry is created. Every
 * lookup stamps the entry with a rising weight. refreshWith later trims the table to chosen keys
 * plus top-ranked entries of visible types and rebuilds both the entry table and the trie index.
 */
package com.ixravik.cache;

import com.ixravik.base.Logger;
import com.ixravik.base.Table;
import com.ixravik.net.packet.AccessRecord;
import com.ixravik.net.packet.Packet2;
import com.ixravik.rmi.EntryTable;
import com.ixravik.rmi.StatefulNode;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DialogHelper extends EntryTable {
    private transient ArrayTrieCache6 nodeMap;

    private transient HostResolver context;

    private static transient TrieIndex registry;

    static final long serialVersionUID = 3486871658737463587L;

    /**
     * Leaves the resolver and trie unset and does not assign index, unlike the two-argument
     * constructor.
     */
    public DialogHelper() {
        super(16);
        nodeMap=null; context=null;
        entries = new Hashtable();
    }

    /**
     * Construct a cache on the given resolver. The type registry is shared 
     * by all instances and is only set by the first one.
     */
    public DialogHelper(HostResolver ctx, TrieIndex rcd) {
        super(16);
        Logger.showErrorDialog(ctx!=null,
        decode(""));
        context = ctx;
        nodeMap = new ArrayTrieCache6(this);
        // Sharing the trie as the inherited index lets refreshWith re-register entries in the same
        // structure getOrCreateEntry reads.
        index = nodeMap;
        // Once any instance has set the static registry, the rcd argument of every later instance
        // is ignored.
        if (registry != null)
          return;
        Logger.showErrorDialog(rcd != null,
        decode(""));
        registry = rcd;
    }

    /**
     * This method returns the indexed node entry of the given address and 
     * type path. If not exists, a new entry will be added.
     */
    private final Registration getOrCreateEntry(byte[] macIP, int[] regCode) {
        if (macIP == null || regCode == null)
          return null;
        
        Registration rcd = null;
        // An unknown type path yields null, so onUpdate counts nothing for that layer.
        FolderEntry typeCode = (FolderEntry)registry.lookupValue(regCode);
        if (typeCode == null)
          return rcd;
        
        int tc = typeCode.getId();
        Object[] daysMap = (Object[])nodeMap.getOrCreateBucket(tc, macIP);
        
        // Masking turns the signed byte into 0..255, e.g. byte -1 (0xFF) selects slot 255 instead
        // of a negative index, and requires an address of at least four bytes.
        int sc = 0x000000FF & ((int)macIP[3]);
        rcd = (Registration)daysMap[sc];
        if (rcd == null) {
            rcd = new Registration(macIP, tc, tc);
            super.addEntry(rcd);
            daysMap[sc] = rcd;
            // Slot 9 holds the resolver's result for the address, fetched once when the entry is
            // created.
            rcd.slots[9] = context.lookup(macIP);
        }
        // The weight rises on every lookup, even when the record is not allowed, so recently
        // touched entries carry the highest weights.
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
        Packet2 curr = record.getPayload();
        if (curr == null)
          return;
        
        // Both addresses come from the outermost packet and are reused for every nested layer.
        byte[] Orig = curr.getSource();
        byte[] Resp = curr.getDestination();
        // Each layer's own type path selects a separate entry, so one record is counted once per
        // known layer type.
        while (curr != null) {
            int[] regCode = curr.getTypePath();
            Registration rcd = getOrCreateEntry(Resp, regCode);
            // Destination entries count packets in slot 2 and bytes in slot 4, while source
            // entries use slots 3 and 5.
            if (rcd != null && record.isAllowed()) {
                rcd.slots[2].count++;
                // Bytes counted are frame length minus overhead, e.g. 1514 - 54 = 1460.
                rcd.slots[4].count += record.getFrameLength()-record.getOverheadLength();
            }
            
            rcd = getOrCreateEntry(Orig, regCode);
            if (rcd != null && record.isAllowed()) {
                rcd.slots[3].count++;
                rcd.slots[5].count += record.getFrameLength()-record.getOverheadLength();
            }
            curr = curr.getPayload();
        }
    }

    /**
     * Creates the index table of this cache.
     * 
     * @return the index table for this cache.
     */
    protected Table createIndex() {
        return new ArrayTrieCache6(this);
    }


    /**
     * Keeps only the entries of the given keys and of the first entries of 
     * the given column whose type is not hidden, and rebuilds the table.
     */
    public void refreshWith(int fn, int range, java.lang.Object[] keys) {
        StatefulNode[] as = null;
        Vector head = new Vector();
        if (keys != null) {
            for (int i=0; i<keys.length; i++)
              head.addElement(keys[i]);
        }
        as = sortByColumn(range);
        
        // With fn at zero or below, no ranked entries are added and only the explicit keys
        // survive.
        int hn = fn;
        if (fn > 0) {
            hn = 0;
            // Walks the entries sorted by the range column until fn visible entries are collected,
            // and hidden or unregistered types are skipped without counting toward fn.
            for (int i=0; i<as.length && hn<fn; i++) {
                Registration r = (Registration)as[i];
                // The attempts value serves as the registry id of the entry's type.
                int ref = r.getAttempts();
                FolderEntry rcd = (FolderEntry)registry.getEntry(ref);
                if (rcd != null && !rcd.isHidden()) {
                    hn ++;
                    head.addElement(r.getPayload());
                }
            }
        }
        
        Vector tmp = new Vector();
        Object t = null;
        for (Enumeration e=head.elements(); e.hasMoreElements(); ) {
            t = e.nextElement();
            // Keys with no current entry are dropped here, before the table is cleared.
            if ((t=super.getEntryByKey(t)) != null)
              tmp.addElement(t);
        }
        //move
        clearEntries();
        Enumeration e = tmp.elements();
        while (e.hasMoreElements()) {
            StatefulNode node = (StatefulNode)e.nextElement();
            super.putEntry(node.getKind(), node);
            if (index != null) {
                Object v = node.getPayload();
                if (v != null)
                  index.put(v, node);
            }
        }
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
            // Position 7, for example, gives 7 % 5 = 2 and key 31.
            switch (i % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 88;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        }
        return new String(cs);
    }
}
