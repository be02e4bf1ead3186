package com.ixravik.cache;

import com.ixravik.base.Logger;
import com.ixravik.base.Table;
import com.ixravik.net.packet.AccessRecord;
import com.ixravik.net.packet.Packet2;
import com.ixravik.rmi.EntryTable;
import com.ixravik.rmi.StatefulNode;
import java.util.Enumeration;
import java.util.Vector;

public class DualKeyedCache extends EntryTable {
    private transient ArrayTrieCache10 nodeMap;

    private transient HostResolver context;

    private static transient TrieIndex registry;

    static final long serialVersionUID = -1593177834524053514L;

    public DualKeyedCache() {
        super(17);
    }

    
    /**
     * Construct a cache on the given resolver. The type registry is shared 
     * by all instances and is only set by the first one.
     */
    public DualKeyedCache(HostResolver ctx, TrieIndex rcd) {
        super(17);
        Logger.showErrorDialog(ctx!=null,
        decode(""));
        context = ctx;
        nodeMap = new ArrayTrieCache10(this);
        index = nodeMap;        
        if (registry != null)
          return;
        Logger.showErrorDialog(rcd != null,
        decode(""));
        registry = rcd;
    }

    /**
     * This method returns the indexed node entry of the given address pair 
     * and type path. If not exists, a new entry will be added.
     */
    private final SealedEnvelope getOrCreateEntry(byte[] macIP,  
    byte[] flagPath, int[] regCode) {
        if (macIP == null || flagPath == null || regCode == null)
          return null;
        
        SealedEnvelope rcd = null;
        FolderEntry typeCode = (FolderEntry)registry.lookupValue(regCode);
        if (typeCode == null)
          return rcd;
        
        int tc = typeCode.getId();
        Object[] daysMap = (Object[])nodeMap.getOrCreateBucket(tc, macIP, flagPath);
        
        int sc = 0x000000FF & ((int)flagPath[3]);
        rcd = (SealedEnvelope)daysMap[sc];
        if (rcd == null) {
            rcd = new SealedEnvelope(macIP, flagPath, tc, tc);
            super.addEntry(rcd);
            daysMap[sc] = rcd;
            rcd.slots[8] = context.lookup(macIP);
            rcd.slots[9] = context.lookup(flagPath);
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
        if (obj == null)
          return;
        AccessRecord record = (AccessRecord)obj;
        Packet2 curr = record.getPayload();
        if (curr == null)
          return;
        byte[] Orig = curr.getSource();
        byte[] Resp = curr.getDestination();
        while (curr != null) {
            SealedEnvelope rcd = getOrCreateEntry(Orig, Resp, curr.getTypePath());
            if (rcd != null && record.isAllowed()){
                rcd.slots[2].count++;
                rcd.slots[3].count += record.getFrameLength()-record.getOverheadLength();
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
        return new ArrayTrieCache10(this);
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
        
        int hn = fn;
        if (fn > 0) {
            hn = 0;
            for (int i=0; i<as.length && hn<fn; i++) {
                SealedEnvelope r = (SealedEnvelope)as[i];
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
            switch (i % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 106;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        }
        return new String(cs);
    }
}
