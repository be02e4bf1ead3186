/*
 * Stands in for net.sourceforge.jpcap.net.IPPacket of jpcap (not served): an IPv4 or IPv6 packet in an
 * Ethernet frame (no IPv6 extension headers are walked).
 */
package net.sourceforge.jpcap.net;

public class IPPacket extends EthernetPacket
{
   public IPPacket(byte[] bytes) {
      super(bytes);
      headerOffset = ETHERNET_HEADER_LENGTH;
      headerLength = getIpHeaderLength();
      dataEnd = Math.max(Math.min(bytes.length, ETHERNET_HEADER_LENGTH + getLength()),
                         ETHERNET_HEADER_LENGTH + headerLength);
   }

   boolean isV6() {
      return getVersion() == 6;
   }

   public int getVersion() {
      return readByte(ETHERNET_HEADER_LENGTH) >> 4;
   }

   public int getIpHeaderLength() {
      return isV6() ? 40 : (readByte(ETHERNET_HEADER_LENGTH) & 0x0f) * 4;
   }

   /** Total length of the IP packet, header included. */
   public int getLength() {
      return isV6() ? readShort(18) + 40 : readShort(16);
   }

   public int getTypeOfService() {
      return isV6() ? (readShort(14) >> 4) & 0xff : readByte(15);
   }

   public int getId() {
      return isV6() ? 0 : readShort(18);
   }

   public int getFragmentOffset() {
      return isV6() ? 0 : readShort(20) & 0x1fff;
   }

   public int getTimeToLive() {
      return isV6() ? readByte(21) : readByte(22);
   }

   public int getProtocol() {
      return isV6() ? readByte(20) : readByte(23);
   }

   public byte[] getSourceAddressBytes() {
      return isV6() ? copy(22, 38) : copy(26, 30);
   }

   public byte[] getDestinationAddressBytes() {
      return isV6() ? copy(38, 54) : copy(30, 34);
   }

   public String getSourceAddress() {
      return new IPAddress(getSourceAddressBytes()).toString();
   }

   public String getDestinationAddress() {
      return new IPAddress(getDestinationAddressBytes()).toString();
   }

   public String toString() {
      return "IPv" + getVersion() + " " + getSourceAddress() + " -> " + getDestinationAddress()
         + " protocol " + getProtocol();
   }
}
