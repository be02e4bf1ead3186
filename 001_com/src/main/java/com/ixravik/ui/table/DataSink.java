package com.ixravik.ui.table;

import com.ixravik.a.b.b.metadata.BinaryRecord;
import com.ixravik.a.b.b.metadata.ByteKey;
import com.ixravik.a.b.b.metadata.ProcessTask;
import com.ixravik.core.data.store.metadata.DialogWindow;
import com.ixravik.cache.FolderItem;
import com.ixravik.cache.JoinedEnvelope;
import com.ixravik.cache.Registration;
import com.ixravik.cache.SealedEnvelope;
import com.ixravik.cache.TimedRecord;
import com.ixravik.rmi.StatefulNode;
import com.ixravik.widgets.GridPanel;

import java.util.Hashtable;

/**
 * The client's copy of the nodes its screens fetched from the server, by the
 * server's table id and the node's id (its kind). The profile dialog picks the
 * node a profile watches from here, from the screens' tables and from the
 * server's process list (tasks).
 */
public class DataSink {

    // table ids of the server (RmonAgent.getEntries)
    private final static int PROFILES = 3;

    private final static int HOSTS = 4;

    private final static int PAIRS = 6;

    private final static int FOLDERS = 12;

    private final static int TIMED = 14;

    private final static int JOINED = 15;

    private final static int REGISTRATIONS = 16;

    private final static int SEALED = 17;

    // Integer table id -> Hashtable of Integer node id -> node
    private Hashtable tables = new Hashtable();

    // Integer id -> ProcessTask
    Hashtable tasks = new Hashtable();

    // the screens' tables of the nodes a profile can watch
    GridPanel firstTable = null;

    GridPanel secondTable = null;

    GridPanel thirdTable = null;

    GridPanel fourthTable = null;

    GridPanel fifthTable = null;

    GridPanel sixthTable = null;

    GridPanel seventhTable = null;

    private Hashtable table(int type) {
        Integer key = new Integer(type);
        Hashtable nodes = (Hashtable) tables.get(key);
        if (nodes == null) {
            nodes = new Hashtable();
            tables.put(key, nodes);
        }
        return nodes;
    }

    private void put(int type, StatefulNode[] nodes) {
        if (nodes == null) {
            return;
        }
        Hashtable byId = table(type);
        for (int i = 0; i < nodes.length; i++) {
            byId.put(new Integer(nodes[i].getKind()), nodes[i]);
        }
    }

    public StatefulNode findNode(int type, int id) {
        return (StatefulNode) table(type).get(new Integer(id));
    }

    public StatefulNode getEntry(int type, int id) {
        return findNode(type, id);
    }

    public void putEntry(DialogWindow entry) {
        table(PROFILES).put(new Integer(entry.getKind()), entry);
    }

    public void removeEntry(DialogWindow entry) {
        table(PROFILES).remove(new Integer(entry.getKind()));
    }

    public void update(BinaryRecord[] nodes) {
        put(HOSTS, nodes);
    }

    public void update(ByteKey[] nodes) {
        put(PAIRS, nodes);
    }

    public void record(FolderItem[] nodes) {
        put(FOLDERS, nodes);
    }

    public void update(TimedRecord[] nodes) {
        put(TIMED, nodes);
    }

    public void update(JoinedEnvelope[] nodes) {
        put(JOINED, nodes);
    }

    public void update(Registration[] nodes) {
        put(REGISTRATIONS, nodes);
    }

    public void update(SealedEnvelope[] nodes) {
        put(SEALED, nodes);
    }

    public void update(ProcessTask[] nodes) {
        if (nodes == null) {
            return;
        }
        for (int i = 0; i < nodes.length; i++) {
            tasks.put(new Integer(nodes[i].getKind()), nodes[i]);
        }
    }
}
