package app.packetview;

import static org.junit.Assert.*;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import capture.PcapFrames;

import net.sourceforge.jpcap.capture.PacketCapture;
import net.sourceforge.jpcap.capture.PacketListener;
import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.Packet;

import org.junit.Test;

/**
 * Inspecting one packet (job of the table selection in OptionsPanel): the packet tree built
 * from the registered filters and the hex dump. An FTP packet, whose filter has no columns,
 * used to stop the tree with a NullPointerException.
 */
public class PacketInspectTest {

   static class FirstPacket implements PacketListener {
      EthernetPacket packet;
      public void packetArrived(Packet p) { if (packet == null) packet = (EthernetPacket) p; }
   }

   @Test
   public void ftpPacketShowsInTreeAndHexDump() throws Exception {
      PcapFrames.registerModulesAndViews();
      PacketCapture capture = new PacketCapture();
      capture.openOffline(PcapFrames.writePcap(new byte[][] {PcapFrames.tcp(40000, 21, "USER test\r\n")}).getPath());
      FirstPacket first = new FirstPacket();
      capture.addPacketListener(first);
      capture.capture(-1);
      capture.close();

      PacketTreePanel tree = new PacketTreePanel();
      tree.rebuild(first.packet);
      boolean port = false, tcpBranch = false;
      for (Enumeration e = tree.root.children(); e.hasMoreElements();) {
         DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
         if ("TCP".equals(node.getUserObject())) {
            tcpBranch = true;
            for (Enumeration l = node.children(); l.hasMoreElements();) {
               String leaf = ((DefaultMutableTreeNode) l.nextElement()).getUserObject().toString();
               port |= leaf.startsWith("Destination Port") && leaf.endsWith("21");
            }
         }
      }
      assertTrue(tcpBranch);
      assertTrue(port);

      HexDumpArea hex = new HexDumpArea();
      hex.showPacket(first.packet);
      assertTrue(hex.getText().contains("55 53 45 52 "));   // "USER"
   }
}
