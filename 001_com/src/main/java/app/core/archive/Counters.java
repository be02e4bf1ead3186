package app.core.archive;

import app.archive.ArchiveIndex;

import java.io.IOException;

import org.jrobin.core.FetchData;

/**
 * Result of an {@link Indexer}, row by row.
 */
public class Counters extends ArchiveIndex
{
    public Counters(FetchData data)
    {
        super(data);
    }

    /** Number of rows. */
    public int count()
    {
        return getData().getRowCount();
    }

    /** One row: its time and the value of each datasource. */
    public Counter get(int index)
    {
        double[][] values = getData().getValues();
        double[] row = new double[values.length];
        for (int i = 0; i < values.length; i++)
        {
            row[i] = values[i][index];
        }
        return new Counter(getData().getTimestamps()[index], row);
    }

    /** The rows as an XML document. */
    public String toReport() throws IOException
    {
        return getData().exportXml();
    }
}
