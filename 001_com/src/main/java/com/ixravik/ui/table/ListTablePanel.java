/*
 * Shows the entries that an RmonAgent returns for list code 15 as a seven-column grid where one
 * row can be selected, with column titles looked up through Messages. loadEntries fetches the
 * entries and copies them into a JoinedEnvelope array. fillTable renders each entry as kind, tag,
 * key address, note, payload address, start and end, and replaces the row keyed by the kind. A
 * null array from a failed load is reported on standard output and leaves the grid unchanged. Both
 * the title keys and the messages pass through this class's own decode cycle.
 */
package com.ixravik.ui.table;

import com.ixravik.i18n.Messages;
import com.ixravik.base.Logger;
import com.ixravik.cache.JoinedEnvelope;
import com.ixravik.net.packet.AddressFormatter;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.StatefulNode;
import com.ixravik.rmi.TimeControl;
import com.ixravik.widgets.GridPanel;
import com.ixravik.widgets.OptionGroup;

import java.awt.Image;
import java.rmi.RemoteException;

public class ListTablePanel extends GridPanel
{
  private RmonAgent remote = null;
  private Image image = null;

  private static final int COLUMN_COUNT = 7;

  // Public Fields
  public static final int COLUMN_0 = 0;
  public static final int COLUMN_1 = 1;
  public static final int COLUMN_2 = 2;
  public static final int COLUMN_3 = 3;
  public static final int COLUMN_4 = 4;
  public static final int COLUMN_5 = 5;
  public static final int COLUMN_6 = 6;


  protected JoinedEnvelope[] loadEntries(TimeControl time)
  {
    JoinedEnvelope[] items = null;

    try
    {
      // If the agent call throws, or the agent or its result is null, items stays null and null is
      // returned. fillTable then only prints a message.
      StatefulNode[] records = remote.getEntries(15, time);

      items = new JoinedEnvelope[records.length];
      System.arraycopy( records, 0, items, 0, records.length );
    }
    catch ( ClassCastException ce )
    {
      Logger.showErrorDialog( false, decode( "" ) );
    }
    catch(RemoteException re)
    {
      System.out.println(decode( "" ) );
    }
    catch(NullPointerException ne)
    {
      System.out.println(ne);
    }

    return items;
  }


  public ListTablePanel( RmonAgent remote )
  {
    this( remote, null );
  }


  public ListTablePanel( RmonAgent remote, Image icon )
  {
    super( COLUMN_COUNT );

    this.remote = remote;
    this.image = icon;

    // Column 0 gets a literal title. Columns 1 to 6 each get a title from Messages.lookup on a
    // decoded key, so the array has seven entries, matching COLUMN_COUNT.
    setColumnTitles( new String[]{ "", Messages.lookup( decode( "" ) ), Messages.lookup( decode( "" ) ),
      Messages.lookup( decode( "" ) ), Messages.lookup( decode( "" ) ), Messages.lookup( decode( "" ) ), 
      Messages.lookup( decode( "" ) ) } );

    // Columns 0, 2 and 4 all start at width 0. Columns 2 and 4 carry the formatted key and payload
    // addresses.
    setColumnWidth( COLUMN_0, 0 );
    setColumnWidth( COLUMN_1, 140 );
    setColumnWidth( COLUMN_2, 0 );
    setColumnWidth( COLUMN_3, 140 );
    setColumnWidth( COLUMN_4, 0 );
    setColumnWidth( COLUMN_5, 70 );
    setColumnWidth( COLUMN_6, 80 );

    // Only columns 0, 5 and 6 get stored widths and minimums. The tag column 1 and the note column
    // 3 get neither.
    setStoredColumnWidth( COLUMN_0, 1 );
    setStoredColumnWidth( COLUMN_5, 1 );
    setStoredColumnWidth( COLUMN_6, 1 );

    setColumnMinWidth( COLUMN_0, 2 );
    setColumnMinWidth( COLUMN_5, 1 );
    setColumnMinWidth( COLUMN_6, 1 );

    setSelectionMode( SELECTION_SINGLE );
    setFilterVisible( true );
  }


  protected void fillTable( JoinedEnvelope[] items )
  {
    OptionGroup option;

    if( items == null )
    {
      System.out.println(decode( "" ));
      return;
    }
    else
    for ( int lIndex = 0; lIndex < items.length; lIndex++ )
    {
      // Both byte arrays go through formatIpAddress. The icon cells below index this same array at
      // 1 and 3.
      String[] lValues =
      {
        items[lIndex].getKind()+"", items[lIndex].getTag(),
        AddressFormatter.formatIpAddress( items[lIndex].getKeyBytes() ),items[lIndex].getNote(), 
        AddressFormatter.formatIpAddress( items[lIndex].getPayloadBytes() ), items[lIndex].getStart()+"", 
        items[lIndex].getEnd()+""
      };

      option = new OptionGroup( lValues );

      if ( image != null )
      {
        // Both text columns, tag and note, get the icon. The two address columns stay plain
        // strings.
        option.setItem( COLUMN_1, new ImageLabel( image, lValues[COLUMN_1] ) );
        option.setItem( COLUMN_3, new ImageLabel( image, lValues[COLUMN_3] ) );
      }

      // The kind string in column 0 is the key for replaceRow.
      replaceRow( lValues[COLUMN_0], option );
    }

    repaint();
  }


//no mapping


  // Reverses the XOR obfuscation of string literals.
  private static String decode( String text )
  {
    // The key cycle is 103, 74, 34, 15, 120 by index modulo 5, which is not the cycle any other
    // panel uses. A string made for this class therefore decodes only here. For example, index 9
    // gives 9 % 5 = 4 and key 120.
    char[] chars = text.toCharArray();
    int length = chars.length;
    int index = 0;

    while (index < length) {
      int key;
      switch( index % 5 )
      {
        case 0: key = 103; break;
        case 1: key = 74; break;
        case 2: key = 34; break;
        case 3: key = 15; break;
        default: key = 120; break;
      }
      chars[index] = (char) ( chars[index] ^ key );
      index++;
    }

    return new String( chars );
  }
}
