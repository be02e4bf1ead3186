/*
 * Keeps DialogWindow entries keyed by their kind, starting each one as it is added and dispatching
 * a change event to the listener under a topic name taken from a lazily loaded class. updateEntry
 * replaces an existing window or falls back to addEntry, and removeEntry marks the removed window
 * before announcing and clearing it. writeExternal and readExternal use their own layout: header
 * fields, mode, entry count, then the entries, with MODE_ALL writing only flagged windows.
 */
package com.ixravik.a.b.b.metadata;

import com.ixravik.base.Logger;
import com.ixravik.core.data.store.metadata.DialogWindow;
import com.ixravik.rmi.EntryTable;
import com.ixravik.rmi.StatefulNode;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Hashtable;

public class EntryCache extends EntryTable {

  static final long serialVersionUID = -8140165924687589202L;

  private static final int SIZE = 4;
  public static final int MODE_ALL = 0;
  public static final int MODE_SINGLE = 1;

  /**
   * Starts as MODE_ALL, but the no-argument constructor switches it to MODE_SINGLE; it decides
   * which entries writeExternal emits.
   */
  private int mode = MODE_ALL;

  public void releaseAll() {

    Enumeration e = entries.elements();

    while (e.hasMoreElements()) {

      DialogWindow s = (DialogWindow) e.nextElement();

      s.clearPending();
    }
  }

  public synchronized void touch() {

    Enumeration e = entries.elements();

    while (e.hasMoreElements()) {

      DialogWindow s = (DialogWindow) e.nextElement();
      s.touch();
    }
  }

  public EntryCache() {

    super(SIZE);
    mode = MODE_SINGLE;
  }

 public void updateEntry(StatefulNode proto) {

    // Entries are keyed by kind, so a proto whose kind is already present replaces that entry
    // instead of adding a second one.
    Integer addr = new Integer(proto.getKind());
    DialogWindow entry = (DialogWindow) entries.get(addr);

    if(entry == null) {

      addEntry(proto);
    }
    else {
      // The displaced window has its pending state cleared before the new one takes its slot; the
      // new one then gets the listener, is started and is marked with extra value 1 before the
      // event goes out.
      entry.clearPending();
      entries.put(addr, proto);
      entry = (DialogWindow)proto;
      entry.setListener(listener);
      entry.start();
      entry.setExtra(1);
      listener.dispatch(loadClass(decode("")).getName(), null, entry);
    }
  }

  public void addEntry(StatefulNode node) {

    try {

      // super.addEntry runs before the cast, so a node that is not a DialogWindow is stored but
      // not started, and only the error dialog is shown.
      super.addEntry(node);
      ((DialogWindow)node).start();
      listener.dispatch(loadClass(decode("")).getName(), null, node);
    }
    catch (ClassCastException _e) {

      Logger.showErrorDialog(false, decode(""));
    }
  }

  /**
   * Start a ConnectionPoller over a snapshot of the entries.
   */
  public void startCleanup() {

    StatefulNode childs[] = getAllEntries();
    ConnectionPoller cleaner = new ConnectionPoller(this, childs);

    cleaner.start();
  }

  /**
   * Build a sample cache and save it.
   *
   * @param args not used.
   */
  public static void main(String[] args) {

    EntryCache cache = new EntryCache();
    int f = 0;

    while (true) {

      // For f = 0 to 4 this builds windows with values 1000, 1200, 1400, 1600 and 1800 and f + 1 =
      // 1 to 5; the loop stops once ++f reaches 5.
      int a = f * 200;
      DialogWindow s = new DialogWindow(1, null, 5, 5, 1, 1, 1000 + a, 0L, 1, 0, f + 1, 1, "" + (1000 + a) + decode(""), "", true);

      cache.addEntry(s);
      if (++f >= 5) {
        break;
      }
    }

    StatefulNode.saveToFile(cache, decode(""), cache.getKey());
  }

  public void writeExternal(ObjectOutput out)
      throws IOException {

    int size = 0;

    out.writeInt(kind);
    out.writeLong(weight);
    out.writeLong(timestamp);
    out.writeLong(version);
    out.writeInt(sequence);
    out.writeInt(mode);

    // In MODE_SINGLE the count is the full table size; in MODE_ALL it is recounted as flagged
    // entries so the written count matches the objects that follow.
    size = entries.size();

    if (mode == MODE_ALL) {

      //count qualified entries
      size = 0;
      Enumeration e = entries.elements();

      while (e.hasMoreElements()) {

        DialogWindow s = (DialogWindow) e.nextElement();

        if (s.isFlagged()) {
          ++size;
        }
      }
    }

    out.writeInt(size);
    //now write the entries
    Enumeration e = entries.elements();

    while (e.hasMoreElements()) {

      DialogWindow s = (DialogWindow) e.nextElement();

      if (mode == MODE_ALL) {

        if (s.isFlagged()) {
          out.writeObject(s);
        }
      }
      if (mode == MODE_SINGLE) {

        out.writeObject(s);
      }
    }
  }

  public void readExternal(ObjectInput in)
      throws IOException {

    kind = in.readInt();
    weight = in.readLong();
    timestamp = in.readLong();
    version = in.readLong();
    sequence = in.readInt();
    mode = in.readInt();
    // Fields are read back in the order writeExternal wrote them; size is the number of objects
    // that follow.
    int size = in.readInt();

    if (entries == null) {

      // An existing table is kept, so read entries are merged into it and a duplicate kind
      // overwrites the earlier entry.
      entries = new Hashtable(size * 2);
    }
    try {

      for (int b = 0; b < size; b++) {

        DialogWindow s = (DialogWindow) in.readObject();

        entries.put(new Integer(s.getKind()), s);
      }
    }
    catch (ClassNotFoundException _e) {

      // A missing class ends the loop early; entries already read stay in the table.
      System.out.println(decode("") + _e);
    }
  }
 public String getKey() {

    return decode("");
  }
  public void setMode(int mode_) {

    // Any other value is rejected, so the two writeExternal branches cover every mode set through
    // this method.
    if ((mode_ == MODE_ALL) || (mode_ == MODE_SINGLE)) {

      mode = mode_;
    }
    else {

      throw new IllegalArgumentException(decode(""));
    }
  }

  /**
   * remove an entry.
   *
   * @param d the key of the entry to remove from the cache.
   */
  public void removeEntry(int d) {

    // Nothing is dispatched when the key is absent; otherwise the removed window is marked with
    // extra value 2, announced, then cleared.
    DialogWindow entry = (DialogWindow)entries.remove(new Integer(d));

    if (entry != null) {

      entry.setExtra(2);
      listener.dispatch(loadClass(decode("")).getName(), null, entry);
      entry.clearPending();
    }
  }
  static Class topicClass;
  /**
   * The first class loaded is cached in topicClass and returned on every later call, whatever name
   * is passed.
   */
  static Class loadClass(String class_name) {return topicClass != null ? topicClass : (topicClass = classForName(class_name));}
  /**
   * XOR is its own inverse, so the same routine maps text both ways; for example position 7 uses 7
   * % 5 = 2, key 24.
   */
  private static String decode(String p_orig) { 

    char[] b = p_orig.toCharArray();
    int i = 0;
    int l = b.length;
    // XOR each character with a key that repeats every five positions
    while (i < l) { 
      int key;
      switch (i % 5) {
        case 0:
          key = 122;
          break;
        case 1:
          key = 51;
          break;
        case 2:
          key = 24;
          break;
        case 3:
          key = 25;
          break;
        default:
          key = 2;
          break;
      }
      b[i] ^= key;
      i++;
    }
    return new String(b);
  }
  /**
   * Load a class by name.
   * @param n the class name.
   * @return the loaded class.
   */
  static Class classForName(String n) {

    // The checked ClassNotFoundException is rethrown as NoClassDefFoundError so callers need no
    // catch.
    try {

      return Class.forName(n);
    }
    catch(ClassNotFoundException e) {

      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
