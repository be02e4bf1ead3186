package stats;

import net.sourceforge.jpcap.net.EthernetPacket;

/**
 * Detail view: every frame as hex bytes, sixteen to a line.
 */
public class HexDumpView extends StatsBase
{
  StringBuffer text = new StringBuffer();

  public HexDumpView()
  {
    kind = KIND_DETAIL;
  }

  public String getName()
  {
    return "Hex Dump";
  }

  public void countPacket(EthernetPacket packet)
  {
    byte[] header = packet.getEthernetHeader();
    byte[] data = packet.getEthernetData();
    byte[] bytes = new byte[header.length + data.length];
    System.arraycopy(header, 0, bytes, 0, header.length);
    System.arraycopy(data, 0, bytes, header.length, data.length);
    for (int i = 0; i < bytes.length; ++i)
      {
	String hex = Integer.toHexString(bytes[i] & 0xff);
	if (hex.length() == 1)
	  text.append('0');
	text.append(hex);
	text.append((i % 16 == 15 || i == bytes.length - 1) ? '\n' : ' ');
      }
    text.append('\n');
  }

  public String getText()
  {
    return text.toString();
  }

  public void reset()
  {
    text.setLength(0);
  }
}
