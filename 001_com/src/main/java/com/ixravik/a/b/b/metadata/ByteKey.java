package com.ixravik.a.b.b.metadata;

import com.ixravik.base.Logger;
import com.ixravik.message.slot.Record;
import com.ixravik.net.packet.AddressFormatter;
import com.ixravik.rmi.StatefulNode;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * An object of this class holds a pair of byte keys and their counters.
 */
public class ByteKey
    extends StatefulNode {

  static final long serialVersionUID = -4467904431232370640L;
  private static final int SIZE = 7;
  private byte[] keyA = null;
  private byte[] keyB = null;

  public static final int TYPE_ONE = 1;
  public static final int TYPE_TWO = 2;
  public static final int TYPE_THREE = 3;
  public static final int TYPE_FOUR = 4;
  public static final int TYPE_FIVE = 5;
  public static final int TYPE_SIX = 6;

  private static final String[] LABELS = {
      "", decode(""), decode(""),
      decode(""), decode(""), decode(""), decode("")};


  /**
   * Create an empty key, to be read from a stream.
   */
  public ByteKey() {

    slots = new Record[SIZE];
  }

  /**
   * Create a key from two byte arrays.
   *
   * @param a_ the first key.
   * @param b_ the second key.
   */
  public ByteKey(byte[] a_ , byte[] b_) {

    keyA = (byte[]) a_.clone();
    keyB = (byte[]) b_.clone();
    byte[] b = new byte[a_.length + b_.length];

    System.arraycopy(a_, 0, b, 0, a_.length);
    System.arraycopy(b_, 0, b, a_.length, b_.length);

    setPayload(b);
    slots = new Record[SIZE];

    slots[3] = new Record(LABELS[3], 0L, false);
    slots[4] = new Record(LABELS[4]);
    slots[5] = new Record(LABELS[5]);
    slots[6] = new Record(LABELS[6]);

  }


  /**
   * Set the kind of the index.
   */
  public void setKind(int d) {

    super.setKind(d);

    slots[3].count = d;
  }

  public final long getLastAccess() {

    return slots[6].count;
  }

  public final long getBytesRead() {

    return slots[5].count;
  }

  public final long getHits() {

    return slots[4].count;
  }

  /**
   * Get the first key of the pair.
   *
   * @return the first key.
   */
  public final byte[] getKeyA() {

    return keyA;
  }


  /**
   * Get the second key of the pair.
   *
   * @return the second key.
   */
  public final byte[] getKeyB() {

    return keyB;
  }

 public String getKey() {

    return decode("");
  }

  public static String[] getLabels() {

    return (String[]) LABELS.clone();
  }

  public static String getLabel(int n) {

    try {

      return LABELS[n];
    }
    catch (IndexOutOfBoundsException _e) {

      Logger.showErrorDialog(false, decode("") + n);
    }
    return null;
  }

  /**
   * Create a string representation of the object.
   */
  public String toString() {

    String s_ = "" + getKind() + decode("");
    s_ += AddressFormatter.formatMac(keyA) + decode("");
    s_ += AddressFormatter.formatMac(keyB) + decode("");
    s_ += slots[4].count + decode("");
    s_ += slots[5].count + decode("");
    s_ += slots[6].count;

    return s_;
  }

  /**
   * Write the index to a stream.
   *
   * @param out_ the stream to write the index.
   */
  public void writeExternal(ObjectOutput out_)
      throws IOException {

    super.writeExternal(out_);
    out_.writeObject(keyA);
    out_.writeObject(keyB);
    out_.writeInt((int) slots[3].count);
    out_.writeLong(slots[4].count);
    out_.writeLong(slots[5].count);
    out_.writeLong(slots[6].count);
  }


  /**
   * Read the index from a stream.
   *
   * @param in_ the stream to read the index.
   */
  public void readExternal(ObjectInput in_)
      throws IOException {

    super.readExternal(in_);
    try {

      keyA = (byte[]) in_.readObject();
      keyB = (byte[]) in_.readObject();
    }
    catch (ClassNotFoundException _ex) {
    }
    byte[] b_ = new byte[12];

    System.arraycopy(keyA, 0, b_, 0, 6);
    System.arraycopy(keyB, 0, b_, 6, 6);
    setPayload(b_);
    slots[3] = new Record(LABELS[3], in_.readInt(), false);
    slots[4] = new Record(LABELS[4], in_.readLong());
    slots[5] = new Record(LABELS[5], in_.readLong());
    slots[6] = new Record(LABELS[6], in_.readLong());
  }
  private static String decode(String p_orig) { 

    char[] b = p_orig.toCharArray();
    int i = 0;
    int l = b.length;
    // XOR each character with a key that repeats every five positions
    while (i < l) { 
      int key;
      switch (i % 5) {
        case 0:
          key = 40;
          break;
        case 1:
          key = 99;
          break;
        case 2:
          key = 111;
          break;
        case 3:
          key = 33;
          break;
        default:
          key = 66;
          break;
      }
      b[i] ^= key;
      i++;
    }
    return new String(b);
  }
}
