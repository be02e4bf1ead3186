package app.archive;

import java.io.IOException;

import org.jrobin.core.FetchRequest;
import org.jrobin.core.RrdException;

/**
 * Query of the values of one consolidation over a time span. Handed on to
 * the archive library's {@link FetchRequest}.
 */
public class ArchiveQuery
{
    private FetchRequest request;

    protected ArchiveQuery(FetchRequest request)
    {
        this.request = request;
    }

    protected FetchRequest getRequest()
    {
        return request;
    }

    /** Limits the query to the named datasources. */
    public void setLabels(String[] labels)
    {
        request.setFilter(labels);
    }

    /** Start of the time span, in seconds. */
    public long getStartTime()
    {
        return request.getFetchStart();
    }

    /** Runs the query. */
    public ArchiveIndex getIndex() throws IOException, StoreException
    {
        try
        {
            return new ArchiveIndex(request.fetchData());
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }
}
