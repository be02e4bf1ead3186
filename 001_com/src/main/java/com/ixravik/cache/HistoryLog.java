package com.ixravik.cache;

import com.ixravik.event.EventRegistry;
import com.ixravik.rmi.EntryTable;
import com.ixravik.rmi.StatefulNode;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * The network layer tables of the server, fed with each decoded packet: the
 * addresses (14), address pairs (15), addresses per protocol (16), address
 * pairs per protocol (17) and the protocol tree (12), with the protocol type
 * registry they share.
 */
public class HistoryLog {

    /** kinds of the tables kept here */
    public static final int KIND_CAPTURE = 12;
    public static final int KIND_HISTORY = 14;
    public static final int KIND_EVENTS = 15;
    public static final int KIND_ALARMS = 16;
    public static final int KIND_LOGS = 17;

    /** the data file of the protocol type registry, beside this class */
    private static final String DATA_FILE = "protocols";

    /** the protocol type registry, read from the data file */
    public TrieIndex index = null;

    /** resolves the addresses of the tables to host names */
    private HostResolver resolver = null;

    public SingleKeyedCache historyTable = null;
    public DialogHelper alarmTable = null;
    public PairKeyedCache eventTable = null;
    public DualKeyedCache logTable = null;
    public PrefixTree captureTable = null;

    /**
     * Creates the tables and hands the registry on to them.
     *
     * @param registry carries the events of the tables' entries
     */
    public HistoryLog(EventRegistry registry) {
        index = new TrieIndex(dataPath());
        resolver = new HostResolver();
        historyTable = new SingleKeyedCache(resolver);
        alarmTable = new DialogHelper(resolver, index);
        eventTable = new PairKeyedCache(resolver);
        logTable = new DualKeyedCache(resolver, index);
        captureTable = new PrefixTree(index);
        historyTable.setListener(registry);
        alarmTable.setListener(registry);
        eventTable.setListener(registry);
        logTable.setListener(registry);
        captureTable.setListener(registry);
    }

    /**
     * @return the path of the data file of the type registry, or "" when it is missing
     */
    private static String dataPath() {
        URL url = HistoryLog.class.getResource(DATA_FILE);
        if (url == null) {
            return "";
        }
        try {
            return new File(url.toURI()).getPath();
        } catch (URISyntaxException e) {
            return url.getPath();
        } catch (IllegalArgumentException e) {
            return url.getPath();
        }
    }

    /**
     * Resets the counters of all tables.
     */
    public synchronized void reset() {
        historyTable.touch();
        alarmTable.touch();
        eventTable.touch();
        logTable.touch();
        captureTable.touch();
    }

    /**
     * @param kind a table kind
     * @return the table of that kind, or null
     */
    public EntryTable getTable(int kind) {
        switch (kind) {
            case KIND_CAPTURE:
                return captureTable;
            case KIND_HISTORY:
                return historyTable;
            case KIND_EVENTS:
                return eventTable;
            case KIND_ALARMS:
                return alarmTable;
            case KIND_LOGS:
                return logTable;
            default:
                return null;
        }
    }

    /**
     * @param kind a table kind
     * @param payload the key of an entry
     * @return the entry of the table of that kind, or null
     */
    public StatefulNode lookupEntry(int kind, Object payload) {
        EntryTable table = getTable(kind);
        return table == null ? null : table.getEntryByKey(payload);
    }

    /**
     * @return true for the kinds of the tables kept here
     */
    public static boolean isHistoryKind(int kind) {
        return kind == KIND_CAPTURE || kind == KIND_HISTORY || kind == KIND_EVENTS
            || kind == KIND_ALARMS || kind == KIND_LOGS;
    }

    /**
     * @return the label of a slot of the entries of a table kind, or ""
     */
    public static String historyLabel(int kind, int index) {
        String[] labels = null;
        switch (kind) {
            case KIND_CAPTURE:
                labels = FolderItem.getLabels();
                break;
            case KIND_HISTORY:
                labels = TimedRecord.getLabels();
                break;
            case KIND_EVENTS:
                labels = JoinedEnvelope.getLabels();
                break;
            case KIND_ALARMS:
                labels = Registration.getLabels();
                break;
            case KIND_LOGS:
                labels = SealedEnvelope.getLabels();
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
