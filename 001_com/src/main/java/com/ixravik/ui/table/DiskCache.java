package com.ixravik.ui.table;

import com.ixravik.rmi.EntryTable;
import com.ixravik.rmi.StatefulNode;
import com.ixravik.base.EventQueue;
import com.ixravik.widgets.MessageDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * This is a cache facility for objects. it requires that the objects stored inside it
 * implement the Serializable interface.
 *
 * Objects are identified by the combination of the following variables: name and timestamp.
 * Each object is written to its own file in the cache directory; writes are done
 * by a separate thread.
 */
public class DiskCache implements Runnable {
    private String directory = null; // The current directory
    private EventQueue writeQueue = null; // Queue for write requests from main thread
    private Vector timestamps = null;  // a vector of Long objects
    private Vector names = null; // a vector of String objects
    private static final String EMPTY = "";

    /**
     * Deletes all versions older than the given age in milliseconds
     * and returns their timestamps.
     */
    public long[] deleteOlderThan(long hrs) {
        long[] xx = getRange(0, System.currentTimeMillis() - hrs);

        SimpleDateFormat df = new SimpleDateFormat(decode(""), Locale.UK);

        for (int i = 0; i < xx.length; ++i) {
            String ds = df.format(new Date(xx[i] + (long) 500));
            System.out.println(decode("") + xx[i] + decode("") + ds);
            deleteVersions(xx[i]);
        }

        return xx;
    }

    /**
     * Constructor - creates a new DiskCache object
     * using the default path for the cache.
     */
    public DiskCache() {
        this(decode(""));
    }

    /**
     * Constructor - creates a new DiskCache object
     * using the argument as the path for the cache.
     */
    public DiskCache(final String dirPath) {
        directory = dirPath;
        final File dir = new File(directory);

        if (!dir.exists()) { // if the directory doesn't exist create it
            System.out.println(decode("") + dirPath);
            if (!dir.mkdir()) {
                (new MessageDialog(decode(""))).show();
            }
        }

        names = new Vector();
        timestamps = new Vector();
        loadIndex(timestamps);

        writeQueue = new EventQueue(100);

        // run the cache write thread
        final Thread t = new Thread(this);
        t.setName(decode(""));
        t.start();
    }

    private String buildPath(String name, long timestamp) {
        return directory + EMPTY + name + EMPTY + ((Long) timestamp).toString();
    }

    // ============================================= PUBLIC METHODS
    public void deleteVersions(long timestamp) {
        final Enumeration e = names.elements();

        while (e.hasMoreElements()) {
            deleteFile((String) e.nextElement(), timestamp);
        }
    }

    public static void main(String[] args) {
        final DiskCache c = new DiskCache();

        // test loading
        try {
            final long stamp = (new Long(args[1])).longValue();
            EntryTable nt = (EntryTable) c.load(args[0], stamp);

            System.out.println(nt + "\n");
        } catch (IndexOutOfBoundsException e) {
            System.out.println(decode(""));
        } catch (NumberFormatException e) {
            System.out.println(decode("") + args[1]);
        }

        System.exit(0);
    }

    /**
     * Loads the specified object from the cache and returns it to the caller.
     * the exact string represented by the name argument including case must have been
     * used to create the file in the cache. the timestamp argument must be a
     * valid timestamp in the getTimestamps() returned Vector.
     *
     * @param name The name of the object, the exact same name string used to save the object,
     * including case, makes up part of the key used as an index into this cache.
     * @param timestamp The timestamp of the object, the exact same timestamp used to
     * save the object, make up the other part of the key used as an index into this cache.
     */
    public StatefulNode load(String name, long timestamp) {
        final String path = buildPath(name, timestamp);
        StatefulNode n = null;

        try {
            FileInputStream fis = new FileInputStream(path);
            BufferedInputStream bis = new BufferedInputStream(fis);
            ObjectInput in = new ObjectInputStream(bis);
            n = (StatefulNode) in.readObject();
            fis.close();
        } catch (ClassNotFoundException e) {
            System.out.println(decode("") + path + "\n" + e);
        } catch (InvalidClassException e) {
            System.out.println(decode("") + path + decode("") + e);
        } catch (FileNotFoundException e) {
            System.out.println(decode("") + path);
        } catch (OptionalDataException e) {
            System.out.println(decode("") + path + "\n" + e);
        } catch (StreamCorruptedException e) {
            System.out.println(decode("") + path + "\n" + e);
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println(decode("") + path + "\n" + e);
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return n;
    }

    /**
     * Indexes the names and the sorted timestamps of all the files in the cache directory.
     */
    private void loadIndex(Vector timestamps) {
        final File dir = new File(directory);
        String[] files = null;

        if (dir != null) {
            if (dir.isDirectory()) {
                files = dir.list();
            } else {
                com.ixravik.base.Logger.showErrorDialog(false, decode(""));
                return;
            }
        }

        for (int i = 0; i < files.length; ++i) {
            final String fn = files[i];
            final int j = fn.indexOf('_');
            String name = fn.substring(0, j);

            if (!names.contains(name)) {
                names.addElement(name);
            }

            String ts = fn.substring(j + 1);

            final Long stamp = new Long(ts);

            try {
                int i2 = timestamps.indexOf(stamp);

                if (i2 != -1) { // be sure there's only one timestamp for an entry
                    continue;
                }

                int vSize = timestamps.size();

                int j2 = 0;

                for (; j2 < vSize; ++j2) {
                    long lTs = ((Long) timestamps.elementAt(j2)).longValue();
                    long newTs = stamp.longValue();

                    if (lTs < newTs) {
                        continue;
                    }

                    break;
                }

                timestamps.insertElementAt(stamp, j2);
            } catch (NoSuchElementException e) {
                timestamps.addElement(stamp);
            }
        } // for
    }

    /**
     * Deletes the specified file from the cache directory.
     *
     * @param name The name of the object associated with the file to be deleted.
     * @param timestamp The timestamp of the object associated with the file to be deleted.
     */
    public void deleteFile(String name, long timestamp) {
        final String path = buildPath(name, timestamp);
        final File file = new File(path);

        if (file != null) {
            if (file.delete()) {
                Long t = new Long(timestamp);
                timestamps.removeElement(t);

                return;
            }
        }

        System.out.println(decode("") + path);
    } // deleteFile


    /**
     * Saves or puts the specified object into the cache. The file is written
     * by the cache write thread.
     *
     * @param value The representation to be stored in the cache.
     * @param name The identifying name used in conjunction with
     * a timestamp to refer to this object.
     * @param timestamp The timestamp being associated with the cached object.
     */
    public void save(final Object value, String name, long timestamp) {
        if (!names.contains(name)) {
            names.addElement(name);
        }

        final String path = buildPath(name, timestamp);
        writeQueue.enqueue(new WriteRequest(this, path, value));

        final Long t = new Long(timestamp);

        if (timestamps.indexOf(t) != -1) {
            return;
        }

        timestamps.addElement(t);
    }

    /**
     * Returns the latest timestamp earlier than the given one,
     * or the first timestamp if there is none earlier.
     */
    public long findNearest(long timestamp) {
        int greaterThan = 0;
        int size = timestamps.size();

        for (int i = 0; i < size; ++i) {
            long lT = ((Long) timestamps.elementAt(i)).longValue();

            if (timestamp < lT) {
                continue;
            }

            if (timestamp > lT) {
                ++greaterThan;
            }
        }

        if (greaterThan > 0) {
            --greaterThan;
        }

        return ((Long) timestamps.elementAt(greaterThan)).longValue();
    }

    // ======= WRITE SLAVE THREAD METHODS =========================================
    public void run() {
        while (true) {
            final WriteRequest wr = (WriteRequest) writeQueue.dequeue();
            writeObject(wr.value, wr.name);
        }
    }

    /**
     * Returns the timestamps between the two bounds, both inclusive.
     */
    public long[] getRange(long from1, long to1) {
        long from = from1;
        long to = to1;
        int fIndex = ((from < to) ? -1 : ((from == to) ? 0 : 1));
        if (fIndex > 0) {
            long dummy = from;
            from = to;
            to = dummy;
        }
        fIndex = 0;

        int tIndex = 0;

        int vSize = timestamps.size();

        for (int i = 0; i < vSize; ++i) {
            long lTs = ((Long) timestamps.elementAt(i)).longValue();

            if (from > lTs) {
                ++fIndex;
            }

            if (to > lTs) {
                ++tIndex;
            }
        }

        if (tIndex >= vSize) {
            --tIndex;
        } else if (((Long) timestamps.elementAt(tIndex)).longValue() > to) {
            --tIndex;
        }

        if (tIndex < fIndex) {
            return new long[0];
        }

        final long[] vals = new long[1 + (tIndex - fIndex)];

        for (int i = fIndex, j = 0; i <= tIndex; ++i, ++j) {
            vals[j] = ((Long) timestamps.elementAt(i)).longValue();
        }

        return vals;
    }

    public Vector getTimestamps() {
        return timestamps;
    }

    // ------------------------------------------ SLAVE THREAD CODE START
    /**
     * Serializes or writes the specified object into a disk file.
     *
     * @param value The object that will be saved to disk.
     * @param path The absolute path to the file that will be written.
     */
    private void writeObject(Object value, String path) {
        try {
            FileOutputStream fos = new FileOutputStream(path);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            ObjectOutput out = new ObjectOutputStream(bos);
            out.writeObject(value);
            out.flush();
            fos.close();
        } catch (IOException e) {
            System.out.println(decode("") + path);
        }
    }
    // ------------------------------------------ SLAVE THREAD CODE END

    // Decodes an encoded string constant
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        int i = 0;
        while (i < cs.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 25;
                    break;
                default:
                    key = 106;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        }
        return new String(cs);
    }
}
