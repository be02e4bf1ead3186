package app.ui2;

import app.archive.ArchiveReader;
import app.archive.Folder;
import app.archive.FolderEntry;
import app.archive.StoreException;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

/**
 * This model makes available the data of a folder and one of its entries in an archive.
 */
class FileDetailsTableModel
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
    /** The current entry within the folder. */
    private int entryIndex = -1;
    /** The current folder. */
    private int folderIndex = -1;
    
    /**
     * Creates the table model for the details of a folder entry.
     */
    public FileDetailsTableModel()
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
     * Sets the source of data to the given file. This change clears the current entry and folder.
     */
    void setFile( File file)
    {
        this.file = file;
        this.select( -1, -1);
    }
    
    /**
     * Changes the current folder and entry. If the selection changes, the view is notified.
     *
     * @param   eIndex  entry index within folder.
     * @param   fIndex  folder index.
     */
    void select( int eIndex, int fIndex)
    {
        if( ( this.entryIndex == eIndex) && ( this.folderIndex == fIndex))
        {
            return;
        }

        this.entryIndex = eIndex;
        this.folderIndex = fIndex;

        this.values = null;
        
        if( ( this.entryIndex >= 0) && ( this.folderIndex >= 0))
        {
            // Read the folder record, then get the specified entry.
            //
            try
            {
                ArchiveReader reader = new ArchiveReader( this.file.getAbsolutePath());
                try
                {
                Folder folder = reader.readFolder( this.folderIndex);
                FolderEntry entry = folder.getEntry( this.entryIndex);
                
                // Load the values for the columns.
                //
                this.values = new Object[] {
                    folder.getName(),
                    "" + folder.getFileCount(),
                    "" + folder.getFolderCount(),
                    "" + folder.getIndex(),
                    ReportModel.formatValue( entry.getSize()),
                    "" + entry.getIndex(),
                    "" + folder.getCreated() + decrypt( "") +
                        ( new Date( 1000L * folder.getCreated())) + "",
                    "" + folder.getModified() + decrypt( "") +
                        ( new Date( 1000L * folder.getModified())) + ""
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
                c1 = 'P';
                break;

            case 1: // '\001'
                c1 = 'V';
                break;

            case 2: // '\002'
                c1 = '\027';
                break;

            case 3: // '\003'
                c1 = 'd';
                break;

            default:
                c1 = 'a';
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
