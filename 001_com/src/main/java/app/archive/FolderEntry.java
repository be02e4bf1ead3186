package app.archive;

import java.io.IOException;

import org.jrobin.core.ArcState;

/**
 * Consolidation state of one datasource in one archive, read from the
 * archive library's {@link ArcState}.
 */
public class FolderEntry
{
    private ArcState state;

    FolderEntry(ArcState state)
    {
        this.state = state;
    }

    /** Value accumulated for the current row. */
    public double getSize() throws IOException
    {
        return state.getAccumValue();
    }

    /** Unknown steps of the current row. */
    public long getIndex() throws IOException
    {
        return state.getNanSteps();
    }
}
