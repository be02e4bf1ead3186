package com.ixravik.ui.table;

import com.ixravik.event.EventRegistry;
import com.ixravik.base.Logger;
import com.ixravik.rmi.Listener;
import com.ixravik.rmi.MessageListener2;
import com.ixravik.rmi.EntryTable;
import com.ixravik.rmi.ReportAgent;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.ScheduleSettings;
import com.ixravik.rmi.StatefulNode;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * RMI server object that serves entry history from the disk cache and
 * forwards message listeners to the event registry.
 *
 * @see  com.ixravik.ui.table.DiskCache
 */
public class EntryHistory extends UnicastRemoteObject implements ReportAgent {

    private final static int MILLIS_PER_SECOND = 1000;

    private final static int MILLIS_PER_MINUTE = 60000;

    private final static int MILLIS_PER_HOUR = 3600000;

    private final static int MILLIS_PER_DAY = 86400000;

    private final static int MILLIS_PER_WEEK = 604800000;

    static final String NOTE = "";

    static final String LABEL = "";

    static final String CAPTION = "";

    static final String HINT = "";

    static final String TITLE = "";

    static final String PROMPT = "";

    static final String REMARK = "";

    static final String DETAIL = "";

    RmonAgent server = null;

    DiskCache entryStore = null;

    EventRegistry messageRouter = null;

    int intervalMillis = 0;

    private Vector intervalTimes = null;

    private SamplingThread reloadTimer = null;

    private Vector clients = null;

    long oldestTime = 0;

    /**
     * Registers a message listener for the given key with the event registry.
     *
     * @param  url key the listener is registered under
     * @param  ml MessageListener
     * @exception  java.rmi.RemoteException
     */
    public void addMessageListener(String url, MessageListener2 ml) throws RemoteException {
        if (messageRouter != null && url != null) {
            messageRouter.subscribe(url, ml);
        }
    }

    /**
     * Stops the timer thread.
     */
    public void stopTimer() {
        if (reloadTimer != null) reloadTimer.requestStop();
        reloadTimer = null;
    }

    /**
     * Gets the stored nodes for a time range. The nodes are written to a
     * temporary file while their weights are accumulated into a total, then
     * read back. Index 0 of the result holds the total.
     *
     * @param listener MessageListener the operation is run for; cancelling it
     *        aborts the operation
     * @param entityId selects the kind of stored nodes
     * @param expiry passed on when refreshing the total node
     * @param from start of the time range
     * @param to end of the time range
     * @param sortColumn passed on when refreshing the total node
     * @param argV passed on when refreshing the total node
     * @return the nodes, or null if there is no data or the operation failed
     */
    public StatefulNode[] getEntries(MessageListener2 listener, int entityId, int expiry, long from, long to,
            int sortColumn, Object[] argV) throws RemoteException {
        addClient(listener);
        String controller = "";
        switch (entityId) {
            case 1: {
                controller = decrypt("");
                break;
            }
            case 4: {
                controller = decrypt("");
                break;
            }
            case 6: {
                controller = decrypt("");
                break;
            }
            case 12: {
                controller = decrypt("");
                break;
            }
            case 14: {
                controller = decrypt("");
                break;
            }
            case 15: {
                controller = decrypt("");
                break;
            }
            case 16: {
                controller = decrypt("");
                break;
            }
            case 17: {
                controller = decrypt("");
                break;
            }
            default:
                ;
        }
        long[] range = entryStore.getRange(from, to);
        if (range != null) {
            if (range.length == 0) {
                removeClient(listener);
                return null; // => no data
            }
            // Index 0 holds the stored time nearest to the range start.
            long[] rangePlusStart = new long[range.length + 1];
            System.arraycopy(range, 0, rangePlusStart, 1, range.length);
            range = rangePlusStart;
            range[0] = entryStore.findNearest(from);
        } else {
            removeClient(listener);
            return null; // => no data
        }
        // All nodes are first written to a temporary file and then read back.
        String fileName = "" + System.currentTimeMillis() + decrypt("");
        ObjectOutputStream outputStream = null;
        try {
            FileOutputStream out = new FileOutputStream(fileName);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(out);
            outputStream = new ObjectOutputStream(bufferedOutputStream);
        } catch (IOException e1) {
        }
        if (outputStream == null) {
            removeClient(listener);
            return null;
        }
        StatefulNode plainNode = this.entryStore.load(controller, range[range.length - 1]);
        if (plainNode == null) {
            closeAndDelete(outputStream, fileName);
            removeClient(listener);
            return null;
        }
        // The total is accumulated in a copy of the newest node.
        StatefulNode resultNode = (StatefulNode) plainNode.clone();
        StatefulNode prevNode = null;
        resultNode.subtractWeights(resultNode);
        StatefulNode outNode = plainNode;
        for (int i = range.length - 1; i > 0; i--) {
            if (containsClient(listener)) {
                closeAndDelete(outputStream, fileName);
                return null;
            }
            // Entries with the same time as the previous one keep the current node.
            if (range[i] != range[i - 1]) {
                prevNode = entryStore.load(controller, range[i - 1]);
                if (prevNode != null) {
                    if (outNode.getTimestamp() == prevNode.getTimestamp()) {
                        outNode.subtractWeights(prevNode);
                    }
                    resultNode.addWeights(outNode);
                } else resultNode.addWeights(outNode);
            }
            try {
                outputStream.writeObject(outNode);
            } catch (InvalidClassException e) {
                e.printStackTrace();
            } catch (NotSerializableException e) {
                System.out.println(decrypt(""));
                e.printStackTrace();
                removeClient(listener);
                return null;
            } catch (IOException e) {
                System.out.println(decrypt(""));
                closeAndDelete(outputStream, fileName);
                removeClient(listener);
                return null;
            }
            this.messageRouter.dispatchTo(listener, (cachedClass == null ? (cachedClass = classForName(decrypt(""))) : cachedClass).getName(), decrypt(""), null);
            if (prevNode != null) outNode = prevNode;
        }
        System.gc();
        try {
            outputStream.writeObject(null);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            closeAndDelete(outputStream, fileName);
            removeClient(listener);
            return null;
        }
        if (!(resultNode instanceof Listener)) ((EntryTable) resultNode).refreshWith(sortColumn, expiry, argV);
        // Read the written nodes back in the same order.
        ObjectInputStream dint = null;
        try {
            FileInputStream in = new FileInputStream(fileName);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
            dint = new ObjectInputStream(bufferedInputStream);
        } catch (IOException e1) {
            System.out.println(decrypt(""));
        }
        if (dint == null) {
            closeAndDelete(outputStream, fileName);
            removeClient(listener);
            return new StatefulNode[] { resultNode };
        }
        // Index 0 holds the total; the other slots are filled from the end.
        StatefulNode[] full = new StatefulNode[range.length];
        full[0] = resultNode;
        for (int i = full.length - 1; i >= 1; i--) {
            if (containsClient(listener)) {
                try {
                    dint.close();
                } catch (IOException e1) {
                    System.out.println(decrypt(""));
                }
                closeAndDelete(outputStream, fileName);
                return null;
            }
            try {
                this.messageRouter.dispatchTo(listener, (cachedClass == null ? (cachedClass = classForName(decrypt(""))) : cachedClass).getName(), decrypt(""), null);
                full[i] = (StatefulNode) dint.readObject();
                if (!(full[i] instanceof Listener)) ((EntryTable) full[i]).loadKeysFrom((EntryTable) full[0]);
            } catch (Exception exc) {
                exc.printStackTrace();
                if (i < full.length - 2) {
                    full[i] = full[i + 1]; // fall back to the node read before
                } else {
                    full[i] = full[0]; // fall back to the total
                }
            }
        }
        try {
            dint.close();
        } catch (IOException e1) {
            System.out.println(decrypt(""));
        }
        closeAndDelete(outputStream, fileName);
        removeClient(listener);
        return full;
    }

    /**
     * @return the interval times loaded from the disk cache
     */
    public Vector getIntervalTimes() throws RemoteException {
        return intervalTimes;
    }

    /**
     * Applies new schedule settings and restarts the timer when the interval
     * changes.
     */
    public void handleUpdate(ScheduleSettings updates) {
        long expiry = updates.getExpiry();
        if (expiry != oldestTime) {
            setOldestTime(expiry);
        }
        int rate;
        if ((rate = (int) updates.getInterval()) == intervalMillis) return;
        stopTimer();
        setIntervalMillis(rate);
        startTimer();
    }

    public void setOldestTime(long maxAge) {
        oldestTime = maxAge;
    }

    public EntryHistory(RmonAgent server, DiskCache entryStore, EventRegistry d) throws RemoteException {
        Logger.showErrorDialog(server != null, decrypt(""));
        Logger.showErrorDialog(entryStore != null, decrypt(""));
        Logger.showErrorDialog(d != null, decrypt(""));
        this.server = server;
        this.entryStore = entryStore;
        this.messageRouter = d;
        intervalMillis = 10 * MILLIS_PER_MINUTE;
        oldestTime = MILLIS_PER_WEEK;
        clients = new Vector();
        intervalTimes = entryStore.getTimestamps();
    }

    private void removeClient(MessageListener2 listener) {
        clients.removeElement(listener);
    }

    /**
     * True when the client is no longer registered, i.e. its operation was
     * cancelled.
     */
    private boolean containsClient(MessageListener2 listener) {
        return !clients.contains(listener);
    }

    private void closeAndDelete(OutputStream out, String fileName) {
        if (fileName != null) {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                System.out.println(decrypt(""));
            }
            new File(fileName).delete();
        }
        System.gc();
    }

    /**
     * Starts a new timer thread, stopping a running one first.
     */
    public void startTimer() {
        if (reloadTimer != null) reloadTimer.stop();
        reloadTimer = new SamplingThread(this);
        reloadTimer.start();
    }

    /**
     * Cancels a running operation of the given listener.
     *
     * @param sgc MessageListener
     */
    public void cancelOperation(MessageListener2 sgc) throws RemoteException {
        clients.removeElement(sgc);
    }

    public void removeMessageListener(String url, MessageListener2 ml) throws RemoteException {
        if (messageRouter != null && url != null) {
            messageRouter.unsubscribe(url, ml);
        }
    }

    public void removeMessageListener(MessageListener2 ml) throws RemoteException {
        if (messageRouter == null) return;
        messageRouter.unsubscribeAll(ml);
    }

    private void addClient(MessageListener2 client) {
        clients.addElement(client);
    }

    /**
     * Set check interval.
     */
    public void setIntervalMillis(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    static Class cachedClass;

    /**
     * Get a class by name.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static java.lang.String decrypt(java.lang.String str) {
        char[] cArr = str.toCharArray();
        int beforeLen = cArr.length;
        int i = 0;
        while (i < beforeLen) {
            char before = cArr[i];
            char after = (char) (before ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 42 : 126 : 73 : 62 : 7));
            cArr[i] = after;
            i++;
        }
        return new java.lang.String(cArr);
    }
}
