/*
 * Table model that lists an archive's header as seven label-value rows; the value column stays
 * empty until load reads the file through an ArchiveReader, and load notifies the table after
 * success or a caught failure.
 */
package app.ui2;

import app.archive.ArchiveReader;
import app.archive.StoreException;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

/**
 * This model makes available the header of an archive.
 */
class DetailsPanel
    extends AbstractTableModel
{
    private static final Object[] ROW_LABELS = new Object[] {
        "path", "canonical path", "size", "step", "last update",
        "datasources", "archives"
      };

    private static final String[] COLUMN_NAMES = new String[] {
        "description", "value"
      };

    /** The values of the second column. This value can be null. */
    private Object[] values;

    /**
     * Creates the table model for the header of an archive.
     */
    public DetailsPanel()
    {
        super();
    }

    public int getRowCount()
    {
        return ROW_LABELS.length;
    }

    public int getColumnCount()
    {
        return COLUMN_NAMES.length;
    }

    public Object getValueAt( int rowIndex, int columnIndex)
    {
        if( columnIndex == 0)
        {
            return ROW_LABELS[ rowIndex];
        }

        // Column 1 is blank before the first load and after a failed one; any other column index
        // also yields null.
        if( ( columnIndex == 1) && ( this.values != null))
        {
            return this.values[ rowIndex];
        }

        return null;
    }

    public String getColumnName( int index)
    {
        return COLUMN_NAMES[ index];
    }

    /**
     * Reads the header of the given file. The view is notified.
     */
    void load( File file)
    {
        // Cleared first so a failed read leaves an empty column instead of the previous file's
        // values.
        this.values = null;

        try
        {
            ArchiveReader reader = new ArchiveReader( file.getAbsolutePath());
            try
            {
                long lastUpdate = reader.getLatestTime();

                // The seven values must stay in the order of ROW_LABELS; the last update is in
                // seconds and is multiplied by 1000 for Date, which takes milliseconds.
                this.values = new Object[] {
                    file.getAbsolutePath(), reader.getKey(), reader.size() + " bytes",
                    "" + reader.createEntry().reset(),
                    lastUpdate + " [" + new Date( 1000L * lastUpdate) + "]",
                    "" + reader.countFileRecords(), "" + reader.countFolders()
                };
            }
            finally
            {
                // Closed in finally so the file is released even when a read throws.
                reader.close();
            }
        }
        catch( IOException ioEx)
        {
            ioEx.printStackTrace();
        }
        catch( StoreException ex)
        {
            ex.printStackTrace();
        }

        // Fired after either outcome, so the view redraws the new or emptied values.
        this.fireTableDataChanged();
    }
}
