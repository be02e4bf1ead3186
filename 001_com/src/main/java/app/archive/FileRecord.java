package app.archive;

import java.io.IOException;

import org.jrobin.core.Datasource;

/**
 * State of one datasource of an open archive, read from the archive
 * library's {@link Datasource}.
 */
public class FileRecord
{
    private Datasource source;

    FileRecord(Datasource source)
    {
        this.source = source;
    }

    /** Name of the datasource. */
    public String getName() throws IOException
    {
        return source.getDsName();
    }

    /** Type of the datasource. */
    public String getPath() throws IOException
    {
        return source.getDsType();
    }

    /** Heartbeat, in seconds. */
    public long getIndex() throws IOException
    {
        return source.getHeartbeat();
    }

    /** Minimum value. */
    public double getSize() throws IOException
    {
        return source.getMinValue();
    }

    /** Maximum value. */
    public double getPackedSize() throws IOException
    {
        return source.getMaxValue();
    }

    /** Last value written. */
    public double getCrc() throws IOException
    {
        return source.getLastValue();
    }

    /** Value accumulated for the current step. */
    public double getTime() throws IOException
    {
        return source.getAccumValue();
    }

    /** Unknown seconds of the current step. */
    public long getAttributes() throws IOException
    {
        return source.getNanSeconds();
    }
}
