/*
 * Stands in for net.sourceforge.jpcap.net.EthernetPacket of jpcap (not served): an Ethernet II frame.
 * getProtocol() gives the EtherType here; IPPacket gives the IP protocol under the same name, as jpcap did.
 */
package net.sourceforge.jpcap.net;

public class EthernetPacket extends Packet
{
   public static final int ETHERNET_HEADER_LENGTH = 14;

   public EthernetPacket(byte[] bytes) {
      super(bytes);
      headerOffset = 0;
      headerLength = ETHERNET_HEADER_LENGTH;
   }

   public int getProtocol() {
      return getEthernetProtocol();
   }

   public int getEthernetProtocol() {
      return readShort(12);
   }

   public String getDestinationHwAddress() {
      return hwAddress(0);
   }

   public String getSourceHwAddress() {
      return hwAddress(6);
   }

   public byte[] getEthernetHeader() {
      return copy(0, ETHERNET_HEADER_LENGTH);
   }

   public byte[] getEthernetData() {
      return copy(ETHERNET_HEADER_LENGTH, bytes.length);
   }

   private String hwAddress(int pos) {
      StringBuffer buffer = new StringBuffer();
      for (int i = 0; i < 6; i++) {
         String hex = Integer.toHexString(readByte(pos + i));
         if (i > 0) buffer.append(':');
         if (hex.length() == 1) buffer.append('0');
         buffer.append(hex);
      }
      return buffer.toString();
   }

   public String toString() {
      return "Ethernet " + getSourceHwAddress() + " -> " + getDestinationHwAddress()
         + " type 0x" + Integer.toHexString(getEthernetProtocol());
   }
}
