/*
 * Shows the entries that an RmonAgent returns for list code 6 as a six-column grid of ByteKey
 * rows. Each row holds two MAC-formatted keys with hits, bytes read and last access. loadEntries
 * fetches and copies the entries, returning null when the fetch fails. fillTable does not test for
 * null first; instead it catches the resulting NullPointerException and shows an error dialog.
 * Rows are keyed by the two formatted addresses rather than by the kind. mapColumn translates this
 * grid's column numbers into a second numbering.
 */
package com.ixravik.ui.table;

import com.ixravik.i18n.Messages;
import com.ixravik.base.Logger;
import com.ixravik.a.b.b.metadata.ByteKey;
import com.ixravik.net.packet.AddressFormatter;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.StatefulNode;
import com.ixravik.rmi.TimeControl;
import com.ixravik.widgets.GridPanel;
import com.ixravik.widgets.OptionGroup;

import java.awt.Image;
import java.rmi.RemoteException;

public class SummaryTablePanel extends GridPanel
{
  private RmonAgent remote = null;
  private Image image = null;

  private static final int COLUMN_COUNT = 6;

  public static final int COLUMN_0 = 0;
  public static final int COLUMN_1 = 1;
  public static final int COLUMN_2 = 2;
  public static final int COLUMN_3 = 3;
  public static final int COLUMN_4 = 4;
  public static final int COLUMN_5 = 5;


  protected ByteKey[] loadEntries(TimeControl time)
  {
     ByteKey[] items = null;

     try
    {
       // If the agent call throws, or the agent or its result is null, items stays null and null
       // is returned.
       StatefulNode[] records = remote.getEntries(6, time);
       items = new ByteKey[records.length];
       System.arraycopy( records, 0, items, 0, records.length );
     }
    catch(ClassCastException ce)
    {
      Logger.showErrorDialog(false, decode( "" ) );
    }
    catch(RemoteException re)
    {
      System.out.println(decode( "" ) );
    }
    catch(NullPointerException ne)
    {
      System.out.println(ne );
    }

    return items;
   }


  public SummaryTablePanel( RmonAgent remote )
  {
    this( remote, null );
  }


  public SummaryTablePanel( RmonAgent remote, Image icon )
  {
    super( COLUMN_COUNT );

    this.remote = remote;
    this.image = icon;

    // The array has six titles, one per column. Column 0 gets a literal, and columns 1 to 5 get
    // Messages.lookup of keys decoded here.
    setColumnTitles( new String[]
      { "", Messages.lookup( decode( "" ) ), Messages.lookup( decode( "" ) ),
         Messages.lookup( decode( "" ) ), Messages.lookup( decode( "" ) ), Messages.lookup( decode( "" ) ) } );

    setColumnWidth( COLUMN_0, 0 );
    setColumnWidth( COLUMN_1, 150 );
    setColumnWidth( COLUMN_2, 150 );
    setColumnWidth( COLUMN_3, 70 );
    setColumnWidth( COLUMN_4, 80 );
    setColumnWidth( COLUMN_5, 70 );

    // Column 0 and the numeric columns 3 to 5 get stored widths and minimums. The two address
    // columns get only their initial width of 150.
    setStoredColumnWidth( COLUMN_0, 1 );

    setStoredColumnWidth( COLUMN_3, 1 );
    setStoredColumnWidth( COLUMN_4, 1 );
    setStoredColumnWidth( COLUMN_5, 1 );

    setColumnMinWidth( COLUMN_0, 2 );
    setColumnMinWidth( COLUMN_3, 1 );
    setColumnMinWidth( COLUMN_4, 1 );
    setColumnMinWidth( COLUMN_5, 1 );

    setSelectionMode( SELECTION_SINGLE );
    setFilterVisible( true );
  }


  protected void fillTable( ByteKey[] items )
  {
    // A null array, or a null element, throws inside this try. The dialog then appears, and the
    // remaining rows and the repaint are skipped. Any rows already replaced before the failing
    // element stay in the grid.
    try {
    OptionGroup option;

    for ( int lIndex = 0; lIndex < items.length; lIndex++ )
    {
      String[] lValues =
      {
         items[lIndex].getKind() + "", AddressFormatter.formatMac( items[lIndex].getKeyA() ),
         AddressFormatter.formatMac( items[lIndex].getKeyB() ), items[lIndex].getHits() + "",
         items[lIndex].getBytesRead() + "", items[lIndex].getLastAccess() + ""
      };

      option = new OptionGroup( lValues );

      if ( image != null )
      {
        // When an icon is set, both address cells get an ImageLabel carrying the icon and the same
        // text.
        option.setItem( COLUMN_1, new ImageLabel( image, lValues[COLUMN_1] ) );
        option.setItem( COLUMN_2, new ImageLabel( image, lValues[COLUMN_2] ) );
      }

      // The key is the two formatted addresses joined with no separator, so the same pair in the
      // same order always lands on the same key. The kind in column 0 plays no part in the key.
      replaceRow( lValues[COLUMN_1] + lValues[COLUMN_2], option );
    }

    repaint();
    }
    catch( NullPointerException ne )
    {
      Logger.showErrorDialog(false, decode( "" )+ ne );
    }
  }


  // Maps a column of this table to another column index, or -1 if it has none.
  public int mapColumn( int pColumn )
  {
    // The switch starts from the argument itself. Column 0 and any number outside 0 to 5 give -1.
    // Columns 1 and 2 keep their numbers, and columns 3 to 5 each shift up by one; for example,
    // column 5 maps to 6, so target 3 is never returned.
    int pNewColumn = pColumn;

    switch( pNewColumn )
    {
      case COLUMN_1: pNewColumn = 1; break;
      case COLUMN_2: pNewColumn = 2; break;
      case COLUMN_3: pNewColumn = 4; break;
      case COLUMN_4: pNewColumn = 5; break;
      case COLUMN_5: pNewColumn = 6; break;
      default: pNewColumn = -1; break;
    }

    return pNewColumn;
  }


  // Reverses the XOR obfuscation of string literals.
  private static String decode( String text )
  {
    // Each character is XORed with one of 65, 16, 35, 68, 95 chosen by its index modulo 5; for
    // example, index 8 gives 8 % 5 = 3 and key 68. Applying decode twice gives back the input.
    char[] chars = text.toCharArray();
    int length = chars.length;
    int index = 0;

    while (index < length) {
      int key;
      switch( index % 5 )
      {
        case 0: key = 65; break;
        case 1: key = 16; break;
        case 2: key = 35; break;
        case 3: key = 68; break;
        default: key = 95; break;
      }
      chars[index] = (char) ( chars[index] ^ key );
      index++;
    }

    return new String( chars );
  }
}
