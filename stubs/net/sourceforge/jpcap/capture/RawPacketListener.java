/*
 * Stands in for net.sourceforge.jpcap.capture.RawPacketListener of jpcap (not served):
 * receives each captured frame undecoded.
 */
package net.sourceforge.jpcap.capture;

import net.sourceforge.jpcap.net.RawPacket;

public interface RawPacketListener
{
   void rawPacketArrived(RawPacket rawPacket);
}
