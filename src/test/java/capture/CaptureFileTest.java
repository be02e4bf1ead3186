/*
 * Builds a pcap file of four frames (TCP, UDP, ICMP echo, ARP) and feeds it through PacketHandler
 * into a CaptureSession the way an offline capture does. One test checks the decoded packets and
 * what the statistics and hex views show. The other saves the session over a file that already
 * holds data, answering the chooser and the overwrite prompt from the test thread. It then reads
 * the saved file into a new session and compares each frame byte for byte. The file and session
 * are built fresh for each test, and the views are disposed after it.
 */
package capture;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import net.sourceforge.jpcap.capture.PacketCapture;
import net.sourceforge.jpcap.net.ARPPacket;
import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.ICMPPacket;
import net.sourceforge.jpcap.net.TCPPacket;
import net.sourceforge.jpcap.net.UDPPacket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A capture file made here is read the way CaptureSession.openFile hands it on (offline capture,
 * PacketHandler, all packets of the file); the statistics and hex views of ViewRegistry count it;
 * saveFile writes it as a capture file over an existing file after the overwrite prompt.
 */
public class CaptureFileTest {

   CaptureSession session;
   File file;

   @Before
   public void openFile() throws Exception {
      // The registries are static, so this fills them only the first time in the JVM; the
      // getView(1) and getView(2) calls below depend on them.
      PcapFrames.registerModulesAndViews();
      // The frame order fixes the packet indexes checked later: 0 is TCP, 1 UDP, 2 ICMP and 3 ARP.
      file = PcapFrames.writePcap(new byte[][] {
         PcapFrames.tcp(40000, 21, "USER test\r\n"), PcapFrames.udp(5000, 53, "abcd"),
         PcapFrames.icmpEcho(), PcapFrames.arp()});
      session = new CaptureSession();
   }

   private void readFile() throws Exception {
      readFile(file, session);
   }

   /**
    * Static, so the save test can read the saved file into a second session by the same path as
    * the fixture file.
    */
   private static void readFile(File file, CaptureSession session) throws Exception {
      PacketCapture capture = new PacketCapture();
      capture.openOffline(file.getPath());
      capture.addPacketListener(new PacketHandler(session));
      capture.capture(-1);   // as CaptureLoop does for a file: one call reads it to its end
      capture.close();
   }

   @After
   public void disposeViews() {
      session.disposeViews();
   }

   @Test
   public void fileIsDecodedAndCountedByTheViews() throws Exception {
      session.addSummaryView(ViewRegistry.getView(2));   // PacketStats
      session.addDetailView(ViewRegistry.getView(1));    // HexDumpView
      // The views are attached before reading, so every packet of the file passes through them.
      readFile();

      assertEquals(4, session.getPackets().size());
      TCPPacket tcp = (TCPPacket) session.getPackets().get(0);
      assertEquals(40000, tcp.getSourcePort());
      assertEquals(21, tcp.getDestinationPort());
      assertEquals("127.0.0.1", tcp.getDestinationAddress());
      assertEquals("USER test\r\n", new String(tcp.getData()));
      assertEquals(53, ((UDPPacket) session.getPackets().get(1)).getDestinationPort());
      assertTrue(session.getPackets().get(2) instanceof ICMPPacket);
      assertTrue(session.getPackets().get(3) instanceof ARPPacket);

      // PacketStats rows: TCP, UDP, ICMP, other; column 1 = packets; column 3 = bytes
      JTable table = (JTable) find((Window) session.listeners.get(0), JTable.class);
      // The view may fill its table after readFile returns, so this waits up to 6 seconds (60 ×
      // 100 ms) for the TCP row to show one packet before reading all rows.
      waitForValue(table, 0, 1, Long.valueOf(1));
      for (int row = 0; row < 4; row++)
         assertEquals(Long.valueOf(1), table.getValueAt(row, 1));
      // The bytes column counts from the IP header on: 20 IP + 20 TCP + 11 payload bytes of "USER
      // test\r\n" = 51, without the 14-byte Ethernet header.
      assertEquals(Long.valueOf(20 + 20 + 11), table.getValueAt(0, 3));

      JTextArea text = (JTextArea) find((Window) session.listeners.get(1), JTextArea.class);
      // This is the same wait as waitForValue, here until the hex dump shows any text.
      for (int i = 0; i < 60 && text.getText().length() == 0; i++) Thread.sleep(100);
      assertTrue(text.getText().contains("55 53 45 52 20 74 65 73 74"));   // "USER test"
   }

   @Test
   public void saveOverwritesTheChosenFile() throws Exception {
      readFile();
      // The target already holds bytes, so saveFile meets an existing file and must show the
      // overwrite prompt.
      File target = File.createTempFile("saved", ".bin");
      target.deleteOnExit();
      FileOutputStream old = new FileOutputStream(target);
      old.write("old content".getBytes());
      old.close();

      // saveFile blocks in the chooser and the prompt, so it runs on its own thread while this
      // thread drives the dialogs.
      Thread saver = new Thread() { public void run() { session.saveFile(); } };
      saver.start();
      while (!MainApp.fileChooser.isShowing()) Thread.sleep(50);
      // The chooser is changed on the event thread; approveSelection closes it as if the approve
      // button were pressed.
      SwingUtilities.invokeAndWait(() -> {
         MainApp.fileChooser.setSelectedFile(target);
         MainApp.fileChooser.approveSelection();
      });
      // Polls up to 100 × 50 ms = 5 s for a showing dialog that holds a JOptionPane, the overwrite
      // prompt.
      JOptionPane prompt = null;
      for (int i = 0; i < 100 && prompt == null; i++) {
         Thread.sleep(50);
         for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && find(w, JOptionPane.class) != null)
               prompt = (JOptionPane) find(w, JOptionPane.class);
      }
      assertNotNull("overwrite prompt", prompt);
      final JOptionPane yes = prompt;
      // Setting the option pane's value to YES answers the prompt as the Yes button would.
      SwingUtilities.invokeAndWait(() -> yes.setValue(Integer.valueOf(JOptionPane.YES_OPTION)));
      // Waits at most 5 s; if the save has not finished, the read-back below fails.
      saver.join(5000);

      // the saved file is a capture file again: Open reads back the same frames
      CaptureSession reopened = new CaptureSession();
      readFile(target, reopened);
      assertEquals(4, reopened.getPackets().size());
      for (int i = 0; i < 4; i++) {
         // Comparing raw Ethernet header and payload bytes means the saved file must hold the same
         // frames, not just the same packet count.
         EthernetPacket saved = (EthernetPacket) session.getPackets().get(i);
         EthernetPacket read = (EthernetPacket) reopened.getPackets().get(i);
         assertArrayEquals(saved.getEthernetHeader(), read.getEthernetHeader());
         assertArrayEquals(saved.getEthernetData(), read.getEthernetData());
      }
   }

   /**
    * Polls every 100 ms, up to 60 times, until the cell equals value; on timeout it returns
    * quietly and the caller's assertion reports the failure.
    */
   static void waitForValue(JTable table, int row, int col, Object value) throws InterruptedException {
      for (int i = 0; i < 60 && !value.equals(table.getValueAt(row, col)); i++)
         Thread.sleep(100);
   }

   /**
    * Depth-first search that returns c itself if it is of the type, else the first matching
    * descendant in component order, or null if there is none.
    */
   static Component find(Container c, Class type) {
      if (type.isInstance(c)) return c;
      Component[] children = c.getComponents();
      for (int i = 0; i < children.length; i++) {
         if (type.isInstance(children[i])) return children[i];
         if (children[i] instanceof Container) {
            Component found = find((Container) children[i], type);
            if (found != null) return found;
         }
      }
      return null;
   }
}
