/*
 * Opens the loopback device for live capture and filters it to UDP datagrams bound for one local
 * socket port. It sends three datagrams to that port and reads them with three single-packet
 * capture calls on a separate thread. PacketHandler puts each decoded packet into a
 * CaptureSession, and the test checks the count, order, addresses and payloads. It is skipped, not
 * failed, where no loopback device exists or the device cannot be opened.
 */
package capture;

import static org.junit.Assert.*;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import net.sourceforge.jpcap.capture.CaptureDeviceOpenException;
import net.sourceforge.jpcap.capture.PacketCapture;
import net.sourceforge.jpcap.net.UDPPacket;

import org.junit.Assume;
import org.junit.Test;

/**
 * Live capture on the loopback device as CaptureSession.startCapture hands it on
 * (PacketHandler on the opened device, capture calls of CaptureLoop): the datagrams this test
 * sends to itself arrive in the session decoded.
 */
public class LoopbackCaptureTest {

   @Test
   public void datagramsSentToLocalhostAreCaptured() throws Exception {
      String loopback = null;
      String[] devices = PacketCapture.lookupDevices();
      // A device entry matches only when its text begins with the name "lo" followed by a line
      // break.
      for (int i = 0; i < devices.length; i++)
         if (devices[i].startsWith("lo\n")) loopback = "lo";
      Assume.assumeNotNull(loopback);

      final PacketCapture capture = new PacketCapture();
      try {
         capture.open(loopback, true);
      } catch (CaptureDeviceOpenException e) {
         Assume.assumeNoException(e);
      }
      // Port 0 lets the system pick a free port; the filter and the datagrams then use the chosen
      // one.
      DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
      int port = socket.getLocalPort();
      // Only datagrams to this port pass, so other loopback traffic cannot change the count of
      // three.
      capture.setFilter("udp and dst port " + port, true);
      CaptureSession session = new CaptureSession();
      capture.addPacketListener(new PacketHandler(session));

      // The datagrams are sent after the device is opened and filtered but before capture is
      // called; the test relies on them being held until read.
      for (int i = 0; i < 3; i++) {
         byte[] data = ("packet " + i).getBytes();
         socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), port));
      }
      Thread loop = new Thread() {
         public void run() {
            try {
               // Each capture(1) call returns after one packet; an exception ends the loop
               // silently, and the count assertion then reports any shortfall.
               for (int i = 0; i < 3; i++) capture.capture(1);
            } catch (Exception e) { }
         }
      };
      loop.start();
      // Waits at most 10 s, so a missing packet fails the test instead of hanging it.
      loop.join(10000);
      capture.close();
      socket.close();

      assertEquals(3, session.getPackets().size());
      for (int i = 0; i < 3; i++) {
         UDPPacket udp = (UDPPacket) session.getPackets().get(i);
         assertEquals(port, udp.getDestinationPort());
         assertEquals("127.0.0.1", udp.getSourceAddress());
         assertEquals("packet " + i, new String(udp.getData()));
      }
   }
}
