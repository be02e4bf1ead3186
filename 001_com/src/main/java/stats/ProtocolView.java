package stats;

import java.util.Vector;

import net.sourceforge.jpcap.net.EthernetPacket;

/**
 * Summary view: packets and bytes by Ethernet protocol type.
 */
public class ProtocolView extends StatsBase
{
  static final String[] headers = { "Packets", "Bytes" };

  Vector types = new Vector();
  long[] packetCounts = new long[0];
  long[] byteCounts = new long[0];

  public String getName()
  {
    return "Protocols";
  }

  public void countPacket(EthernetPacket packet)
  {
    Integer type = new Integer(packet.getEthernetProtocol());
    int i = types.indexOf(type);
    if (i < 0)
      {
	i = types.size();
	types.addElement(type);
	packetCounts = grow(packetCounts);
	byteCounts = grow(byteCounts);
      }
    ++packetCounts[i];
    byteCounts[i] += EthernetPacket.ETHERNET_HEADER_LENGTH + packet.getEthernetData().length;
  }

  private static long[] grow(long[] counts)
  {
    long[] grown = new long[counts.length + 1];
    System.arraycopy(counts, 0, grown, 0, counts.length);
    return grown;
  }

  public String[] getLabels()
  {
    String[] labels = new String[types.size()];
    for (int i = 0; i < labels.length; ++i)
      labels[i] = "0x" + Integer.toHexString(((Integer) types.elementAt(i)).intValue());
    return labels;
  }

  public String[] getHeaders()
  {
    return headers;
  }

  public long[] getStats(int graph)
  {
    return graph == 0 ? packetCounts : byteCounts;
  }

  public void reset()
  {
    types.removeAllElements();
    packetCounts = new long[0];
    byteCounts = new long[0];
  }
}
