package stats;

import net.sourceforge.jpcap.net.EthernetPacket;

/**
 * Summary view: packets and bytes by frame size.
 */
public class StatisticsView extends StatsBase
{
  static final int[] limits = { 64, 128, 256, 512, 1024, Integer.MAX_VALUE };
  static final String[] labels = { "0-63", "64-127", "128-255", "256-511", "512-1023", "1024-" };
  static final String[] headers = { "Packets", "Bytes" };

  long[] packetCounts = new long[limits.length];
  long[] byteCounts = new long[limits.length];

  public String getName()
  {
    return "Frame Sizes";
  }

  public void countPacket(EthernetPacket packet)
  {
    int size = EthernetPacket.ETHERNET_HEADER_LENGTH + packet.getEthernetData().length;
    int i = 0;
    while (size >= limits[i])
      ++i;
    ++packetCounts[i];
    byteCounts[i] += size;
  }

  public String[] getLabels()
  {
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
    packetCounts = new long[limits.length];
    byteCounts = new long[limits.length];
  }
}
