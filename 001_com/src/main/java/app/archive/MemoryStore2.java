package app.archive;

import java.io.File;
import java.io.IOException;

import org.jrobin.core.RrdBackend;

/**
 * Opens archives as locked files on disk ({@link LockedFileStore}). The
 * cache manager works with this kind of store (and those derived from it)
 * only.
 */
public class MemoryStore2 extends CacheStore
{
    protected RrdBackend open(String path, boolean readOnly)
        throws IOException
    {
        return new LockedFileStore(path, readOnly, ArchiveReader.getLockMode());
    }

    protected boolean exists(String path)
    {
        return new File(path).exists();
    }

    public String getFactoryName()
    {
        return "LOCKED";
    }
}
