package com.ixravik.a.b.b.metadata;

import com.ixravik.base.Table;
import com.ixravik.net.packet.AccessRecord;
import com.ixravik.rmi.EntryTable;

/**
 * The table of source and destination hardware address pairs (kind 6).
 */
public class PairStatsCollector extends EntryTable {

  static final long serialVersionUID = 5537103427750941892L;
  private static final int SIZE = 6;

  public PairStatsCollector() {

    super(SIZE);
    index = createIndex();
  }

  /**
   * Counts a decoded frame for its address pair.
   *
   * @param obj the <code>AccessRecord</code> of the frame.
   */
  public final void onUpdate(Object obj) {

    AccessRecord record = (AccessRecord) obj;

    if (!record.hasAddressClass()) {
      return;
    }
    ByteKey key = new ByteKey(record.getSource(), record.getDestination());
    ByteKey rcd = (ByteKey) index.get(key.getPayload());

    if (rcd == null) {
      rcd = key;
      super.addEntry(rcd);
      index.put(rcd.getPayload(), rcd);
    }
    weight++;
    rcd.setWeight(weight);
    rcd.slots[4].count++;
    rcd.slots[5].count += record.getFrameLength() - record.getOverheadLength();
    if (!record.isAllowed()) {
      rcd.slots[6].count++;
    }
  }

  protected Table createIndex() {

    return new TwelveByteKeyTable(this);
  }

  public String getKey() {

    return getClass().getName();
  }
}
