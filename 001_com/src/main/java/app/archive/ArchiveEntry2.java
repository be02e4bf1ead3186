package app.archive;

import org.jrobin.core.DsDef;
import org.jrobin.core.RrdException;

/**
 * Definition of a datasource of an archive: name, type, heartbeat (the
 * longest time between two samples, in seconds), minimum and maximum.
 * Handed on to the archive library's {@link DsDef}.
 */
public class ArchiveEntry2
{
    /** The datasource types. */
    public static final String[] TYPES = DsDef.DS_TYPES;

    private DsDef def;

    public ArchiveEntry2(String name, String type, long count, double min,
        double max) throws StoreException
    {
        try
        {
            def = new DsDef(name, type, count, min, max);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    ArchiveEntry2(DsDef def)
    {
        this.def = def;
    }

    DsDef getDef()
    {
        return def;
    }

    public String getName()
    {
        return def.getDsName();
    }

    public String getType()
    {
        return def.getDsType();
    }

    /** The heartbeat, in seconds. */
    public long getCount()
    {
        return def.getHeartbeat();
    }

    public double getMin()
    {
        return def.getMinValue();
    }

    public double getMax()
    {
        return def.getMaxValue();
    }
}
