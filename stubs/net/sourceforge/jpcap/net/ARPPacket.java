/*
 * Stands in for net.sourceforge.jpcap.net.ARPPacket of jpcap (not served): an ARP frame.
 */
package net.sourceforge.jpcap.net;

public class ARPPacket extends EthernetPacket
{
   public ARPPacket(byte[] bytes) {
      super(bytes);
      headerOffset = ETHERNET_HEADER_LENGTH;
      headerLength = 28;
   }

   public String toString() {
      return "ARP " + getSourceHwAddress() + " -> " + getDestinationHwAddress();
   }
}
