/*
 * Shows the entries that an RmonAgent returns for list code 14 as a ten-column grid where only one
 * row can be selected at a time. A caller passes a TimeControl to loadEntries and hands the
 * resulting TimedRecord array to fillTable. fillTable turns each record into a row of strings and
 * replaces the row keyed by its first column. When a load fails, the array is null, so fillTable
 * prints a message and leaves the grid as it was. Both methods use the agent and the optional icon
 * fixed at construction, and they get their message text from this class's own decode key cycle.
 */
package com.ixravik.ui.table;

import com.ixravik.base.Logger;
import com.ixravik.cache.TimedRecord;
import com.ixravik.net.packet.AddressFormatter;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.StatefulNode;
import com.ixravik.rmi.TimeControl;
import com.ixravik.widgets.GridPanel;
import com.ixravik.widgets.OptionGroup;

import java.awt.Image;
import java.rmi.RemoteException;

public class ItemTablePanel extends GridPanel
{
  private RmonAgent remote = null;
  private Image image = null;

  private static final int COLUMN_COUNT = 10;

  // Public Fields
  public static final int COLUMN_0 = 0;
  public static final int COLUMN_1 = 1;
  public static final int COLUMN_2 = 2;
  public static final int COLUMN_3 = 3;
  public static final int COLUMN_4 = 4;
  public static final int COLUMN_5 = 5;
  public static final int COLUMN_6 = 6;
  public static final int COLUMN_7 = 7;
  public static final int COLUMN_8 = 8;
  public static final int COLUMN_9 = 9;


  protected TimedRecord[] loadEntries(TimeControl time)
  {
    TimedRecord[] items = null;

    try
    {
      // The call result is copied element by element into a TimedRecord array. If the agent call
      // throws, or the agent or its result is null, items stays null and null is returned. Callers
      // must treat null as "no data", not as an empty list.
      StatefulNode[] records = remote.getEntries(14, time);

      items = new TimedRecord[records.length];
      System.arraycopy( records, 0, items, 0, records.length );
    }
    catch (ClassCastException ce)
    {
      Logger.showErrorDialog( false, decode( "" ) );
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


  public ItemTablePanel( RmonAgent remote )
  {
    // Passing a null icon makes fillTable leave every cell as plain text.
    this( remote, null );
  }


  public ItemTablePanel( RmonAgent remote, Image icon )
  {
    super( COLUMN_COUNT );

    this.remote = remote;
    this.image = icon;

    setColumnTitles( new String[]{} );

    // Column 0 holds the record kind that fillTable uses as the row key, and it starts at width 0.
    setColumnWidth( COLUMN_0, 0 );
    setColumnWidth( COLUMN_1, 140 );
    setColumnWidth( COLUMN_2, 120 );
    setColumnWidth( COLUMN_3, 55 );
    setColumnWidth( COLUMN_4, 55 );
    setColumnWidth( COLUMN_5, 60 );
    setColumnWidth( COLUMN_6, 80 );
    setColumnWidth( COLUMN_7, 80 );
    setColumnWidth( COLUMN_8, 80 );
    setColumnWidth( COLUMN_9, 80 );

    setStoredColumnWidth( COLUMN_0, 1 );
    setColumnMinWidth( COLUMN_0, 2 );

    // Both bounds are inclusive, so the seven columns 3 through 9 get the same stored width and
    // minimum. Columns 1 and 2 keep only their initial widths.
    for( int lIndex = 3; lIndex <= 9; lIndex++  )
    {
      setStoredColumnWidth(lIndex, 1 );
      setColumnMinWidth( lIndex, 1 );
    }

    setSelectionMode( SELECTION_SINGLE );
    setFilterVisible( true );
  }


  protected void fillTable( TimedRecord[] items )
  {
    OptionGroup option;

    if ( items == null )
    {
      System.out.println(decode( "" ));
      return;
    }
    else
    for ( int lIndex = 0; lIndex < items.length; lIndex++ )
    {
      // Columns 5 and 8 are derived. The parentheses make the + add the two values before they are
      // joined with "". For numeric values, a count of 3 and a total of 4 show as "7" rather than
      // "34".
      String[] lValues =
      {
         items[lIndex].getKind()+"", items[lIndex].getHostName(), AddressFormatter.formatIpAddress( items[lIndex].getAddressBytes() ),
         items[lIndex].getCount()+"", items[lIndex].getTotal()+"", (items[lIndex].getCount() + items[lIndex].getTotal())+"",
         items[lIndex].getEnd()+"", items[lIndex].getStart()+"", (items[lIndex].getEnd() + items[lIndex].getStart())+"",
         items[lIndex].getDuration()+""
      };

      option = new OptionGroup( lValues );

      if ( image != null )
      {
        // With an icon set, the OptionGroup's column 1 cell becomes an ImageLabel holding the icon
        // and the same host-name text. lValues itself still keeps the string.
        option.setItem( COLUMN_1, new ImageLabel( image, lValues[COLUMN_1] ) );
      }

      // The column 0 text is the key passed to replaceRow, so records with equal kinds map to the
      // same key.
      replaceRow( lValues[COLUMN_0], option );
    }

    // Repainting happens once, after every row has been replaced.
    repaint();
  }


// no mapping for this table


  // Reverses the XOR obfuscation of string literals.
  private static String decode( String text )
  {
    // Each character is XORed with one of five keys chosen by its index modulo 5; for example,
    // index 7 gives 7 % 5 = 2 and key 75. Because XOR undoes itself, passing the result through
    // decode again gives back the input.
    char[] chars = text.toCharArray();
    int length = chars.length;
    int index = 0;

    while (index < length) {
      int key;
      switch( index % 5 )
      {
        case 0: key = 81; break;
        case 1: key = 73; break;
        case 2: key = 75; break;
        case 3: key = 87; break;
        default: key = 116; break;
      }
      chars[index] = (char) ( chars[index] ^ key );
      index++;
    }

    return new String( chars );
  }
}
