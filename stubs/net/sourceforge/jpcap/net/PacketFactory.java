/*
 * Stands in for net.sourceforge.jpcap.net.PacketFactory of jpcap (not served): decodes a captured
 * Ethernet frame into the most specific packet class (ARP, IPv4/IPv6 with TCP or UDP, ICMP).
 */
package net.sourceforge.jpcap.net;

import net.sourceforge.jpcap.util.Timeval;

public class PacketFactory
{
   public static Packet dataToPacket(byte[] bytes, Timeval timeval) {
      Packet packet = decode(bytes);
      packet.timeval = timeval;
      return packet;
   }

   static Packet decode(byte[] bytes) {
      EthernetPacket ethernet = new EthernetPacket(bytes);
      if (bytes.length < EthernetPacket.ETHERNET_HEADER_LENGTH) return ethernet;
      int type = ethernet.getEthernetProtocol();
      if (type == 0x0806) return new ARPPacket(bytes);
      if (type != 0x0800 && type != 0x86dd) return ethernet;

      IPPacket ip = new IPPacket(bytes);
      int version = ip.getVersion();
      if ((version != 4 && version != 6) || ip.getFragmentOffset() != 0) return ip;
      int transport = EthernetPacket.ETHERNET_HEADER_LENGTH + ip.getIpHeaderLength();
      switch (ip.getProtocol()) {
         case 6:
            return bytes.length >= transport + 20 ? new TCPPacket(bytes) : (Packet)ip;
         case 17:
            return bytes.length >= transport + 8 ? new UDPPacket(bytes) : (Packet)ip;
         case 1:
            return version == 4 && bytes.length >= transport + 4 ? new ICMPPacket(bytes) : (Packet)ip;
      }
      return ip;
   }
}
