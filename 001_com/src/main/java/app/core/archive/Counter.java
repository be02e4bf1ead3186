package app.core.archive;

/**
 * One row of {@link Counters}: a time (seconds) and one value per
 * datasource.
 */
public class Counter
{
    private long time;
    private double[] values;

    Counter(long time, double[] values)
    {
        this.time = time;
        this.values = values;
    }

    /** Prepares a textual description: the time, then the values. */
    public String describe()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(time).append(":");
        for (int i = 0; i < values.length; i++)
        {
            buffer.append(" ").append(values[i]);
        }
        return buffer.toString();
    }
}
