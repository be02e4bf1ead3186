/*
 * Stands in for net.sourceforge.jpcap.net.TCPPacket of jpcap (not served): a TCP segment in an IP packet.
 */
package net.sourceforge.jpcap.net;

public class TCPPacket extends IPPacket
{
   public TCPPacket(byte[] bytes) {
      super(bytes);
      headerOffset = ETHERNET_HEADER_LENGTH + getIpHeaderLength();
      headerLength = (readByte(headerOffset + 12) >> 4) * 4;
   }

   public int getSourcePort() {
      return readShort(headerOffset);
   }

   public int getDestinationPort() {
      return readShort(headerOffset + 2);
   }

   public long getSequenceNumber() {
      return readInt(headerOffset + 4);
   }

   public long getAcknowledgementNumber() {
      return readInt(headerOffset + 8);
   }

   public int getWindowSize() {
      return readShort(headerOffset + 14);
   }

   public String toString() {
      return "TCP " + getSourceAddress() + ":" + getSourcePort() + " -> "
         + getDestinationAddress() + ":" + getDestinationPort();
   }
}
