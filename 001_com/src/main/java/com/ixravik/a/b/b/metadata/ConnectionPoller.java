package com.ixravik.a.b.b.metadata;

import com.ixravik.core.data.store.metadata.DialogWindow;
import com.ixravik.rmi.StatefulNode;

/**
 * Starts the monitors of the alarms of a cache that are not running, so that
 * the alarms the cache held before the capture started watch their values.
 */
class ConnectionPoller extends Thread {

  private final EntryCache cache;
  private final StatefulNode[] entries;

  ConnectionPoller(EntryCache cache, StatefulNode[] entries) {

    this.cache = cache;
    this.entries = entries;
    setName(getClass().getName());
  }

  public void run() {

    for (int i = 0; i < entries.length; i++) {

      DialogWindow entry = (DialogWindow) entries[i];

      if (cache.containsId(entry.getKind()) && !entry.isLoaded()) {
        entry.start();
      }
    }
  }
}
