package app.archive;

import org.jrobin.core.FetchData;

/**
 * Result of an {@link ArchiveQuery}: rows of values by time. Handed on to the
 * archive library's {@link FetchData}.
 */
public class ArchiveIndex
{
    private FetchData data;

    protected ArchiveIndex(FetchData data)
    {
        this.data = data;
    }

    protected FetchData getData()
    {
        return data;
    }

    /** Column of the named datasource, -1 if it is not in the result. */
    public int indexOf(String label)
    {
        return data.getDsIndex(label);
    }

    /** End time (seconds) of the archive the values were read from. */
    public long getEndTime()
    {
        return data.getArcEndTime();
    }

    public long[] getTimestamps()
    {
        return data.getTimestamps();
    }

    public double[][] getValues()
    {
        return data.getValues();
    }
}
