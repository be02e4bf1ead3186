package app.archive;

/** Container of a single value which can contain either an integer,
 *  a long, a double, or a String. Each update method stores the new
 *  value and reports whether it differs from the value held before,
 *  or whether no value had been set yet.
 */
final class ChangeCell
{
    /** Integer value in the container */
    private int    intValue;

    /** Long value in the container */
    private long   longValue;

    /** Double value in the container */
    private double doubleValue;

    /** String value in the container */
    private String stringValue;

    /** If TRUE, a value has been set in the container */
    private boolean set = false;

    /** Update
     *  @param newValue The new value to insert into the container
     *  @return TRUE if the value in the container was changed,
     *          else FALSE if the value in the container was not
     *          changed
     */
    final boolean update( final int newValue )
    {
        boolean changed = false;

        // The first update after construction or reset always reports a change, even when the
        // value equals the one held.
        if( !set || newValue != intValue )
        {
            intValue = newValue;
            changed  = set = true;
        }

        return changed;
    }

    /** Update
     *  @param newValue The new value to insert into the container
     *  @return TRUE if the value in the container was changed,
     *          else FALSE if the value in the container was not
     *          changed
     */
    final boolean update( final long newValue )
    {
        boolean changed = false;

        // All types share one set flag, so after an int update, a long of zero compares against
        // the untouched long field and reports no change.
        if( !set || newValue != longValue )
        {
            longValue = newValue;
            changed   = set = true;
        }

        return changed;
    }

    /** Update
     *  @param newValue The new value to insert into the container
     *  @return TRUE if the value in the container was changed,
     *          else FALSE if the value in the container was not
     *          changed
     */
    final boolean update( final double newValue )
    {
        boolean changed = false;

        // NaN never equals itself, so a NaN always reports a change; 0.0 and -0.0 compare equal
        // and report none.
        if( !set || newValue != doubleValue )
        {
            doubleValue = newValue;
            changed     = set = true;
        }

        return changed;
    }

    /** Update
     *  @param newValue The new value to insert into the container
     *  @return TRUE if the value in the container was changed,
     *          else FALSE if the value in the container was not
     *          changed
     */
    final boolean update( final String newValue )
    {
        boolean changed = false;

        // A null is accepted only while no value is set; otherwise equals is called on it and
        // throws NullPointerException.
        if( !set || !newValue.equals( stringValue ) )
        {
            stringValue = newValue;
            changed     = set = true;
        }

        return changed;
    }

    /** @return TRUE if no value has been set in the container */
    final boolean isEmpty()
    {
        return !set;
    }

    /** @return The value which is in the container, or
     *          zero if nothing has been inserted
     */
    final int getIntValue()
    {
        return intValue;
    }

    /** @return The value which is in the container, or
     *          zero if nothing has been inserted
     */
    final long getLongValue()
    {
        return longValue;
    }

    /** @return The value which is in the container, or
     *          zero if nothing has been inserted
     */
    final double getDoubleValue()
    {
        return doubleValue;
    }

    /** @return The value which is in the container, or
     *          NULL if nothing has been inserted
     */
    final String getStringValue()
    {
        return stringValue;
    }

    /** Mark the container as holding no value; the stored values are kept */
    final void reset()
    {
        // Getters still return the old value after reset, and the next update reports a change
        // whatever its value.
        this.set = false;
    }
}
