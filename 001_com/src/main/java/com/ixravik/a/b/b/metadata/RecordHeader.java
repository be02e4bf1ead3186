package com.ixravik.a.b.b.metadata;

import com.ixravik.base.Logger;
import com.ixravik.message.slot.Record;
import com.ixravik.rmi.StatefulNode;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * An object to represent the header for an entry in the cache.
*/
public class RecordHeader
  extends StatefulNode {

  static final long serialVersionUID = -2520871777383506307L;
  public static final int TYPE_NONE = 0;
  public static final int TYPE_READ = 1;
  public static final int TYPE_WRITE = 2;
  public static final int TYPE_DELETE = 3;
  public static final int TYPE_ADMIN = 4;
  public static final int TYPE_OTHER = 5;

  private static final int MAX_AGE = 5;

  private ProcessTask source = null;
  private int flags = TYPE_NONE;
  private static final String[] LABELS = {"", decode(""), decode(""), decode(""), decode("")};

  public RecordHeader(ProcessTask task) {

    Logger.showErrorDialog(task != null, decode(""));
    source = (ProcessTask)task.clone();
    slots = new Record[MAX_AGE];
    if (task != null) {
      slots[1] = new Record(LABELS[1], task.getKind(), false);
      slots[4] = new Record(LABELS[4], task.getName());
    }
    else {
      slots[1] = new Record(LABELS[1], 0L, false);
      slots[4] = new Record(LABELS[4], "");
    }
    slots[2] = new Record(LABELS[2], 0L, false);
    slots[3] = new Record(LABELS[3], System.currentTimeMillis(), false);
    flags = TYPE_NONE;
  }

  public RecordHeader() {

    slots = new Record[MAX_AGE];
  }

  public final long getStamp() {
    return slots[2].count;
  }

  public final long getExpiry() {
    return slots[1].count;
  }

  public final long getAccessTime() {
    return slots[3].count;
  }

 public void setKind(int d) {

   super.setKind(d);
   slots[2].count = d;
  }

  public void setFlags(int n) {

    flags = n;
  }

  public int getFlags() {

    return flags;
  }

  public ProcessTask getSource() {

    return source;
  }

   /**
    * Write the cache entry to a stream.
    *
    * @param out the stream to write the entry to.
    */
  public void writeExternal(ObjectOutput out)
    throws IOException {

    super.writeExternal(out);

    out.writeLong(slots[1].count);
    out.writeLong(slots[2].count);
    out.writeLong(slots[3].count);
    out.writeUTF(slots[4].label);
    out.writeInt(flags);
    out.writeObject(source);
  }

  /**
   * Read the cache entry from a stream.
   *
   * @param in the stream to read the entry.
   * @exception IOException
   */
  public void readExternal(ObjectInput in)
    throws IOException {

    super.readExternal(in);

    slots[1] = new Record(LABELS[1], in.readLong(), false);
    slots[2] = new Record(LABELS[2], in.readLong(), false);
    slots[3] = new Record(LABELS[3], in.readLong(), false);
    slots[4] = new Record(LABELS[4], in.readUTF());
    flags = in.readInt();
    try {

      source = (ProcessTask)in.readObject();
    }
    catch(ClassNotFoundException e) {
    }
  }

   /**
    * Get the name of the entry.
    */
  public final String getName() {

    return slots[4].label;
  }

  public String getKey() {

    return decode("");
  }

  /**
   * Create a string representation of the object.
   *
   * @return the string representation of the object.
   */
  public String toString() {

    StringBuffer sb = new StringBuffer();

    sb.append(getStamp());
    sb.append(decode(""));
    sb.append(getExpiry());
    sb.append(decode(""));
    sb.append(getAccessTime());
    sb.append(decode(""));
    sb.append(getName());

    return sb.toString();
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
          key = 1;
          break;
        case 1:
          key = 6;
          break;
        case 2:
          key = 19;
          break;
        case 3:
          key = 117;
          break;
        default:
          key = 116;
          break;
      }
      b[i] ^= key;
      i++;
    }
    return new String(b);
  }
}
