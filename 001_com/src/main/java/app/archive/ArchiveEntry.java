package app.archive;

import java.util.Calendar;

import org.jrobin.core.ArcDef;
import org.jrobin.core.DsDef;
import org.jrobin.core.RrdDef;
import org.jrobin.core.RrdException;

/**
 * Definition of an archive: its path, start time, step, datasources
 * ({@link ArchiveEntry2}) and archives ({@link ParamSpec}). Handed on to the
 * archive library's {@link RrdDef}.
 */
public class ArchiveEntry
{
    private RrdDef def;

    /** Creates the definition of an archive at the given path. */
    public ArchiveEntry(String name) throws StoreException
    {
        try
        {
            def = new RrdDef(name);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    ArchiveEntry(RrdDef def)
    {
        this.def = def;
    }

    RrdDef getDef()
    {
        return def;
    }

    /** The path of the archive. */
    public String getName()
    {
        return def.getPath();
    }

    /** Sets the start time, in seconds. */
    public void setStartTime(long time)
    {
        def.setStartTime(time);
    }

    public void setStartTime(Calendar time)
    {
        def.setStartTime(time);
    }

    /** Sets the step, in seconds. */
    public void setStep(long step)
    {
        def.setStep(step);
    }

    /** Returns the step, in seconds. */
    public long reset()
    {
        return def.getStep();
    }

    /** Adds a datasource. */
    public void addSeries(String name, String type, long heartbeat,
        double min, double max) throws StoreException
    {
        try
        {
            def.addDatasource(new ArchiveEntry2(name, type, heartbeat, min, max)
                .getDef());
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Adds an archive (a consolidation of the datasources). */
    public void addArchive(String function, double fraction, int steps,
        int rows) throws StoreException
    {
        try
        {
            def.addArchive(toArcDef(new ParamSpec(function, fraction, steps,
                rows)));
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Prepares a textual description of the definition. */
    public String toText()
    {
        return def.dump();
    }

    /** The datasources. */
    public ArchiveEntry2[] getEntries()
    {
        DsDef[] defs = def.getDsDefs();
        ArchiveEntry2[] entries = new ArchiveEntry2[defs.length];
        for (int i = 0; i < defs.length; i++)
        {
            entries[i] = new ArchiveEntry2(defs[i]);
        }
        return entries;
    }

    /** The archives. */
    public ParamSpec[] getSpecs() throws StoreException
    {
        ArcDef[] defs = def.getArcDefs();
        ParamSpec[] specs = new ParamSpec[defs.length];
        for (int i = 0; i < defs.length; i++)
        {
            specs[i] = new ParamSpec(defs[i].getConsolFun(), defs[i].getXff(),
                defs[i].getSteps(), defs[i].getRows());
        }
        return specs;
    }

    /** The library's form of an archive definition. */
    static ArcDef toArcDef(ParamSpec spec) throws StoreException
    {
        try
        {
            return new ArcDef(spec.getName(), spec.getFraction(),
                spec.getStart(), spec.getEnd());
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }
}
