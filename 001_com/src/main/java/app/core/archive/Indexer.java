package app.core.archive;

import app.archive.ArchiveQuery;
import app.archive.StoreException;

import java.io.IOException;

import org.jrobin.core.FetchRequest;
import org.jrobin.core.RrdException;

/**
 * A query of an archive that reports what it asks and gives its result as
 * {@link Counters}.
 */
public class Indexer extends ArchiveQuery
{
    public Indexer(FetchRequest request)
    {
        super(request);
    }

    /** Prepares a textual description of the query. */
    public String summary()
    {
        return getRequest().dump();
    }

    /** Runs the query. */
    public Counters getCounters() throws IOException, StoreException
    {
        try
        {
            return new Counters(getRequest().fetchData());
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }
}
