/*
 * Stands in for net.sourceforge.jpcap.net.UDPPacket of jpcap (not served): a UDP datagram in an IP packet.
 */
package net.sourceforge.jpcap.net;

public class UDPPacket extends IPPacket
{
   public UDPPacket(byte[] bytes) {
      super(bytes);
      headerOffset = ETHERNET_HEADER_LENGTH + getIpHeaderLength();
      headerLength = 8;
   }

   public int getSourcePort() {
      return readShort(headerOffset);
   }

   public int getDestinationPort() {
      return readShort(headerOffset + 2);
   }

   public String toString() {
      return "UDP " + getSourceAddress() + ":" + getSourcePort() + " -> "
         + getDestinationAddress() + ":" + getDestinationPort();
   }
}
