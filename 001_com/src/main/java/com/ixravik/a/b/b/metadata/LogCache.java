/*
 * Sets a retry count on each ProcessTask as it passes through the table: 0 when added, 1 when
 * updated and 2 when removed. Every event is dispatched under the table's own key after that count
 * is set.
 */
package com.ixravik.a.b.b.metadata;

import com.ixravik.rmi.EntryTable;
import com.ixravik.rmi.StatefulNode;

/**
 * A table of ProcessTask entries that dispatches an event on each add, update and removal.
 */
public class LogCache extends EntryTable {

  static final long serialVersionUID = -8728534428586924671L;
  private static final int SIZE = 9;

  public LogCache() {

    super(SIZE);
  }


  public void addEntry(StatefulNode node) {

    super.addEntry(node);
    ((ProcessTask)node).setRetryCount(0);
    listener.dispatch(getKey(), decode(""), node);
  }

  public void updateEntry(StatefulNode node) {

    super.updateEntry(node);
    ((ProcessTask)node).setRetryCount(1);
    listener.dispatch(getKey(), decode(""), node);
  }

  public void removeEntry(int key) {

    // The task is taken out first so it can still be marked and announced after super.removeEntry;
    // an absent key gives null and no event.
    ProcessTask task = (ProcessTask)entries.remove(new Integer(key));

    super.removeEntry(key);
    if (task != null) {

      task.setRetryCount(2);
      listener.dispatch(getKey(), decode(""), task);
    }
  }
  public String getKey() {

    return decode("");
  }
  /**
   * The same XOR routine both encodes and decodes; position 6 uses 6 % 5 = 1, key 25.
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
          key = 57;
          break;
        case 1:
          key = 25;
          break;
        case 2:
          key = 97;
          break;
        case 3:
          key = 87;
          break;
        default:
          key = 1;
          break;
      }
      b[i] ^= key;
      i++;
    }
    return new String(b);
  }
}
