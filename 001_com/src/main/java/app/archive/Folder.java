package app.archive;

import java.io.IOException;

import org.jrobin.core.Archive;

/**
 * State of one archive (consolidation) of an open archive file, read from
 * the archive library's {@link Archive}.
 */
public class Folder
{
    private Archive archive;

    Folder(Archive archive)
    {
        this.archive = archive;
    }

    /** Consolidation function. */
    public String getName() throws IOException
    {
        return archive.getConsolFun();
    }

    /** Fraction of unknown steps that still gives a value (xff). */
    public double getFileCount() throws IOException
    {
        return archive.getXff();
    }

    /** Steps of the archive per row. */
    public int getFolderCount() throws IOException
    {
        return archive.getSteps();
    }

    /** Number of rows. */
    public int getIndex() throws IOException
    {
        return archive.getRows();
    }

    /** Time (seconds) of the first row. */
    public long getCreated() throws IOException
    {
        return archive.getStartTime();
    }

    /** Time (seconds) of the last row. */
    public long getModified() throws IOException
    {
        return archive.getEndTime();
    }

    /** Seconds between two rows. */
    public long getStep() throws IOException
    {
        return archive.getArcStep();
    }

    /** Consolidation state for one datasource. */
    public FolderEntry getEntry(int index)
    {
        return new FolderEntry(archive.getArcState(index));
    }

    /** Rows of one datasource, oldest first. */
    public double[] getValues(int index) throws IOException
    {
        return archive.getRobin(index).getValues();
    }
}
