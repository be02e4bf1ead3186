/*
 * Keeps named Layer objects, both in a map for lookup by name and in a list that preserves
 * insertion order. All layers share one ArchiveLoader backend. addEntry routes each pair to an
 * existing layer or creates one. apply opens every layer once, revert closes and saves them, and
 * reset does both a revert and a clear. The frozen and dirty flags block backend changes, and
 * frozen also blocks revert.
 */
package app.config.xml;

import app.archive.ArchiveLoader;
import app.archive.StoreException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class LayerSet
{
  private HashMap       entriesByName;
  private ArrayList     entries;
  /**
   * Counts successful addEntry calls, including those that extend an existing layer, so it can
   * exceed size().
   */
  private int           entryCount;
  /**
   * applied stops apply from reopening layers until revert clears it.
   */
  private boolean       frozen, dirty, applied;
  private ArchiveLoader backend;

  public LayerSet( int initialCapacity )
  {
    this( initialCapacity, false, false );
  }



  public LayerSet( int initialCapacity, boolean frozen, boolean dirty )
  {
    entriesByName = new HashMap( initialCapacity );
    entries = new ArrayList( initialCapacity );
    applied = false;
    this.frozen = frozen;
    this.dirty = dirty;
  }



  public LayerSet( int initialCapacity, boolean frozen, boolean dirty, ArchiveLoader backend )
  {
    this( initialCapacity, frozen, dirty );
    this.backend = backend;
  }



  public void setBackend( ArchiveLoader backend )
  {
    // While frozen or dirty the current backend is kept and the call is ignored.
    if ( frozen || dirty )
      return;
    this.backend = backend;
  }



  public ArchiveLoader getBackend()
  {
    return backend;
  }



  public void setFrozen( boolean frozen )
  {
    this.frozen = frozen;
  }



  public void markDirty()
  {
    dirty = true;
  }



  public void clearDirty()
  {
    dirty = false;
  }



  public int size()
  {
    return entries.size();
  }



  public int getEntryCount()
  {
    return entryCount;
  }



  /**
   * Opens every layer in list order; a layer that throws leaves applied false, so a later call
   * tries again.
   */
  public void apply() throws StoreException, IOException
  {
    if ( applied )
    {
      return;
    }

    for ( int i = 0; i < size(); i++ ) getEntry( i ).open();
    applied = true;
  }



  /**
   * Closing each layer saves its reader through the backend. A frozen set keeps its layers open
   * and stays applied.
   */
  public void revert() throws StoreException, IOException
  {
    if ( frozen )
      return;

    for ( int i = 0; i < size(); i++ ) getEntry( i ).close();
    applied = false;
  }



  public void reset() throws StoreException, IOException
  {
    // The set is unfrozen first so that revert actually closes and saves the layers before they
    // are discarded.
    frozen = false;
    revert();
    entriesByName.clear();
    entries.clear();
  }



  /**
   * Starts from 0, so the result is never negative. getEncoder opens any layer not yet open.
   */
  public long maxValue() throws StoreException, IOException
  {
    long maximum = 0;

    for ( int i = 0; i < size(); i++ )
    {
      long value = getEntry( i ).getEncoder().getLatestTime();

      if ( value > maximum )
      {
        maximum = value;
      }
    }
    return maximum;
  }



  /**
   * The arguments reach the layer as category = source, label = value and value = label, both for
   * new and existing layers. If the category is not recognised the layer throws and nothing is
   * counted or stored.
   */
  public void addEntry( String label, String entryName, String value, String source ) throws StoreException
  {
    if ( entriesByName.containsKey( entryName ) )
    {
      ( (Layer) entriesByName.get( entryName ) ).addEntry( source, value, label );
    }
    else
    {
      Layer entry = new Layer( entryName, source, value, label, this );
      entriesByName.put( entryName, entry );
      entries.add( entry );
    }
    entryCount++;
  }



  /**
   * options becomes the encoding only when a new layer is created; for an existing layer it is not
   * used.
   */
  public void addEntryWithOptions( String label, String entryName, String value, String source, String options ) throws StoreException
  {
    if ( entriesByName.containsKey( entryName ) )
    {
      ( (Layer) entriesByName.get( entryName ) ).addEntry( source, value, label );
    }
    else
    {
      Layer entry = new Layer( entryName, source, value, label, options, this );
      entriesByName.put( entryName, entry );
      entries.add( entry );
    }
    entryCount++;
  }



  protected Layer getEntry( int index )
  {
    return (Layer) entries.get( index );
  }
}
