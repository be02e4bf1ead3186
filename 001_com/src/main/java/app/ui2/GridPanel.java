package app.ui2;

import app.archive.ArchiveReader;
import app.archive.Folder;
import app.archive.StoreException;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

/**
 * This model makes available the rows one archive holds for one datasource.
 */
class GridPanel
    extends AbstractTableModel
{
    private static final String[] COLUMN_NAMES = new String[] {
        "timestamp", "date", "value"
      };

    /** The file to read data from. This value can be null. */
    private File file;
    /** The rows, each one the values of the three columns. This value can be null. */
    private Object[][] rows;
    /** The current datasource. */
    private int entryIndex = -1;
    /** The current archive. */
    private int folderIndex = -1;

    /**
     * Creates the table model for the rows of an archive.
     */
    public GridPanel()
    {
        super();
    }

    public int getRowCount()
    {
        return ( this.rows == null)? 0: this.rows.length;
    }

    public int getColumnCount()
    {
        return COLUMN_NAMES.length;
    }

    public Object getValueAt( int rowIndex, int columnIndex)
    {
        return this.rows[ rowIndex][ columnIndex];
    }

    public String getColumnName( int index)
    {
        return COLUMN_NAMES[ index];
    }

    /**
     * Sets the source of data to the given file. This change clears the selection.
     */
    void load( File file)
    {
        this.file = file;
        this.select( -1, -1);
    }

    /**
     * Changes the current datasource and archive. If the selection changes, the view
     * is notified.
     *
     * @param   eIndex  datasource index.
     * @param   fIndex  archive index.
     */
    void select( int eIndex, int fIndex)
    {
        if( ( this.entryIndex == eIndex) && ( this.folderIndex == fIndex))
        {
            return;
        }

        this.entryIndex = eIndex;
        this.folderIndex = fIndex;
        this.rows = null;

        if( ( this.entryIndex >= 0) && ( this.folderIndex >= 0))
        {
            try
            {
                ArchiveReader reader = new ArchiveReader( this.file.getAbsolutePath());
                try
                {
                Folder folder = reader.readFolder( this.folderIndex);
                double[] values = folder.getValues( this.entryIndex);
                long start = folder.getCreated();
                long step = folder.getStep();

                this.rows = new Object[ values.length][];
                for( int i = 0; i < values.length; i++)
                {
                    long time = start + i * step;

                    this.rows[ i] = new Object[] {
                        "" + time, "" + new Date( 1000L * time),
                        ReportModel.formatValue( values[ i])
                    };
                }

                }
                finally
                {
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
        }

        this.fireTableDataChanged();
    }
}
