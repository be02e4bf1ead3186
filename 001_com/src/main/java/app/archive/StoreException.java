package app.archive;

/** Checked exception thrown by the metrics store
 */
public class StoreException extends Exception
{
    /** Constructor
     *  @param message The detail message
     */
    public StoreException( String message )
    {
        super( message );
    }

    /** Constructor
     *  @param ex The exception being wrapped
     */
    public StoreException( Exception ex )
    {
        // The wrapped exception becomes the cause, and its toString becomes the detail message.
        super( ex );
    }
}
