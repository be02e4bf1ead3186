package app.archive;

import java.io.IOException;

import org.jrobin.core.RrdException;
import org.jrobin.core.RrdToolkit;

/**
 * Changes the definition of an existing archive file: adds, changes and
 * removes datasources and archives. Handed on to the archive library's
 * {@link RrdToolkit}, which opens the files through the default
 * {@link CacheStore}.
 */
public class ArchiveWriter
{
    /** Flag read by the datasource dialog. */
    public static boolean checkFlag = false;

    private static ArchiveWriter instance = null;

    private ArchiveWriter()
    {
    }

    public static synchronized ArchiveWriter getInstance()
    {
        if (instance == null)
        {
            // Registers the stores before the library opens a file.
            CacheStore.getDefault();
            instance = new ArchiveWriter();
        }
        return instance;
    }

    /** Adds a datasource; backup keeps the old file as a copy. */
    public void write(String path, ArchiveEntry2 entry, boolean backup)
        throws IOException, StoreException
    {
        try
        {
            RrdToolkit.addDatasource(path, entry.getDef(), backup);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Adds an archive; backup keeps the old file as a copy. */
    public void write(String path, ParamSpec spec, boolean backup)
        throws IOException, StoreException
    {
        try
        {
            RrdToolkit.addArchive(path, ArchiveEntry.toArcDef(spec), backup);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Removes the named datasource. */
    public void delete(String path, String name, boolean backup)
        throws IOException, StoreException
    {
        try
        {
            RrdToolkit.removeDatasource(path, name, backup);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Removes the archive of the given consolidation and steps. */
    public void delete(String path, String function, int steps,
        boolean backup) throws IOException, StoreException
    {
        try
        {
            RrdToolkit.removeArchive(path, function, steps, backup);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Sets the heartbeat of the named datasource. */
    public void remove(String path, String name, long heartbeat)
        throws IOException, StoreException
    {
        try
        {
            RrdToolkit.setDsHeartbeat(path, name, heartbeat);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Sets the fraction (xff) of the archive of the given consolidation and steps. */
    public void remove(String path, String function, int steps,
        double fraction) throws IOException, StoreException
    {
        try
        {
            RrdToolkit.setArcXff(path, function, steps, fraction);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /**
     * Sets the minimum and maximum of the named datasource; filter replaces
     * stored values outside them.
     */
    public void insert(String path, String name, double min, double max,
        boolean filter) throws IOException, StoreException
    {
        try
        {
            RrdToolkit.setDsMinMaxValue(path, name, min, max, filter);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Sets the number of rows of the archive of the given consolidation and steps. */
    public void insert(String path, String function, int steps, int rows,
        boolean backup) throws IOException, StoreException
    {
        try
        {
            RrdToolkit.resizeArchive(path, function, steps, rows, backup);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }
}
