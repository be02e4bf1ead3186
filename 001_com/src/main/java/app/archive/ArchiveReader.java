package app.archive;

import app.core.archive.Indexer;

import java.io.IOException;

import org.jrobin.core.Archive;
import org.jrobin.core.RrdDb;
import org.jrobin.core.RrdException;

/**
 * One open round-robin archive. The work is handed on to the archive
 * library's {@link RrdDb}, whose data store comes from a {@link CacheStore}.
 */
public class ArchiveReader
{
    /** Flag read by the archive browser's file filter and dialogs. */
    public static boolean active = false;

    /** Lock mode of the file stores: 0 no lock, 1 wait for it, 2 fail. */
    private static int lockMode = 0;

    /** The open archive. */
    private RrdDb db;

    /** Opens an existing archive through the default store. */
    public ArchiveReader(String path) throws IOException, StoreException
    {
        this(path, CacheStore.getDefault());
    }

    /** Opens an existing archive through the given store. */
    public ArchiveReader(String path, CacheStore store)
        throws IOException, StoreException
    {
        this(path, false, store);
    }

    /** Opens an existing archive, read-only if asked, through the given store. */
    public ArchiveReader(String path, boolean readOnly, CacheStore store)
        throws IOException, StoreException
    {
        try
        {
            db = new RrdDb(path, readOnly, store);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /**
     * Creates an archive at path from the XML dump (or "rrdtool:" file) at
     * source, through the default store.
     */
    public ArchiveReader(String path, String source)
        throws IOException, StoreException
    {
        this(path, source, CacheStore.getDefault());
    }

    /** Creates an archive at path from the dump at source, through the given store. */
    public ArchiveReader(String path, String source, CacheStore store)
        throws IOException, StoreException
    {
        try
        {
            db = new RrdDb(path, source, store);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Creates a new archive from its definition, through the default store. */
    public ArchiveReader(ArchiveEntry entry) throws IOException, StoreException
    {
        this(entry, CacheStore.getDefault());
    }

    /** Creates a new archive from its definition, through the given store. */
    public ArchiveReader(ArchiveEntry entry, CacheStore store)
        throws IOException, StoreException
    {
        try
        {
            db = new RrdDb(entry.getDef(), store);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Sets the lock mode of the file stores opened from now on. */
    public static void configure(int mode)
    {
        lockMode = mode;
    }

    /** Makes the named store kind the default; refused once a store is open. */
    public static void configure(String storeName) throws StoreException
    {
        CacheStore.setDefault(storeName);
    }

    static int getLockMode()
    {
        return lockMode;
    }

    /** The path the archive was opened with. */
    public String getPath()
    {
        return db.getPath();
    }

    /** The canonical path of the archive: the key of the cache manager. */
    public String getKey() throws IOException
    {
        return LockedFileStore.canonicalPath(db.getPath());
    }

    /** True once the archive is closed. */
    public boolean isReferenced()
    {
        return db.isClosed();
    }

    public void close() throws IOException
    {
        db.close();
    }

    /** Closes the archive, writing all changes to its store. */
    public void load() throws IOException
    {
        close();
    }

    /** Writes the archive as an XML dump to the given file. */
    public void save(String path) throws IOException, StoreException
    {
        try
        {
            db.exportXml(path);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Size of the archive in bytes. */
    public long size() throws IOException
    {
        return db.getRrdBackend().getLength();
    }

    /** Time (in seconds) of the last sample written. */
    public long getLatestTime() throws IOException
    {
        return db.getLastUpdateTime();
    }

    /** Prepares a textual description of the archive. */
    public String describe() throws IOException
    {
        return db.dump();
    }

    /** Creates a writer of samples, timed now. */
    public ArchiveWriter2 openWriter() throws IOException
    {
        return new ArchiveWriter2(db.createSample());
    }

    /** @see #openWriter() */
    public ArchiveWriter2 createWriter() throws IOException
    {
        return openWriter();
    }

    /** Creates a query of one consolidation over a time span, at a resolution. */
    public ArchiveQuery createQuery(String function, long start, long end,
        long resolution) throws StoreException
    {
        try
        {
            return new ArchiveQuery(db.createFetchRequest(function, start, end,
                resolution));
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Creates a query of one consolidation over a time span, finest resolution. */
    public Indexer query(String function, long start, long end)
        throws StoreException
    {
        try
        {
            return new Indexer(db.createFetchRequest(function, start, end));
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /**
     * Creates a query over the whole of the archive of the consolidation that
     * holds data from start on at the resolution asked (or the one starting
     * first).
     */
    public ArchiveQuery seek(String function, long start, long resolution)
        throws IOException, StoreException
    {
        Archive archive = db.findStartMatchArchive(function, start, resolution);
        return createQuery(function, archive.getStartTime(),
            archive.getEndTime(), archive.getArcStep());
    }

    /** Runs a query. */
    public ArchiveIndex evaluate(ArchiveQuery query)
        throws IOException, StoreException
    {
        return query.getIndex();
    }

    /** The definition of the archive. */
    public ArchiveEntry createEntry() throws IOException, StoreException
    {
        try
        {
            return new ArchiveEntry(db.getRrdDef());
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Number of datasources. */
    public int countFileRecords()
    {
        return db.getDsCount();
    }

    /** Number of archives (consolidations). */
    public int countFolders()
    {
        return db.getArcCount();
    }

    /** The state of a datasource. */
    public FileRecord readFileRecord(int index)
    {
        return new FileRecord(db.getDatasource(index));
    }

    /** The state of an archive (consolidation). */
    public Folder readFolder(int index)
    {
        return new Folder(db.getArchive(index));
    }
}
