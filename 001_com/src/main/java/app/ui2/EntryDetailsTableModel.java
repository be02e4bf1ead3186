package app.ui2;

import app.archive.ArchiveReader;
import app.archive.FileRecord;
import app.archive.StoreException;

import java.io.File;
import java.io.IOException;

import javax.swing.table.AbstractTableModel;

/**
 * This model makes available the data from a file record in an archive.
 */
class EntryDetailsTableModel
    extends AbstractTableModel
{
    private static final Object[] ROW_LABELS =new Object[] {
        decrypt( ""), decrypt( ""), decrypt( ""),
        decrypt( ""), decrypt( ""), decrypt( ""), decrypt( ""),
        decrypt( "")
      };
      
      private static final String[] COLUMN_NAMES =new String[] {
        decrypt( ""), decrypt( "")
      };

    /** The file to read data from. This value can be null. */
    private File file;
    /** The values of the second column. This value can be null. */
    private Object[] values;
    /** The current entry. */
    private int index = -1;
    
    /**
     * Creates the table model for the details of a file record.
     */
    public EntryDetailsTableModel()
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

        if( columnIndex == 1)
        {
            if( this.values == null)
            {
                return decrypt( "");
            }

            return this.values[ rowIndex];
        }

        return null;
    }
    
    public String getColumnName( int index)
    {
        return COLUMN_NAMES[ index];
    }
    
    /**
     * Sets the source of data to the given file. This change clears the current entry.
     */
    void setFile( File file)
    {
        this.file = file;
        this.select( -1);
    }
    
    /**
     * Changes the current entry. If the current entry changes, the view is notified.
     *
     * @param   index   file record index within the archive.
     */
    void select( int index)
    {
        if( this.index == index)
        {
            return;
        }

        this.index = index;
        this.values = null;
        
        if( this.index >= 0)
        {
            // Read the file record.
            //
            try
            {
                ArchiveReader reader = new ArchiveReader( this.file.getAbsolutePath());
                try
                {
                FileRecord record =
                    reader.readFileRecord( this.index);
                
                // Load the values for the columns.
                //
                this.values = new Object[] {
                    record.getName(), record.getPath(), "" + record.getIndex(),
                    ReportModel.formatValue( record.getSize()),
                    ReportModel.formatValue( record.getPackedSize()),
                    ReportModel.formatValue( record.getCrc()),
                    ReportModel.formatValue( record.getTime()),
                    "" + record.getAttributes()
                };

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
        
        // In any case, notify the changes.
        //
        this.fireTableDataChanged();
    }
    
    private static String decrypt( String s)
    {
        char ac[] = s.toCharArray();
        int i = ac.length;
        int i1 = 0;
        boolean flag = true;
        for( ;;)
        {
            if( flag)
            {
                if( i1 >= i)
                {
                    break;
                }
                flag = false;
            }
            char c = ac[ i1];
            
            char c1;
            switch( i1 % 5)
            {
            case 0: // '\0'
                c1 = '>';
                break;

            case 1: // '\001'
                c1 = 't';
                break;

            case 2: // '\002'
                c1 = '\177';
                break;

            case 3: // '\003'
                c1 = 'M';
                break;

            default:
                c1 = '\021';
                break;
            }
            ac[ i1] = (char)(c ^ c1);
            i1++;
            
            if( i != 0)
            {
                flag = true;
            }
        }
        return new String(ac);
    }
}
