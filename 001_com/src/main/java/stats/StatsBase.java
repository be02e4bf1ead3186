package stats;

import java.util.Vector;

import net.sourceforge.jpcap.net.EthernetPacket;

/**
 * Base class of the packet views registered by capture.ViewRegistry.
 * A summary view counts packets in rows (labels) and columns (headers);
 * a detail view keeps a text about each packet.
 */
public abstract class StatsBase
{
  public static int KIND_SUMMARY = 0,
                    KIND_DETAIL = 1;
  public static boolean flag;

  /** View kind */
  public int kind = KIND_SUMMARY;

  /** Returns the name of this view */
  public abstract String getName();

  /** Adds one packet to the view */
  public abstract void countPacket(EthernetPacket packet);

  /** Forgets all packets */
  public abstract void reset();

  public void countPackets(Vector packets)
  {
    for (int i = 0; i < packets.size(); ++i)
      countPacket((EthernetPacket) packets.elementAt(i));
  }

  public String[] getLabels()
  {
    return new String[0];
  }

  public String[] getHeaders()
  {
    return new String[0];
  }

  public long[] getStats(int graph)
  {
    return new long[0];
  }

  /** Text of a detail view */
  public String getText()
  {
    return "";
  }

  public String[] getColumnNames()
  {
    return getHeaders();
  }

  public String[] getRowNames()
  {
    return getLabels();
  }

  /** Values of one row, one per header */
  public long[] getRowValues(int row)
  {
    long[] values = new long[getHeaders().length];
    for (int i = 0; i < values.length; ++i)
      {
	long[] column = getStats(i);
	values[i] = row < column.length ? column[row] : 0;
      }
    return values;
  }

  /** Returns a new, empty view of the same kind for one window */
  public StatsBase getView()
  {
    try
      {
	return (StatsBase) getClass().getDeclaredConstructor().newInstance();
      }
    catch (Exception e)
      {
	throw new IllegalStateException(e.toString());
      }
  }
}
