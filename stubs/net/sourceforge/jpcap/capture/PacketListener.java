/*
 * Stands in for net.sourceforge.jpcap.capture.PacketListener of jpcap (not served):
 * receives each captured frame, decoded by net.sourceforge.jpcap.net.PacketFactory.
 */
package net.sourceforge.jpcap.capture;

import net.sourceforge.jpcap.net.Packet;

public interface PacketListener
{
   void packetArrived(Packet packet);
}
