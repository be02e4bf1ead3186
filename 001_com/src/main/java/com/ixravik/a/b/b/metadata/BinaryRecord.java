package com.ixravik.a.b.b.metadata;

import com.ixravik.message.slot.Record;
import com.ixravik.net.packet.AddressFormatter;
import com.ixravik.rmi.StatefulNode;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The counters of one hardware address in the <code>StatsCollector</code>:
 * creation order (slot 2), index (slot 3), packets and octets received
 * (slots 4, 6) and sent (slots 5, 7), frames sent in error (slot 8), sent to
 * all stations (slot 9) and to a group (slot 10), and the address as text
 * (slot 11).
 */
public class BinaryRecord
  extends StatefulNode {

  static final long serialVersionUID = 8254871331470325540L;
  private static final int SIZE = 12;
  private static final String[] LABELS = {"", "", "", "", "", "", "", "", "", "", "", ""};

  public BinaryRecord() {

    slots = new Record[SIZE];
  }

  /**
   * @param address the hardware address.
   * @param order the creation order of the entry in its table.
   */
  public BinaryRecord(byte[] address, int order) {

    this();
    setPayload(address.clone());
    slots[2] = new Record(LABELS[2], order, false);
    slots[3] = new Record(LABELS[3], 0L, false);
    for (int i = 4; i <= 10; i++) {
      slots[i] = new Record(LABELS[i]);
    }
    slots[11] = new Record(LABELS[11], AddressFormatter.formatMac(address));
  }

  public static String[] getAttributeNames() {

    return (String[]) LABELS.clone();
  }

  public void setKind(int d) {

    super.setKind(d);
    slots[3].count = d;
  }

  public final byte[] getPayload4() {

    return (byte[]) getPayload();
  }

  public final String getLabel() {

    return slots[11].label;
  }

  public final long getKind2Value() {

    return slots[2].count;
  }

  public final long getLength() {

    return slots[4].count;
  }

  public final long getModified() {

    return slots[5].count;
  }

  public final long getFirstOffset() {

    return slots[6].count;
  }

  public final long getFlags() {

    return slots[7].count;
  }

  public final long getLastOffset() {

    return slots[8].count;
  }

  public final long getOwnerCount() {

    return slots[9].count;
  }

  public final long getSize() {

    return slots[10].count;
  }

  public String getKey() {

    return getClass().getName();
  }

  public void writeExternal(ObjectOutput out)
    throws IOException {

    super.writeExternal(out);
    out.writeObject(getPayload());
    for (int i = 2; i <= 10; i++) {
      out.writeLong(slots[i].count);
    }
    out.writeUTF(slots[11].label);
  }

  public void readExternal(ObjectInput in)
    throws IOException {

    super.readExternal(in);
    try {
      setPayload(in.readObject());
    }
    catch (ClassNotFoundException e) {
      throw new IOException(e.toString());
    }
    slots[2] = new Record(LABELS[2], in.readLong(), false);
    slots[3] = new Record(LABELS[3], in.readLong(), false);
    for (int i = 4; i <= 10; i++) {
      slots[i] = new Record(LABELS[i], in.readLong());
    }
    slots[11] = new Record(LABELS[11], in.readUTF());
  }
}
