package app.archive;

import java.util.HashMap;

import org.jrobin.core.RrdBackend;

/**
 * Keeps archives in memory only ({@link MemoryStore}), one store per path, so
 * that an archive can be opened again while the program runs.
 */
public class HeapCacheStore extends CacheStore
{
    private HashMap openStores = new HashMap();

    protected synchronized RrdBackend open(String path, boolean readOnly)
    {
        MemoryStore store = (MemoryStore) openStores.get(path);
        if (store == null)
        {
            store = new MemoryStore(path);
            openStores.put(path, store);
        }
        return store;
    }

    protected synchronized boolean exists(String path)
    {
        return openStores.containsKey(path);
    }

    public String getFactoryName()
    {
        return "HEAP";
    }
}
