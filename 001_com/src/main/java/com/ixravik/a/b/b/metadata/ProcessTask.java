package com.ixravik.a.b.b.metadata;

import com.ixravik.message.slot.Record;
import com.ixravik.rmi.StatefulNode;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * An event that the alarms of the server refer to by its id, kept in the
 * <code>LogCache</code>: its name (slot 1) and the kind of the last change
 * of the entry (0 added, 1 updated, 2 removed).
 */
public class ProcessTask
  extends StatefulNode {

  static final long serialVersionUID = 3076633250612004117L;
  private static final int SIZE = 2;
  private static final String[] LABELS = {"", ""};

  private int retryCount = 0;

  public ProcessTask() {

    slots = new Record[SIZE];
    slots[1] = new Record(LABELS[1], "");
  }

  /**
   * @param name the name of the event.
   */
  public ProcessTask(String name) {

    this();
    slots[1].label = name;
  }

  public final String getName() {

    return slots[1].label;
  }

  /**
   * @param n the kind of the last change of the entry.
   */
  public void setRetryCount(int n) {

    retryCount = n;
  }

  public int getRetryCount() {

    return retryCount;
  }

  public String getKey() {

    return getClass().getName();
  }

  public void writeExternal(ObjectOutput out)
    throws IOException {

    super.writeExternal(out);
    out.writeUTF(slots[1].label);
    out.writeInt(retryCount);
  }

  public void readExternal(ObjectInput in)
    throws IOException {

    super.readExternal(in);
    slots[1] = new Record(LABELS[1], in.readUTF());
    retryCount = in.readInt();
  }
}
