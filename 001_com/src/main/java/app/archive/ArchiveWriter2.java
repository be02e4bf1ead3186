package app.archive;

import java.io.IOException;

import org.jrobin.core.RrdException;
import org.jrobin.core.Sample;

/**
 * Writes samples into an archive: set the time and the values, then
 * {@link #next()} stores them. Handed on to the archive library's
 * {@link Sample}.
 */
public class ArchiveWriter2
{
    private Sample sample;

    ArchiveWriter2(Sample sample)
    {
        this.sample = sample;
    }

    /** Sets the time of the sample, in seconds. */
    public void setTime(long time)
    {
        sample.setTime(time);
    }

    /** Sets the value of a datasource. */
    public void put(String name, double value) throws StoreException
    {
        try
        {
            sample.setValue(name, value);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Prepares a textual description of the sample. */
    public String render()
    {
        return sample.dump();
    }

    /** Stores the sample in the archive. */
    public void next() throws IOException, StoreException
    {
        try
        {
            sample.update();
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Stores a sample given as "time:value1:value2...". */
    public void write(String line) throws IOException, StoreException
    {
        try
        {
            sample.setAndUpdate(line);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }
}
