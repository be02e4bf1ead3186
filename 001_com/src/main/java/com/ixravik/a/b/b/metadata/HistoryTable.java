package com.ixravik.a.b.b.metadata;

import com.ixravik.message.slot.Record;
import com.ixravik.rmi.Listener;
import com.ixravik.rmi.StatefulNode;
import com.ixravik.rmi.TransferStats;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

/**
 * A history of the frame statistics: every interval the change of the
 * statistics is taken as a <code>TransferStats</code> sample, and the newest
 * samples are kept up to the number of buckets. Each sample is sent to the
 * listeners of the entry. Slots: index (1), buckets (2), interval in seconds
 * (3), owner (4), description (5).
 */
public class HistoryTable
  extends StatefulNode
  implements Runnable {

  static final long serialVersionUID = -6312805527117356950L;
  private static final int SIZE = 6;
  private static final String[] LABELS = {"", "", "", "", "", ""};

  private transient Listener source = null;
  private transient Listener previous = null;
  private transient Vector samples = null;
  private transient Thread sampler = null;

  public HistoryTable() {

    slots = new Record[SIZE];
    samples = new Vector();
  }

  /**
   * @param buckets the number of samples kept.
   * @param interval the time between samples in seconds.
   * @param owner the owner of the history.
   * @param description the description of the history.
   */
  public HistoryTable(int buckets, int interval, String owner, String description) {

    this();
    slots[1] = new Record(LABELS[1], 0L, false);
    slots[2] = new Record(LABELS[2], buckets, false);
    slots[3] = new Record(LABELS[3], interval, false);
    slots[4] = new Record(LABELS[4], owner);
    slots[5] = new Record(LABELS[5], description);
  }

  public void setKind(int d) {

    super.setKind(d);
    slots[1].count = d;
  }

  /**
   * Sets the statistics the samples are taken from, and starts sampling.
   *
   * @param source the frame statistics.
   */
  public synchronized void setListener(Listener source) {

    this.source = source;
    if (sampler == null) {
      sampler = new Thread(this);
      sampler.setName(getClass().getName() + getKind());
      sampler.setDaemon(true);
      sampler.start();
    }
  }

  public final int getSampleCount() {

    return (int) slots[2].count;
  }

  public final int getInterval() {

    return (int) slots[3].count;
  }

  /**
   * @return the samples kept, oldest first.
   */
  public synchronized TransferStats[] getSamples() {

    TransferStats[] copy = new TransferStats[samples.size()];

    samples.copyInto(copy);
    return copy;
  }

  /**
   * Clears the samples; the next sample starts from the current statistics.
   */
  public synchronized void touch() {

    super.touch();
    samples.removeAllElements();
    previous = null;
  }

  /**
   * Takes a sample every interval.
   */
  public void run() {

    long millis = getInterval() * 1000L;

    while (source != null) {
      try {
        Thread.sleep(millis);
      }
      catch (InterruptedException e) {
        return;
      }
      TransferStats stats = null;

      synchronized (this) {
        Listener current = (Listener) source.clone();

        if (previous != null) {
          stats = new TransferStats(getKind());
          stats.update(previous, current, millis);
          stats.setKind(samples.size() + 1);
          samples.addElement(stats);
          while (samples.size() > getSampleCount()) {
            samples.removeElementAt(0);
          }
        }
        previous = current;
      }
      if (stats != null && listener != null) {
        listener.dispatch(getKey(), null, stats);
      }
    }
  }

  public String getKey() {

    return getClass().getName() + getKind();
  }

  public void writeExternal(ObjectOutput out)
    throws IOException {

    super.writeExternal(out);
    out.writeLong(slots[2].count);
    out.writeLong(slots[3].count);
    out.writeUTF(slots[4].label);
    out.writeUTF(slots[5].label);
  }

  public void readExternal(ObjectInput in)
    throws IOException {

    super.readExternal(in);
    slots[1] = new Record(LABELS[1], getKind(), false);
    slots[2] = new Record(LABELS[2], in.readLong(), false);
    slots[3] = new Record(LABELS[3], in.readLong(), false);
    slots[4] = new Record(LABELS[4], in.readUTF());
    slots[5] = new Record(LABELS[5], in.readUTF());
  }
}
