package app.archive;

import java.io.IOException;

import org.jrobin.core.RrdBackend;

/**
 * Opens archives as memory mapped files ({@link MappedFileStore}), flushed to
 * disk periodically and on close.
 */
public class MappedCacheStore extends MemoryStore2
{
    /** Flush policy of the mapped store: flush periodically. */
    static final int FLUSH_POLICY = 5;
    /** Seconds between two flushes. */
    static final int FLUSH_PERIOD = 300;

    protected RrdBackend open(String path, boolean readOnly)
        throws IOException
    {
        return new MappedFileStore(path, readOnly,
            ArchiveReader.getLockMode(), FLUSH_POLICY, FLUSH_PERIOD);
    }

    public String getFactoryName()
    {
        return "MAPPED";
    }
}
