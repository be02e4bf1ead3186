package app.archive;

import java.util.HashMap;

import org.jrobin.core.RrdBackendFactory;
import org.jrobin.core.RrdException;

/**
 * Opens the data stores archives are read and written through. Each store
 * kind registers under its name; one of them is the default. The stores are
 * also registered with the archive library, and the default one is made the
 * library's default, so that the library's own tools (ArchiveWriter) work on
 * the same stores.
 */
public abstract class CacheStore extends RrdBackendFactory
{
    /** Store kinds by name. */
    private static HashMap stores = new HashMap();

    /** The default store kind. */
    private static CacheStore current;

    static
    {
        MemoryStore2 files = new MemoryStore2();
        register(files);
        register(new MappedCacheStore());
        register(new HeapCacheStore());
        current = files;
        try
        {
            RrdBackendFactory.setDefaultFactory(files.getFactoryName());
        }
        catch (RrdException ex)
        {
            // An archive was opened through the library before: the library
            // keeps its own default; ours stays the default of this class.
        }
    }

    private static void register(CacheStore store)
    {
        try
        {
            RrdBackendFactory.registerFactory(store);
        }
        catch (RrdException ex)
        {
            throw new RuntimeException(ex.toString());
        }
        stores.put(store.getFactoryName(), store);
    }

    /** Returns the default store kind. */
    public static synchronized CacheStore getDefault()
    {
        return current;
    }

    /** Returns the store kind of the given name. */
    public static synchronized CacheStore forName(String name)
        throws StoreException
    {
        CacheStore store = (CacheStore) stores.get(name);
        if (store == null)
        {
            throw new StoreException("no store " + name);
        }
        return store;
    }

    /**
     * Makes the named store kind the default. Like the library, this is
     * refused once a store has been opened.
     */
    static synchronized void setDefault(String name) throws StoreException
    {
        CacheStore store = forName(name);
        try
        {
            RrdBackendFactory.setDefaultFactory(name);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
        current = store;
    }

    /** Prepares a textual description of this store kind. */
    public String describe()
    {
        return getFactoryName();
    }
}
