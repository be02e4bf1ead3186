package com.ixravik.a.b.b.metadata;

import com.ixravik.event.EventRegistry;
import com.ixravik.rmi.EntryTable;
import com.ixravik.rmi.Listener;
import com.ixravik.rmi.StatefulNode;

/**
 * The frame layer tables of the server and its control tables: the frame
 * statistics (1), the hardware addresses (4) and address pairs (6), fed with
 * each decoded frame; the histories of the statistics (2), the alarms (3)
 * and the events (9).
 */
public class PageStore {

  /** kinds of the tables kept here */
  public static final int KIND_STATISTICS = 1;
  public static final int KIND_HISTORIES = 2;
  public static final int KIND_ALARMS = 3;
  public static final int KIND_HOSTS = 4;
  public static final int KIND_MATRIX = 6;
  public static final int KIND_EVENTS = 9;

  public Listener statsTable = null;
  public StatsCollector hostTable = null;
  public PairStatsCollector matrixTable = null;
  public ServerCache historyTable = null;
  public EntryCache cache = null;
  public LogCache eventTable = null;

  /**
   * Creates the tables and hands the registry on to them.
   *
   * @param registry carries the events of the tables' entries.
   */
  public PageStore(EventRegistry registry) {

    statsTable = new Listener();
    hostTable = new StatsCollector();
    matrixTable = new PairStatsCollector();
    historyTable = new ServerCache(statsTable);
    cache = new EntryCache();
    eventTable = new LogCache();
    statsTable.setListener(registry);
    hostTable.setListener(registry);
    matrixTable.setListener(registry);
    historyTable.setListener(registry);
    cache.setListener(registry);
    eventTable.setListener(registry);
  }

  /**
   * Resets the counters of the tables.
   */
  public synchronized void reset() {

    statsTable.touch();
    hostTable.touch();
    matrixTable.touch();
    historyTable.touch();
    cache.touch();
  }

  /**
   * @param kind a table kind.
   * @return the table of that kind, or null.
   */
  public EntryTable getTable(int kind) {

    switch (kind) {
      case KIND_HISTORIES:
        return historyTable;
      case KIND_ALARMS:
        return cache;
      case KIND_HOSTS:
        return hostTable;
      case KIND_MATRIX:
        return matrixTable;
      case KIND_EVENTS:
        return eventTable;
      default:
        return null;
    }
  }

  /**
   * @param kind the kind of a frame layer table.
   * @param payload the key of an entry.
   * @return the entry, the statistics themselves for kind 1, or null.
   */
  public StatefulNode lookupPage(int kind, Object payload) {

    if (kind == KIND_STATISTICS) {
      return statsTable;
    }
    EntryTable table = getTable(kind);

    return table == null ? null : table.getEntryByKey(payload);
  }

  /**
   * @return true for the kinds of the frame layer tables.
   */
  public static boolean isPageKind(int kind) {

    return kind == KIND_STATISTICS || kind == KIND_HOSTS || kind == KIND_MATRIX;
  }

  /**
   * @return the label of a slot of the entries of a frame layer table, or "".
   */
  public static String pageLabel(int kind, int index) {

    String[] labels = null;

    switch (kind) {
      case KIND_STATISTICS:
        labels = Listener.getNames();
        break;
      case KIND_HOSTS:
        labels = BinaryRecord.getAttributeNames();
        break;
      case KIND_MATRIX:
        labels = ByteKey.getLabels();
        break;
      default:
        break;
    }
    if (labels == null || index < 0 || index >= labels.length) {
      return "";
    }
    return labels[index];
  }
}
