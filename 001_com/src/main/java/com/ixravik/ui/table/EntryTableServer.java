/*
 * Serves the monitor's tables over RMI by id, with each id resolved to an EntryTable by getTable.
 * Listing, change polling, lookups, add, update, size, save and removal all go through table(),
 * which throws for an unknown id. Listeners subscribed to a whole table are also recorded by id so
 * that removeAll can unsubscribe them together. The statistics kind is answered from
 * store.statsTable by get, getStatistics and getSize without a table lookup.
 */
package com.ixravik.ui.table;

import com.ixravik.a.b.b.metadata.HistoryTable;
import com.ixravik.a.b.b.metadata.PageStore;
import com.ixravik.base.Counter;
import com.ixravik.cache.HistoryLog;
import com.ixravik.core.data.store.metadata.DialogWindow;
import com.ixravik.rmi.EntryTable;
import com.ixravik.rmi.Listener;
import com.ixravik.rmi.MessageListener2;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.StatefulNode;
import com.ixravik.rmi.TimeControl;
import com.ixravik.rmi.TransferStats;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.Vector;

/**
 * RMI server object that serves the tables of the monitor to the clients.
 * The tables are addressed by their kinds: 1 statistics, 2 histories,
 * 3 alarms, 4 hosts, 6 host pairs, 9 events, 11 protocol registry,
 * 12 protocols, 14 network hosts, 15 network host pairs, 16 hosts per
 * protocol, 17 host pairs per protocol.
 */
public class EntryTableServer extends UnicastRemoteObject implements RmonAgent {

    /**
     * Id whose table comes from history.index rather than from either store.
     */
    private static final int KIND_INDEX = 11;

    private PageStore store = null;

    private HistoryLog history = null;

    /** the listeners added for the events of each table */
    private Hashtable listeners = new Hashtable();

    /** directory prefix of the saved tables */
    private static final String SAVE_DIRECTORY = "";

    /**
     * getTable dereferences both store and history, so both are required.
     */
    public EntryTableServer(PageStore store, HistoryLog history) throws RemoteException {
        this.store = store;
        this.history = history;
    }

    /**
     * @return the table of the kind, or null
     */
    public EntryTable getTable(int id) throws RemoteException {
        // Checked first, so the page store is never asked for this id.
        if (id == KIND_INDEX) {
            return history.index;
        }
        // The page store wins when both sources hold an id; the history log is asked only on a
        // miss.
        EntryTable table = store.getTable(id);
        if (table == null) {
            table = history.getTable(id);
        }
        return table;
    }

    /**
     * Unlike getTable, this never returns null: an unknown id becomes a RemoteException carrying
     * the id, so the callers below need no null checks.
     */
    private EntryTable table(int id) throws RemoteException {
        EntryTable table = getTable(id);
        if (table == null) {
            throw new RemoteException(String.valueOf(id));
        }
        return table;
    }

    /**
     * Removes the listeners added for the table's events.
     */
    public void removeAll(int key) throws RemoteException {
        // An unknown key throws here, before any recorded listener is dropped.
        EntryTable table = table(key);
        // Only listeners added through addListener(key, listener) are recorded; node subscriptions
        // made by addListener(id, key, listener) are not touched.
        Vector added = (Vector) listeners.remove(new Integer(key));
        // A key with no recorded listeners leaves the loop at once.
        for (int i = 0; added != null && i < added.size(); i++) {
            table.unsubscribe((MessageListener2) added.elementAt(i));
        }
    }

    public void addListener(int key, MessageListener2 listener) throws RemoteException {
        // Subscribing first means a failing table lookup records nothing.
        table(key).subscribe(listener);
        // Guards the get-or-create of the Vector so that concurrent adds for one key share a
        // single list.
        synchronized (listeners) {
            Vector added = (Vector) listeners.get(new Integer(key));
            if (added == null) {
                added = new Vector();
                listeners.put(new Integer(key), added);
            }
            // A listener added twice is recorded twice, and each record is unsubscribed by
            // removeAll.
            added.addElement(listener);
        }
    }

    public void addListener(int id, int key, MessageListener2 listener) throws RemoteException {
        // A missing node is ignored silently, with no subscription made.
        StatefulNode node = get(id, key);
        if (node != null) {
            node.subscribe(listener);
        }
    }

    public void removeListener(int key, MessageListener2 listener) throws RemoteException {
        table(key).unsubscribe(listener);
        Vector added = (Vector) listeners.get(new Integer(key));
        if (added != null) {
            added.removeElement(listener);
        }
    }

    public void removeListener(int id, int key, MessageListener2 listener) throws RemoteException {
        StatefulNode node = get(id, key);
        if (node != null) {
            node.unsubscribe(listener);
        }
    }

    public StatefulNode[] getEntries(int id) throws RemoteException {
        return table(id).getAllEntries();
    }

    /**
     * Gets the entries changed since the time control's value, which is then
     * set to the table's current value.
     */
    public StatefulNode[] getEntries(int id, TimeControl tc) throws RemoteException {
        // Without a time control the full entry list is returned.
        if (tc == null) {
            return getEntries(id);
        }
        // If tc holds 100, the entries changed after 100 are returned, and tc then takes the value
        // that getEntriesAfter left in the counter, so the next call gets only newer changes.
        Counter last = new Counter(tc.getTime());
        StatefulNode[] nodes = table(id).getEntriesAfter(last);
        tc.setTime(last.getValue());
        return nodes;
    }

    public StatefulNode get(int id, int key) throws RemoteException {
        if (id == PageStore.KIND_STATISTICS) {
            return store.statsTable;
        }
        return table(id).getEntry(key);
    }

    public StatefulNode get(int key, Object proxy) throws RemoteException {
        if (key == PageStore.KIND_STATISTICS) {
            return store.statsTable;
        }
        return table(key).getEntryByKey(proxy);
    }

    /**
     * Adds a history or an alarm to its table.
     */
    public void add(StatefulNode node) throws RemoteException {
        // kindOf picks the histories or alarms table; a node of any other type throws.
        table(kindOf(node)).addEntry(node);
    }

    /**
     * Replaces a history or an alarm in its table.
     */
    public void update(StatefulNode node) throws RemoteException {
        table(kindOf(node)).updateEntry(node);
    }

    private int kindOf(StatefulNode node) throws RemoteException {
        // A HistoryTable is tested before a DialogWindow, so a node that is both goes to
        // histories.
        if (node instanceof HistoryTable) {
            return PageStore.KIND_HISTORIES;
        }
        if (node instanceof DialogWindow) {
            return PageStore.KIND_ALARMS;
        }
        throw new RemoteException(String.valueOf(node));
    }

    public Listener getStatistics() throws RemoteException {
        return store.statsTable;
    }

    /**
     * @return the number of updates counted by the table
     */
    public long getStatistics(int id) throws RemoteException {
        // Statistics report their fifth counter; every other table reports its weight.
        if (id == PageStore.KIND_STATISTICS) {
            return store.statsTable.getCounter5();
        }
        return table(id).getWeight();
    }

    public TransferStats[] getHistorySamples(int id) throws RemoteException {
        HistoryTable table = (HistoryTable) table(PageStore.KIND_HISTORIES).getEntry(id);
        // An unknown history id yields an empty array, not null.
        if (table == null) {
            return new TransferStats[0];
        }
        return table.getSamples();
    }

    public void save(int id) throws RemoteException {
        EntryTable table = table(id);
        // The file is named by the table's own key.
        StatefulNode.saveToFile(table, SAVE_DIRECTORY, table.getKey());
    }

    public int getSize(int id) throws RemoteException {
        // The statistics kind counts as a single entry.
        if (id == PageStore.KIND_STATISTICS) {
            return 1;
        }
        return table(id).size();
    }

    public void remove(int id, int value) throws RemoteException {
        table(id).removeEntry(value);
    }
}
