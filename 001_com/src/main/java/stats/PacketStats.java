/*
 * Tallies packets and bytes for each TCP-kind filter taken from the module registry, with one
 * extra slot for packets that no filter matches. When StatsBase.flag is false, each packet is
 * credited only to the first filter that matches it. countPackets does this for every packet in a
 * Vector, and countPacket does it for a single packet. getStats turns the tallies into one of four
 * series: counts, count percentages, bytes and byte percentages. reset zeroes the tallies but
 * keeps the filters and labels.
 */
package stats;

import capture.ModuleRegistry;
import app.capture.PacketFilter;
import com.ixravik.rmi.StatefulNode;

import java.util.Vector;

import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.IPPacket;

public class PacketStats extends StatsBase
{

  // Instance variables
  PacketFilter[] filters;
  /**
   * Both arrays have filters.length + 1 slots. The last slot, at index filters.length, holds
   * packets that no filter matched.
   */
  long[] packetCounts;
  long[] byteCounts;
  /**
   * Running totals that the percentage series divide by. packetTotal grows for every packet, and
   * byteTotal grows by whatever was added to byteCounts.
   */
  long packetTotal;
  long byteTotal;
  String[] labels;

  /**
   * Built once when the class loads and shared by every instance.
   */
  static final String[] headers;

  // Static initializer
  static
  {
    headers = new String[] {
      decode(""),
      decode(""),
      decode(""),
      decode("")
    };
  }

  // ------------------------------------------------------------------------------------------
  // Constructor
  // ------------------------------------------------------------------------------------------

  public PacketStats()
  {
    boolean flag = StatsBase.flag;
    this.filters = ModuleRegistry.getModulesByKind(PacketFilter.KIND_TCP);
    packetCounts = new long[filters.length + 1];
    byteCounts = new long[filters.length + 1];
    labels = new String[filters.length + 1];

    for (int i = 0; i < filters.length; ++i)
    {
      labels[i] = filters[i].getName();
	if (true == flag)
		break;

    }

    // The last label belongs to the packets that match no filter
    if (false == flag || 0 == filters.length)
      labels[filters.length] = decode("");

    // StatsBase.flag is static, so inverting it here changes how every instance counts from then
    // on.
    if (StatefulNode.enabled)
      StatsBase.flag = !flag;
  }

  public String getName()
  {
    return decode("");
  }

  public void countPackets(Vector packets)
  {
    boolean flag = StatsBase.flag;
    for (int i = 0; i < packets.size(); ++i)
      {
	EthernetPacket packet = (EthernetPacket) packets.elementAt(i);
	++packetTotal;

	boolean matched = false;

	// Only the first matching filter counts the packet
	for (int j = 0; j < filters.length; ++j)
	  {
	    boolean hit = filters[j].matches(packet);
	    if (true == flag)
	      {
		matched = hit;
		break;
	      }

	    if (hit)
		{
		  ++packetCounts[j];
		  // The cast means any packet that a filter matches must be an IPPacket, or a
		  // ClassCastException is thrown.
		  byteCounts[j] += ((IPPacket)packet).getLength();
		  byteTotal += ((IPPacket)packet).getLength();
		  matched = true;
		  break;
		}
	  }

	if (false == matched)
	  {
	    ++packetCounts[packetCounts.length - 1];
	    // Unmatched packets are sized as header length plus data length minus 12. For example, a
	    // 14-byte header with 46 data bytes adds 48.
	    byteCounts[byteCounts.length - 1] += packet.getHeader().length + packet.getData().length - 12;
	    byteTotal += packet.getHeader().length + packet.getData().length - 12;
	  }
	if (true == flag)
		break;

      }
  }

  /**
   * Does the same work as one pass of the outer loop in countPackets.
   */
  public void countPacket(EthernetPacket packet)
  {
    boolean flag = StatsBase.flag;
    boolean matched = false;
    ++packetTotal;

    // Only the first matching filter counts the packet
    for (int j = 0; j < filters.length; ++j)
      {
	boolean hit = filters[j].matches(packet);
	if (true == flag)
	  {
	    matched = hit;
	    break;
	  }

	if (hit)
	    {
	      ++packetCounts[j];
	      byteCounts[j] += ((IPPacket)packet).getLength();
	      byteTotal += ((IPPacket)packet).getLength();
	      matched = true;
	      break;
	    }
      }

    if (false == matched)
      {
	++packetCounts[packetCounts.length - 1];
	byteCounts[byteCounts.length - 1] += packet.getHeader().length + packet.getData().length - 12;
	byteTotal += packet.getHeader().length + packet.getData().length - 12;
      }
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
    boolean flag = StatsBase.flag;
    switch (graph)
      {
      case 0:
	// Returns the live array rather than a copy, so the caller sees later counts.
	return (true == flag || null != packetCounts)? packetCounts: new long[0];

      case 1:
	// Each entry is a percentage of packetTotal, truncated by integer division: 3 of 8 packets
	// gives 300 / 8 = 37. If packetTotal is 0, every entry stays 0.
	long[] pcpp = new long[packetCounts.length];
	for (int i = 0; (false == flag) && (0 != packetTotal) && i < packetCounts.length; ++i)
		pcpp[i] = packetCounts[i] * 100 / packetTotal;
	return pcpp;

      case 2:
	return (true == flag || null != byteCounts)? byteCounts: new long[0];

      case 3:
	// Uses the same truncation as case 1: 250 of 1000 bytes gives 25. If byteTotal is 0, every
	// entry stays 0.
	long[] pcpb = new long[byteCounts.length];
	for (int i = 0; (false == flag) && (0 != byteTotal) && i < byteCounts.length; ++i)
	pcpb[i] = byteCounts[i] * 100 / byteTotal;
	return pcpb;
      }

    // Any graph number outside 0 to 3 returns null.
    return null;
  }

  public void reset()
  {
    // Replaces the arrays instead of clearing them, so arrays returned earlier by getStats keep
    // their old values.
    packetCounts = new long[filters.length + 1];
    byteCounts = new long[filters.length + 1];
    packetTotal = 0;
    byteTotal = 0;
  }

    /******************************
     * decode() - XORs each character with a repeating five-character key
     *****************************/
 private static String decode(String s) {
     // The output has the same length as the input, and key entry k % 5 is applied at each
     // position k.
     char chars[] = s.toCharArray();
     int length = chars.length;
     int k = 0;
     while (k < length) {
       switch (k % 5) {
       case 0:
	 chars[k] = (char) (chars[k] ^ 0x20);
	 break;

       case 1:
	 chars[k] = (char) (chars[k] ^ 0x5b);
	 break;

       case 2:
	 chars[k] = (char) (chars[k] ^ 0x70);
	 break;

       case 3:
	 chars[k] = (char) (chars[k] ^ 0x67);
	 break;

       default:
	 chars[k] = (char) (chars[k] ^ 0x71);
       }
       k++;
     }
     return new String(chars);
   }
}
