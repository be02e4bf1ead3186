package app.archive;

import java.io.IOException;
import java.io.OutputStream;

/** Read access to a store of metrics arranged in rows and named columns
 */
public interface MetricsSource
{
    /** @return The number of rows in the metrics store */
    int getRowCount();

    /** @return The number of columns in the metrics store */
    int getColumnCount();

    /** @return Array containing the timestamp values for each row in the metrics store */
    long[] getRowIds();

    /** @return The data in the row at the index */
    double[] getRow( int row );

    /** @return Array containing the data in the metrics store */
    double[][] getAllValues();

    /** @return Array containing the data in the column matching the name
     *  @exception StoreException
     */
    double[] getColumn( String columnName )
        throws StoreException;

    /** @return The lowest timestamp held in the metrics store */
    long getStartTime();

    /** @return The highest timestamp held in the metrics store */
    long getEndTime();

    /** @return The column names in the metrics store */
    String[] getColumnNames();

    /** @return The zero-indexed position of the column matching the name
     *  @param columnName The name of the column to find
     *  @exception StoreException
     */
    int indexOfColumn( String columnName )
        throws StoreException;

    /** @return The last-modified value of the metrics store */
    long getLastModified();

    /** @return The data value at the given column and row
     *  @exception StoreException
     */
    double getValue( String columnName, String rowId )
        throws StoreException;

    /** Write metrics out to the stream
     *  @exception StoreException
     *  @exception IOException
     */
    void writeTo( OutputStream fos )
        throws StoreException, IOException;

    /** Write metrics out to the file
     *  @exception StoreException
     *  @exception IOException
     */
    void saveTo( String fileName )
        throws StoreException, IOException;

    /** @return A text summary of the metrics store
     *  @exception StoreException
     *  @exception IOException
     */
    String getSummary()
        throws StoreException, IOException;
}
