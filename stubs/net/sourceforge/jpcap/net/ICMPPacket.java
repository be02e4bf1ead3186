/*
 * Stands in for net.sourceforge.jpcap.net.ICMPPacket of jpcap (not served): an ICMP message in an IPv4 packet.
 */
package net.sourceforge.jpcap.net;

public class ICMPPacket extends IPPacket
{
   public ICMPPacket(byte[] bytes) {
      super(bytes);
      headerOffset = ETHERNET_HEADER_LENGTH + getIpHeaderLength();
      headerLength = 4;
   }

   public int getMessageType() {
      return readByte(headerOffset);
   }

   public int getMessageCode() {
      return readByte(headerOffset + 1);
   }

   public String toString() {
      return "ICMP " + getSourceAddress() + " -> " + getDestinationAddress()
         + " type " + getMessageType();
   }
}
