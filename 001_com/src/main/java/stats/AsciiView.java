package stats;

import net.sourceforge.jpcap.net.EthernetPacket;

/**
 * Detail view: the data of every packet as text, unprintable bytes as dots.
 */
public class AsciiView extends StatsBase
{
  StringBuffer text = new StringBuffer();

  public AsciiView()
  {
    kind = KIND_DETAIL;
  }

  public String getName()
  {
    return "ASCII";
  }

  public void countPacket(EthernetPacket packet)
  {
    byte[] data = packet.getData();
    for (int i = 0; i < data.length; ++i)
      text.append((data[i] < 32 || data[i] > 126) ? '.' : (char) data[i]);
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
