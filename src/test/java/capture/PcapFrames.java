/*
 * Builds raw frames from the inside out: tcp, udp and icmpEcho wrap their header in ipv4, which
 * wraps it in ethernet, while arp goes straight into ethernet. ByteBuffer's default big-endian
 * order gives network byte order. writePcap then puts the frames in a temporary pcap file for
 * offline capture. Both addresses of every IP and ARP packet are 127.0.0.1.
 */
package capture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Builds Ethernet frames on 127.0.0.1 and writes them as a pcap file, for the capture tests. */
public class PcapFrames {

   static final byte[] LOCALHOST = {127, 0, 0, 1};

   static byte[] ethernet(int type, byte[] payload) {
      ByteBuffer b = ByteBuffer.allocate(14 + payload.length);
      // The destination MAC is 00:00:00:00:00:02, then the source 00:00:00:00:00:01, then the
      // EtherType.
      b.put(new byte[] {0, 0, 0, 0, 0, 2}).put(new byte[] {0, 0, 0, 0, 0, 1});
      b.putShort((short) type).put(payload);
      return b.array();
   }

   static byte[] ipv4(int protocol, byte[] payload) {
      ByteBuffer b = ByteBuffer.allocate(20 + payload.length);
      // 0x45 is version 4 with a 5-word (20-byte) header; the total length counts the header plus
      // the payload, and the checksum stays 0.
      b.put((byte) 0x45).put((byte) 0).putShort((short) (20 + payload.length));
      b.putShort((short) 7).putShort((short) 0).put((byte) 64).put((byte) protocol).putShort((short) 0);
      b.put(LOCALHOST).put(LOCALHOST).put(payload);
      return ethernet(0x0800, b.array());
   }

   public static byte[] tcp(int sourcePort, int destinationPort, String data) {
      byte[] d = data.getBytes();
      ByteBuffer b = ByteBuffer.allocate(20 + d.length);
      // Sequence 1000 and acknowledgment 0; 0x50 sets a 5-word header and 0x18 the PSH and ACK
      // flags; window 512, then the checksum and urgent pointer as one zero int. For "USER
      // test\r\n" the segment is 31 bytes, the IP packet 51 and the frame 65.
      b.putShort((short) sourcePort).putShort((short) destinationPort).putInt(1000).putInt(0);
      b.put((byte) 0x50).put((byte) 0x18).putShort((short) 512).putInt(0).put(d);
      return ipv4(6, b.array());
   }

   public static byte[] udp(int sourcePort, int destinationPort, String data) {
      byte[] d = data.getBytes();
      ByteBuffer b = ByteBuffer.allocate(8 + d.length);
      b.putShort((short) sourcePort).putShort((short) destinationPort).putShort((short) (8 + d.length)).putShort((short) 0).put(d);
      return ipv4(17, b.array());
   }

   public static byte[] icmpEcho() {
      // ICMP type 8 (echo request), code 0, zero checksum, identifier 1, sequence 1, then four
      // payload bytes.
      return ipv4(1, new byte[] {8, 0, 0, 0, 0, 1, 0, 1, 'p', 'i', 'n', 'g'});
   }

   public static byte[] arp() {
      ByteBuffer b = ByteBuffer.allocate(28);
      // An ARP request for Ethernet and IPv4: hardware type 1, protocol 0x0800, address lengths 6
      // and 4, operation 1; both hardware addresses are zero.
      b.putShort((short) 1).putShort((short) 0x0800).put((byte) 6).put((byte) 4).putShort((short) 1);
      b.put(new byte[6]).put(LOCALHOST).put(new byte[6]).put(LOCALHOST);
      return ethernet(0x0806, b.array());
   }

   public static File writePcap(byte[][] frames) throws IOException {
      File file = File.createTempFile("capture", ".pcap");
      file.deleteOnExit();
      // The pcap headers are little-endian. The buffer holds 24 header bytes, 16 per record header
      // and 4096 for all frame bytes together, so more frame data than that overflows it.
      ByteBuffer b = ByteBuffer.allocate(24 + frames.length * 16 + 4096).order(ByteOrder.LITTLE_ENDIAN);
      // Global header: magic, version 2.4, zone and accuracy 0, snapshot length 65535, link type 1
      // (Ethernet).
      b.putInt(0xa1b2c3d4).putShort((short) 2).putShort((short) 4).putInt(0).putInt(0).putInt(65535).putInt(1);
      for (int i = 0; i < frames.length; i++) {
         // Record header: timestamp seconds 1000000 + i so the frames stay in order, 0
         // microseconds, then the captured and original lengths, both the full frame.
         b.putInt(1000000 + i).putInt(0).putInt(frames[i].length).putInt(frames[i].length).put(frames[i]);
      }
      FileOutputStream out = new FileOutputStream(file);
      out.write(b.array(), 0, b.position());
      out.close();
      return file;
   }

   /** Registers the filters and views as MainApp.main does, once per JVM. */
   public static void registerModulesAndViews() {
      // An empty registry is filled and a filled one is left as is, so repeated calls do not
      // register twice.
      if (ModuleRegistry.getModules().length == 0) ModuleRegistry.registerModules();
      if (ViewRegistry.getViews().length == 0) ViewRegistry.registerViews();
   }
}
