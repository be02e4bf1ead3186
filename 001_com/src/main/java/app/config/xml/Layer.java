/*
 * Groups label/value pairs under one name into four category lists and turns them into archive
 * queries through an ArchiveReader. The reader is opened lazily through the owning LayerSet's
 * backend and saved back by close. build lays out all values in one array, using each category's
 * index for placement, while minimum and minMax scan the categories for time bounds. writeTo
 * serialises the stored pairs as XML elements.
 */
package app.config.xml;

import app.archive.ArchiveLoader;
import app.archive.ArchiveEntry;
import app.archive.ArchiveIndex;
import app.archive.ArchiveQuery;
import app.archive.ArchiveReader;
import app.archive.CacheStore;
import app.archive.StoreException;
import app.archive.XmlWriter;
import java.io.IOException;
import java.util.ArrayList;

class Layer
{
  protected final static int      KIND_FIRST        = 0;
  protected final static int      KIND_SECOND       = 1;
  protected final static int      KIND_THIRD        = 2;
  protected final static int      KIND_FOURTH       = 3;
  protected final static int      KIND_FIFTH        = 4;
  /**
   * Indexed by list position, so category i of the lists is always queried and written under
   * categoryNames[i].
   */
  protected final static String[] categoryNames     = { decrypt( "" ),
                                                              decrypt( "" ),
                                                              decrypt( "" ),
                                                              decrypt( "" ) };

  private ArchiveReader             encoder;
  private ArchiveEntry            sink;
  private String                 name;
  private String                 encoding;
  /**
   * Total pairs over all four lists; build sizes its value array from it.
   */
  private int                    entryCount = 0;
  /**
   * Each element holds String[] { label, value } pairs for one category, in insertion order.
   */
  private ArrayList[]            lists      = new ArrayList[ 4 ];
  private LayerSet               owner      = null;

  protected Layer( String name, LayerSet owner )
  {
    this.name = name;
    this.owner = owner;

    for ( int i = 0; i < lists.length; i++ )
      lists[ i ] = new ArrayList( 10 );
  }



  protected Layer( String name, String category, String label, String value, LayerSet owner ) throws StoreException
  {
    this( name, owner );
    addEntry( category, label, value );
  }



  protected Layer( String name, String category, String label, String value, String encoding, LayerSet owner ) throws StoreException
  {
    this( name, category, label, value, owner );
    setEncoding( encoding );
  }



  /**
   * The category is matched case-insensitively, with up to two accepted spellings per list. An
   * unmatched category throws before anything is stored, so entryCount stays in step with the
   * lists.
   */
  protected void addEntry( String category, String label, String value ) throws StoreException
  {
    if ( category.equalsIgnoreCase( decrypt( "" ) )
         || category.equalsIgnoreCase( decrypt( "" ) ) )
    {
      lists[ KIND_FIRST ].add( new String[]
                   { label, value } );
      entryCount++;
    }
    else if ( category.equalsIgnoreCase( decrypt( "" ) )
              || category.equalsIgnoreCase( decrypt( "" ) ) )
    {
      lists[ KIND_SECOND ].add( new String[]
                   { label, value } );
      entryCount++;
    }
    else if ( category.equalsIgnoreCase( decrypt( "" ) )
              || category.equalsIgnoreCase( decrypt( "" ) ) )
    {
      lists[ KIND_THIRD ].add( new String[]
                   { label, value } );
      entryCount++;
    }
    else if ( category.equalsIgnoreCase( decrypt( "" ) ) )
    {
      lists[ KIND_FOURTH ].add( new String[]
                   { label, value } );
      entryCount++;
    }
    else
    {
      throw new StoreException( decrypt( "" ) );
    }
  }



  protected void setEncoding( String encoding )
  {
    this.encoding = encoding;
  }



  /**
   * Each non-empty category gets a query over its labels. Its values are placed in data at the
   * category's running offset plus the index position of their label. For example, with two pairs
   * in the first list and three in the second, they fill data[0..1] and data[2..4]. Slots in
   * indices for empty categories stay null.
   */
  protected CardHost build( long lowerBound, long upperBound, long granularity, int indexId ) throws IOException, StoreException
  {
    if ( encoder == null )
      open();

    int offset = 0;
    // Clears the entry created by open before this build runs.
    sink.reset();
    ArchiveIndex[] indices = new ArchiveIndex[ lists.length ];
    String[] data = new String[ entryCount ];

    for ( int i = 0; i < lists.length; i++ )
    {
      int size = lists[ i ].size();

      if ( size > 0 )
      {
        String[] labels = new String[ size ];
        String[] values = new String[ size ];

        for ( int n = 0; n < size; n++ )
        {
          String[] entry = (String[]) lists[ i ].get( n );
          labels[ n ] = entry[ 0 ];
          values[ n ] = entry[ 1 ];
        }

        ArchiveQuery query = encoder.createQuery( categoryNames[ i ], lowerBound, upperBound, granularity );
        query.setLabels( labels );

        ArchiveIndex index = query.getIndex();

        for ( int m = 0; m < size; m++ )
        {
          int localOffset = index.indexOf( labels[ m ] );
          // This expects indexOf to return positions 0 to size-1 for this query's own labels. Any
          // other result would overlap a neighbouring category or fall outside data.
          data[ offset + localOffset ] = values[ m ];
        }

        offset += size;
        indices[ i ] = index;
      }
    }

    return new CardHost( data, indices, indexId );
  }



  /**
   * Does nothing once a reader exists. Otherwise it needs the owner's backend, loads the reader by
   * layer name and encoding, and creates the entry that build resets.
   */
  protected void open() throws StoreException, IOException
  {
    if ( encoder != null )
      return;

    ArchiveLoader backend = owner.getBackend();

    if ( backend == null )
      throw new StoreException( decrypt( "" ) );

    if ( encoder == null )
      encoder = backend.load( name, getEncoding() );

    sink = encoder.createEntry();
  }



  protected ArchiveReader getEncoder() throws StoreException, IOException
  {
    if ( encoder == null )
      open();

    return encoder;
  }



  /**
   * Saves the reader through the backend and drops it, so the next build, getEncoder or query
   * reopens it.
   */
  protected void close() throws StoreException, IOException
  {
    if ( encoder == null )
      return;

    ArchiveLoader backend = owner.getBackend();

    if ( backend == null )
      throw new StoreException( decrypt( "" ) );

    backend.save( encoder );
    encoder = null;
  }



  /**
   * Returns the smallest start time found by seeking each non-empty category, or Long.MAX_VALUE if
   * every list is empty.
   */
  protected long minimum( long lowerBound, long upperBound, long granularity ) throws StoreException, IOException
  {
    if ( encoder == null )
      open();

    long low = Long.MAX_VALUE;
    long value = 0L;

    for ( int i = 0; i < lists.length; i++ )
    {
      int size = lists[ i ].size();

      if ( size > 0 )
      {
        ArchiveQuery query = encoder.seek( categoryNames[ i ], lowerBound, granularity );
        value = query.getStartTime();

        if ( value < low )
          low = value;
      }
    }

    return low;
  }



  /**
   * Both bounds are taken from each non-empty category's end time. With no entries the result is {
   * Long.MAX_VALUE, Long.MIN_VALUE }.
   */
  protected long[] minMax( long lowerBound, long upperBound, long granularity ) throws StoreException, IOException
  {
    if ( encoder == null )
      open();

    long low = Long.MAX_VALUE;
    long high = Long.MIN_VALUE;
    long value = 0L;

    for ( int i = 0; i < lists.length; i++ )
    {
      if ( lists[ i ].size() > 0 )
      {
        ArchiveQuery query = encoder.createQuery( categoryNames[ i ], lowerBound, upperBound, granularity );
        ArchiveIndex positions = encoder.evaluate( query );
        value = positions.getEndTime();

        if ( value < low )
          low = value;
        if ( value > high )
          high = value;
      }
    }

    long[] bounds =
      { low, high };
    return bounds;
  }



  protected String getName()
  {
    return name;
  }



  /**
   * A null encoding selects the store default; a named one may throw StoreException from forName.
   */
  protected CacheStore getEncoding() throws StoreException
  {
    if ( encoding == null )
      return CacheStore.getDefault();

    return CacheStore.forName( encoding );
  }



  /**
   * Writes one element per stored pair, in category order and then insertion order, with value,
   * layer name, label and category name as child elements.
   */
  public void writeTo( XmlWriter writer )
  {
    for ( int i = 0; i < lists.length; i++ )
    {
      for ( int n = 0; n < lists[ i ].size(); n++ )
      {
        String[] entry = (String[]) lists[ i ].get( n );
        writer.startElement( decrypt( "" ) );
        writer.writeElement( decrypt( "" ), entry[ 1 ] );
        writer.writeElement( decrypt( "" ), name );
        writer.writeElement( decrypt( "" ), entry[ 0 ] );
        writer.writeElement( decrypt( "" ), categoryNames[ i ] );
        writer.endElement();
      }
    }
  }

  // XOR-decodes an embedded string with a repeating five-value key
  private static String decrypt( String string )
  {
    char[] chars = string.toCharArray();
    int limit = chars.length;

    // The mask repeats every five characters, chosen by i % 5; position 4 uses the default branch.
    for ( int i = 0; i < limit; i++ )
    {
      int mask;

      switch ( i % 5 )
      {
        case 0:
          mask = 118;
          break;

        case 1:
          mask = 23;
          break;

        case 2:
          mask = 40;
          break;

        case 3:
          mask = 33;
          break;

        default:
          mask = 68;
          break;
      }

      chars[ i ] = (char) ( chars[ i ] ^ mask );
    }

    return new String( chars );
  }
}
