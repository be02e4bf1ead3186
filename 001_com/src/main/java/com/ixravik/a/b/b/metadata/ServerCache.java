/*
 * Holds HistoryTable entries and attaches the owner listener, given at construction, to each one
 * as it is added. touch passes the call on to every entry while holding the table's lock.
 */
package com.ixravik.a.b.b.metadata;

import com.ixravik.rmi.EntryTable;
import com.ixravik.rmi.Listener;
import com.ixravik.rmi.StatefulNode;
import java.util.Enumeration;

/**
 * A table of HistoryTable entries that share one listener.
 */
public class ServerCache extends EntryTable {

  static final long serialVersionUID = -5708756366385427665L;
  private static final int SIZE = 2;
  private Listener owner = null;

  /**
   * Synchronized so the enumeration runs under this table's lock.
   */
  public synchronized void touch() {

    Enumeration e = entries.elements();

    while(e.hasMoreElements()) {

      HistoryTable t = (HistoryTable)e.nextElement();
      t.touch();
    }
  }

    /**
     * No owner is set here, so entries added later get a null listener.
     */
    public ServerCache() {

    super(SIZE);
  }

  public ServerCache(Listener owner) {

    super(SIZE);
    this.owner = owner;
  }

  public void addEntry(StatefulNode node) {

    // The entry is stored before the cast, so a node that is not a HistoryTable is added and then
    // throws ClassCastException.
    super.addEntry(node);
    ((HistoryTable)node).setListener(owner);
  }
  public String getKey() {

    return decode("");
  }
  /**
   * XOR with a five-value key is self-inverse; position 4 uses key 74.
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
          key = 29;
          break;
        case 1:
          key = 114;
          break;
        case 2:
          key = 26;
          break;
        case 3:
          key = 18;
          break;
        default:
          key = 74;
          break;
      }
      b[i] ^= key;
      i++;
    }
    return new String(b);
  }
}
