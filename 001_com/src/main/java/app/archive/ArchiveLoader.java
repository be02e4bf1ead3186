package app.archive;

import java.io.IOException;

/**
 * Opens and releases the archives a chart reads: from the cache manager's
 * pool (default store) when pooled, else directly through the given store.
 */
public class ArchiveLoader
{
    private boolean pooled;
    private boolean readOnly;

    public ArchiveLoader(boolean pooled, boolean readOnly)
    {
        this.pooled = pooled;
        this.readOnly = readOnly;
    }

    /** Opens the archive at path through the given store. */
    public ArchiveReader load(String path, CacheStore store)
        throws StoreException, IOException
    {
        if (pooled)
        {
            return CacheManager.getInstance().get(path);
        }
        return new ArchiveReader(path, readOnly, store);
    }

    /** Releases an archive opened by {@link #load}. */
    public void save(ArchiveReader reader) throws IOException, StoreException
    {
        if (pooled)
        {
            CacheManager.getInstance().release(reader);
        }
        else
        {
            reader.close();
        }
    }
}
