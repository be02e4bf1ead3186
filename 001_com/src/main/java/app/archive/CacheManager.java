package app.archive;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The cache manager keeps a collection of archive readers in memory. A
 * cleaner thread removes idle entries, oldest first, while the number of
 * entries exceeds the capacity.
 */
public class CacheManager implements Runnable {
    /**
     * Singleton instance of this manager. We create it when requested for the
     * first time, and we start the cleaner thread.
     */
    private static CacheManager instance = null;

    /** Flag controlling verbose output. */
    private static final boolean verbose = false;

    /**
     * Returns the single instance, creating it and starting the cleaner
     * thread on first use.
     */
    public synchronized static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
            instance.startCleaner();
        }
        return instance;
    }

    /** Capacity of this cache in number of entries. */
    public static final int DEFAULT_CAPACITY = 100;
    private int capacity = DEFAULT_CAPACITY;
    /** Counters of cache hits and requests. */
    private int hitCount, requestCount;

    /** Contents of this cache. */
    private Map entries = new HashMap();
    /**
     * List of cache entries which are not referenced any more, i.e. their
     * reference count is zero. This list is ordered from oldest entry to
     * youngest entry. It is used as a queue in order to pick the oldest entry
     * for removal.
     */
    private List idleEntries = new LinkedList();

    /**
     * Store instance for reading archive readers in the absence of cached
     * data.
     */
    private CacheStore store;
    
    /** Private constructor, single instance only. */
    private CacheManager() {}

    /** Releases all cached readers. */
    protected void finalize() throws IOException {
        clear();
    }

    public synchronized void clear() throws IOException {
        for (Iterator i = entries.values().iterator(); i.hasNext();) {
            CacheEntry entry = (CacheEntry) i.next();
            entry.releaseValue();
        }
        entries.clear();
        idleEntries.clear();
        log(decode(""));
    }

    private void startCleaner() {
        Thread cleaner = new Thread(this);
        cleaner.setDaemon(true);
        cleaner.start();
    }

    /**
     * Returns the cached reader for the key, or creates and caches a new one.
     */
    public synchronized ArchiveReader get(String key) 
        throws IOException, StoreException {
        String normalizedKey = normalizeKey(key);
        ArchiveReader reader = null;
        if (entries.containsKey(normalizedKey)) {
            // Cache hit!
            CacheEntry entry = (CacheEntry) entries.get(normalizedKey);
            removeIdle(entry);
            log(decode("") + entry.describe());
            reader = (ArchiveReader) entry.getValue();
            hitCount++;
        } else {
            // Miss: create a new reader.
            reader = new ArchiveReader(key, getStore());
            insert(normalizedKey, reader);
        }
        requestCount++;
        return reader;
    }
    
    /**
     * Creates a reader for the given content and caches it, replacing an
     * unreferenced entry with the same key.
     */
    public synchronized ArchiveReader put(String key, String content)
        throws IOException, StoreException {
        String normalizedKey = normalizeKey(key);
        remove(normalizedKey);
        
        ArchiveReader reader = new ArchiveReader(key, content, getStore());
        insert(normalizedKey, reader);
        requestCount++;
        return reader;
    }

    /**
     * Creates a reader for the given archive entry and caches it under the
     * entry's name, replacing an unreferenced entry with the same key.
     */
    public synchronized ArchiveReader putByKey(ArchiveEntry entry)
        throws IOException, StoreException {
        String key = normalizeKey(entry.getName());
        remove(key);
        
        ArchiveReader reader = new ArchiveReader(entry, getStore());
        insert(key, reader);
        requestCount++;
        return reader;
    }
    
    /**
     * Increments the reference count of the given entry. If it becomes one,
     * the entry is removed from the queue of idle entries.
     */
    private void removeIdle(CacheEntry entry) {
        int refCount = entry.incrementRefCount();
        if (refCount == 1) {
            idleEntries.remove(entry);
        }
    }

    /**
     * Decrements the reference count of the given entry. If it becomes zero,
     * the entry is registered as an idle entry.
     */
    private void addIdle(CacheEntry entry) {
        int refCount = entry.decrementRefCount();
        if (refCount == 0) {
            idleEntries.add(entry);
        }
    }

    private void insert(String key, ArchiveReader reader) throws IOException {
        CacheEntry entry = new CacheEntry(this, reader);
        removeIdle(entry);
        log(decode("") + entry.describe());
        entries.put(key, entry);
        notify();
    }

    /** Removes the entry for the given key unless it is still referenced. */
    private void remove(String key) throws StoreException, IOException {
        if (!entries.containsKey(key)) {
            return;
        }
        CacheEntry entry = (CacheEntry) entries.get(key);
        if (entry.isReferenced()) {
            throw new StoreException(decode("") + key + decode(""));
        }
        log(decode("") + entry.describe());
        removeEntry(entry);
    }
    
    private void removeEntry(CacheEntry entry) throws IOException {
        try {
            entry.releaseValue();
        } finally {
            entries.values().remove(entry);
            idleEntries.remove(entry);
        }
        log(decode("") + entry.describe());
    }

    /**
     * A worker who uses an archive reader must release it when done. Once no
     * references remain, the entry joins our collection of idle entries.
     */
    public synchronized void release(ArchiveReader reader)
        throws IOException, StoreException {
        if (reader == null) {
            return;
        }
        if (reader.isReferenced()) {
            throw new StoreException(decode(""));
        }
        String key = reader.getKey();
        if (entries.containsKey(key)) {
            CacheEntry entry = (CacheEntry) entries.get(key);
            addIdle(entry);
            log(decode("") + entry.describe());
            notify();
        } else {
            throw new StoreException(decode("") + key + decode(""));
        }
    }

    /**
     * Implementation of the cleaning thread. We remove idle entries while the
     * cache exceeds its capacity and wait until the next wake-up. The wake-up
     * is triggered by the insertion or release of an entry. The thread is
     * started automatically upon lookup of the cache manager.
     */
    public void run() {
        log(decode(""));
        synchronized (this) {
            while(true) {
                if (entries.size() > capacity) {
                    // Clean entries.
                    if (idleEntries.size() > 0) {
                        try {
                            CacheEntry entry = (CacheEntry)
                                idleEntries.get(0);
                            log(decode("") + entry.describe());
                            removeEntry(entry);
                        } catch (IOException ex) {
                            // Log exception, continue...
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    // No idle entries. Full cache.
                }
                try {
                    log(decode("") + entries.size() + decode("") +
                            idleEntries.size() + decode("") + decode("") +
                            capacity + decode("") + decode("") + hitCount +
                            decode("") + decode("") + requestCount);

                    wait();
                    log(decode(""));
                } catch (InterruptedException e) {}
            }
        }
    }
    
    /** Converts a key to its canonical form. */
    private static String normalizeKey(String key) throws IOException {
        return LockedFileStore.canonicalPath(key);
    }
    
    /** Simple log. */
    private static void log(String message) {
        if (verbose) {
            System.out.println("CacheManager " + Thread.currentThread() +
                    ": " + message);
        }
    }
    
    /** Prepares a textual description of the cache contents. */
    public synchronized String dump() throws IOException {
        StringBuffer buffer = new StringBuffer();
        for (Iterator i = entries.values().iterator(); i.hasNext();) {
            buffer.append(((CacheEntry) i.next()).describe()).append("\n");
        }
        return buffer.toString();
    }
    
    /** Retrieves the maximum number of cache entries. */
    public synchronized int getCapacity() {
        return capacity;
    }
    
    /** Sets the maximum number of cache entries. */
    public synchronized void setCapacity(int capacity) {
        this.capacity = capacity;
        log(decode("") + capacity);
    }
    
    private CacheStore getStore() throws StoreException {
        if (store == null) {
            store = CacheStore.getDefault();
            if (!(store instanceof MemoryStore2)) {
                store = null;
                throw new StoreException(decode(""));
            }
        }
        return store;
    }

    /**
     * Determines the hit rate as a number between zero and one, rounded to
     * three decimals. Without any requests, the rate is one.
     */
    public synchronized double getHitRate() {
        if (requestCount == 0) {
            return 1.0;
        } else {
            return Math.round(((double) hitCount / requestCount) * 1000.0)
                    / 1000.0;
        }
    }

    /** Retrieves the total number of cache hits for lookups. */
    public synchronized int getHitCount() {
        return hitCount;
    }

    /** Retrieves the total number of requests for lookups. */
    public synchronized int getRequestCount() {
        return requestCount;
    }

    /** Decodes an encoded string literal. */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 125;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 64;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
