/*
 * Receives each packet from the capture library and appends it to the session's list, dropping the
 * oldest packets beyond the session's limit. It then hands the packet to every listener view and
 * marks the session as unsaved.
 */
package capture;

import app.packetview.Flags;

import net.sourceforge.jpcap.capture.PacketListener;
import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.Packet;

class PacketHandler implements PacketListener {
   private final CaptureSession session;
   
   PacketHandler(CaptureSession s) {
      session = s;
   }
    
   public void packetArrived(Packet packet) {
      try {
            session.packets.addElement(packet);
            // Removes from the front, so the list keeps the newest maxPackets packets. With a
            // limit of 10000, the 10001st packet evicts the first.
            while (session.packets.size() > session.maxPackets)
               session.packets.removeElementAt(0);
         
            if (!session.listeners.isEmpty()) {
               for (int i=0; i<session.listeners.size(); ++i) {
                  ((Flags)session.listeners.get(i))
                     .packetArrived((EthernetPacket)packet);
               }
            }
         
            session.saved = false;

      } catch (Exception e) { e.printStackTrace(); }
   }
}
