/*
 * Shows the entries that an RmonAgent returns for list code 4 as a twelve-column grid of
 * BinaryRecord rows, with the payload bytes shown as a MAC address in column 1. loadEntries
 * fetches and copies the entries. fillTable turns each entry into twelve strings, two of them
 * computed sums, and replaces the row keyed by the kind. A null array from a failed load is
 * printed and leaves the grid unchanged. mapColumn translates this grid's column numbers into a
 * second numbering and returns -1 for columns that have no counterpart there.
 */
package com.ixravik.ui.table;

import com.ixravik.base.Logger;
import com.ixravik.a.b.b.metadata.BinaryRecord;
import com.ixravik.net.packet.AddressFormatter;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.StatefulNode;
import com.ixravik.rmi.TimeControl;
import com.ixravik.widgets.GridPanel;
import com.ixravik.widgets.OptionGroup;

import java.awt.Image;
import java.rmi.RemoteException;

public class ResultTablePanel extends GridPanel
{
  private RmonAgent remote = null;
  private Image image = null;

  private static final int COLUMN_COUNT = 12;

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
  public static final int COLUMN_10 = 10;
  public static final int COLUMN_11 = 11;


  protected BinaryRecord[] loadEntries(TimeControl time)
  {
    BinaryRecord[] items = null;

    try
    {
      // If the agent call throws, or the agent or its result is null, null is returned instead of
      // an array.
      StatefulNode[] records = remote.getEntries(4, time);
      items = new BinaryRecord[records.length];
      System.arraycopy( records, 0, items, 0, records.length );
    }
    catch(ClassCastException ce)
    {
      Logger.showErrorDialog(false, decode( "" ) );
    }
    catch(RemoteException re)
    {
      // The RemoteException's own text is appended to the printed message.
      System.out.println(decode( "" )+re);
    }
    catch(NullPointerException ne)
    {
      System.out.println(ne);
    }

    return items;
  }


  public ResultTablePanel( RmonAgent remote )
  {
    this( remote, null );
  }


  public ResultTablePanel( RmonAgent remote, Image icon )
  {
    super( COLUMN_COUNT );

    this.remote = remote;
    this.image = icon;

    setColumnTitles( new String[]
      { } );


    // Column 0 holds the kind used as the row key and starts at width 0. Columns 9 to 11 are the
    // narrowest data columns, at 50 each.
    setColumnWidth( COLUMN_0, 0 );
    setColumnWidth( COLUMN_1, 130 );
    setColumnWidth( COLUMN_2, 110 );
    setColumnWidth( COLUMN_3, 55 );
    setColumnWidth( COLUMN_4, 55 );
    setColumnWidth( COLUMN_5, 60 );
    setColumnWidth( COLUMN_6, 80 );
    setColumnWidth( COLUMN_7, 80 );
    setColumnWidth( COLUMN_8, 80 );
    setColumnWidth( COLUMN_9, 50 );
    setColumnWidth( COLUMN_10, 50 );
    setColumnWidth( COLUMN_11, 50 );

    setStoredColumnWidth( COLUMN_0, 1 );
    setColumnMinWidth( COLUMN_0, 2 );

    // Both bounds are inclusive, so the nine columns 3 through 11 share a stored width and a
    // minimum. Columns 1 and 2 get only initial widths.
    for( int lIndex = 3; lIndex <= 11; lIndex++  )
    {
      setStoredColumnWidth( lIndex, 1 );
      setColumnMinWidth( lIndex, 1 );
    }

    setSelectionMode( SELECTION_SINGLE );
    setFilterVisible( true );
  }


  protected void fillTable( BinaryRecord[] items )
  {
    OptionGroup option;

    if ( items == null )
    {
      System.out.println(decode( "" ));
      return;
    }
    else for ( int lIndex = 0; lIndex < items.length; lIndex++ )
    {
      // Columns 5 and 8 are computed: length plus modified, and first offset plus flags. The
      // parentheses add the values before they are joined with "", so for numeric values a length
      // of 10 and a modified of 2 show "12", not "102".
      String[] lValues =
      {
        items[lIndex].getKind()+"",
        AddressFormatter.formatMac( items[lIndex].getPayload4() ),
        items[lIndex].getLabel(),
        items[lIndex].getLength()+"",
        items[lIndex].getModified()+"",
        (items[lIndex].getLength() + items[lIndex].getModified())+"",
        items[lIndex].getFirstOffset()+"",
        items[lIndex].getFlags()+"",
        (items[lIndex].getFirstOffset() + items[lIndex].getFlags())+"",
        items[lIndex].getLastOffset()+"",
        items[lIndex].getOwnerCount()+"",
        items[lIndex].getSize()+""
      };

      option = new OptionGroup( lValues );

      if ( image != null )
      {
        // Only column 1, the MAC cell, gets the icon, built as an ImageLabel with the same text.
        option.setItem( COLUMN_1, new ImageLabel( image, lValues[COLUMN_1] ) );
      }

      // The kind string in column 0 is the key for replaceRow.
      replaceRow( lValues[COLUMN_0], option );
    }

    repaint();
  }


  // Maps a column of this table to another column index, or -1 if it has none.
  public int mapColumn( int pColumn )
  {
    // The switch starts from the argument itself. Columns 0, 2, 5 and 8, and any number outside 0
    // to 11, fall to the default and give -1, so the two computed columns have no counterpart. For
    // example, column 9 maps to 8 and column 3 maps to 4. The targets 2 and 3 are never returned.
    int pNewColumn = pColumn;

    switch( pNewColumn )
    {
      case COLUMN_1: pNewColumn = 1; break;
      case COLUMN_3: pNewColumn = 4; break;
      case COLUMN_4: pNewColumn = 5; break;
      case COLUMN_6: pNewColumn = 6; break;
      case COLUMN_7: pNewColumn = 7; break;
      case COLUMN_9: pNewColumn = 8; break;
      case COLUMN_10: pNewColumn = 9; break;
      case COLUMN_11: pNewColumn = 10; break;
      default: pNewColumn = -1; break;
    }

    return pNewColumn;
  }


  // Reverses the XOR obfuscation of string literals.
  private static String decode( String text )
  {
    // Each character is XORed with a key chosen by its index modulo 5 from 44, 69, 118, 113, 123;
    // for example, index 6 gives 6 % 5 = 1 and key 69. Running the output through again restores
    // the input.
    char[] chars = text.toCharArray();
    int length = chars.length;
    int index = 0;

    while (index < length) {
      int key;
      switch( index % 5 )
      {
        case 0: key = 44; break;
        case 1: key = 69; break;
        case 2: key = 118; break;
        case 3: key = 113; break;
        default: key = 123; break;
      }
      chars[index] = (char) ( chars[index] ^ key );
      index++;
    }

    return new String( chars );
  }
}
