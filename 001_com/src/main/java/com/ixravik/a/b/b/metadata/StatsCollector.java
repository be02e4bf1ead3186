package com.ixravik.a.b.b.metadata;

import com.ixravik.base.Table;
import com.ixravik.net.packet.AccessRecord;
import com.ixravik.rmi.EntryTable;

/**
 * The table of hardware addresses (kind 4): each frame is counted for its
 * destination and its source.
 */
public class StatsCollector extends EntryTable {

  static final long serialVersionUID = -3168247738062316207L;
  private static final int SIZE = 4;

  public StatsCollector() {

    super(SIZE);
    index = createIndex();
  }

  /**
   * Returns the entry of the address, adding a new one if it is missing.
   */
  private final BinaryRecord getOrCreateEntry(byte[] address) {

    BinaryRecord rcd = (BinaryRecord) index.get(address);

    if (rcd == null) {
      rcd = new BinaryRecord(address, size() + 1);
      super.addEntry(rcd);
      index.put(address, rcd);
    }
    weight++;
    rcd.setWeight(weight);
    return rcd;
  }

  /**
   * Counts a decoded frame.
   *
   * @param obj the <code>AccessRecord</code> of the frame.
   */
  public final void onUpdate(Object obj) {

    AccessRecord record = (AccessRecord) obj;

    if (!record.hasAddressClass()) {
      return;
    }
    long octets = record.getFrameLength() - record.getOverheadLength();
    BinaryRecord in = getOrCreateEntry(record.getDestination());

    in.slots[4].count++;
    in.slots[6].count += octets;

    BinaryRecord out = getOrCreateEntry(record.getSource());

    out.slots[5].count++;
    out.slots[7].count += octets;
    if (!record.isAllowed()) {
      out.slots[8].count++;
    }
    switch (record.getAddressClass()) {
      case AccessRecord.CLASS_BROADCAST:
        out.slots[9].count++;
        break;
      case AccessRecord.CLASS_MULTICAST:
        out.slots[10].count++;
        break;
      default:
        break;
    }
  }

  protected Table createIndex() {

    return new SixByteKeyTable(this);
  }

  public String getKey() {

    return getClass().getName();
  }
}
