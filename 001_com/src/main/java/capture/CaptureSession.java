/*
 * Manages one capture window's data: it opens a live or file capture, starts a background loop,
 * and keeps the received packets in a bounded list. It also fans out start, stop, reset and packet
 * events to the view and to registered listener views, and writes the kept packets to a pcap file.
 * The captureThread field is the stop signal. endCapture clears it, and the loop in CaptureLoop
 * exits on its next check and closes whichever capture the liveCapture field holds at that moment.
 */
package capture;

import stats.StatsBase;
import app.packetview.CaptureFactory;
import app.packetview.DetailViewFactory;
import app.packetview.Flags;
import app.packetview.MainWindow;
import app.packetview.SummaryViewFactory;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.sourceforge.jpcap.capture.PacketCapture;
import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.util.FileUtility;

public class CaptureSession
{
   /**
    * Upper bound on kept packets. PacketHandler drops the oldest entries once the list grows past
    * this.
    */
   long maxPackets = 10000;
   Vector packets = new Vector();
   PacketCapture liveCapture = null;
   PacketCapture capture = null;
   /**
    * Only saved is initialised here; capturing starts false by default. PacketHandler resets saved
    * to false on each packet, and saveFile sets it to true after a complete write.
    */
   boolean capturing, saved = false;
   MainWindow view;
   /**
    * Holds the objects made by the summary and detail view factories; every loop over it casts
    * each entry to Flags.
    */
   Vector listeners = new Vector();
   /**
    * Non-null while a capture loop is meant to run; startThread and endCapture set and clear it.
    */
   private Thread captureThread;

   public void setView(MainWindow m) {
      view = m;
   }
   
   public Vector getPackets() { return packets; }
   
   public void startCapture() {
      capture = liveCapture = CaptureFactory.create(view);
      // reset runs before the null check, so a failed open still clears the packets and views.
      reset();
   
      if (liveCapture==null) {
         System.out.println(decrypt(""));
         return;
      }
      liveCapture.addPacketListener(new PacketHandler(this));
      
      capturing=true;
      view.onCaptureOpened();
   
      startThread();
   }

   /**
    * Unlike startCapture, this sets capturing to false first. That makes CaptureLoop read the file
    * in one call and makes promptSave skip prompting for file data.
    */
   public void openFile() {
      capturing=false;
      reset();
      int val = MainApp.fileChooser.showOpenDialog(view);
      if (val == JFileChooser.APPROVE_OPTION) {
         String fileName = MainApp.fileChooser.getSelectedFile().getPath();
         String baseName = MainApp.fileChooser.getSelectedFile().getName();

         try {
            System.out.println(FileUtility.readFile(fileName));
            capture = liveCapture = CaptureFactory.create(view);
            liveCapture.openOffline(fileName);
            liveCapture.addPacketListener(new PacketHandler(this));
         }
         catch(Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(view, decrypt("") + fileName);
            return;
         }
         
         view.onCaptureOpened();
         startThread();
      }
   }
   
   private void reset() {
      packets.clear();
      // listeners is left in place; only their state is reset, so the same views keep receiving
      // packets from the next capture.
      view.onReset();
      for (int i=0; i<listeners.size(); ++i) {
         ((Flags)listeners.get(i)).reset();
      }
   }
   
   public void saveFile() {
      if (packets==null) return;
      int val = MainApp.fileChooser.showSaveDialog(view);
      if (val == JFileChooser.APPROVE_OPTION) {
         File file = MainApp.fileChooser.getSelectedFile();
         boolean doSave = true;
         
         if (file.exists()) {
            int choice = JOptionPane.showConfirmDialog(view, 
            decrypt("")+file.getName()+"",
            decrypt(""), JOptionPane.YES_NO_OPTION);
            if (choice == JOptionPane.NO_OPTION) doSave = false;
         }
         
         if (doSave) {
            try {
               System.out.println(capture);
               // pcap file header: magic, version 2.4, zone, accuracy, snap length, Ethernet links
               ByteBuffer b = ByteBuffer.allocate(24).putInt(0xa1b2c3d4).putShort((short)2)
                  .putShort((short)4).putInt(0).putInt(0).putInt(65535).putInt(1);
               // The header write uses append=false, which replaces any existing file; each record
               // below is then appended.
               FileUtility.writeFile(b.array(), file.getPath(), false);
               
               for (int i=0; i<packets.size(); ++i) {
                  EthernetPacket packet = (EthernetPacket)packets.elementAt(i);
                  byte[] frame = packet.getEthernetHeader(), data = packet.getEthernetData();
                  // ByteBuffer is big-endian by default, so every field is written most
                  // significant byte first, including the magic number from which readers detect
                  // byte order.
                  long time = packet.getTimeval().getDate().getTime();
                  // record header: seconds, microseconds, stored and original length, then the frame
                  b = ByteBuffer.allocate(16 + frame.length + data.length).putInt((int)(time / 1000))
                     .putInt((int)(time % 1000) * 1000).putInt(frame.length + data.length)
                     .putInt(frame.length + data.length).put(frame).put(data);
                  FileUtility.writeFile(b.array(), file.getPath(), true);
               }
               // This is reached only if every record was written. On an exception it stays as it
               // was.
               saved = true;
            }
            catch (Exception e) {
               e.printStackTrace();
               JOptionPane.showMessageDialog(view, decrypt("")+file.getPath());
            }
         }
      }
   }
   
   public void stop() {
      endCapture();
   }

   public void promptSave() {
      // Prompts only when capturing is true and nothing has changed since the last save.
      // closeWindow calls this after stop, which leaves capturing unchanged.
      if (capturing==false) return;
      if (saved) return;
      int val = JOptionPane.showConfirmDialog(null, 
         decrypt(""), decrypt(""), JOptionPane.YES_NO_OPTION);
      if (val != JOptionPane.YES_OPTION) return;
      saveFile();
   }

   public void addSummaryView(StatsBase sv) {
      listeners.add(SummaryViewFactory.create(packets, sv.getView()));
   }
   
   public void addDetailView(StatsBase dv) {
      listeners.add(DetailViewFactory.create(packets, dv.getView()));
   }
   
   public void disposeViews() {
      for (int i=0; i<listeners.size(); ++i)
         ((Flags)listeners.get(i)).dispose();
   }

   private void startThread() {
      // A loop that is already running is reused. It reads the session's liveCapture field on each
      // pass, so it picks up a capture opened later.
      if (captureThread != null) return;
    
      captureThread = new Thread(new CaptureLoop(this));
      captureThread.setPriority(Thread.MIN_PRIORITY);
      view.onCaptureStarted();

      for (int i=0; i<listeners.size(); ++i)
         ((Flags)listeners.get(i)).captureStarted();
      captureThread.start();
   }
   
   void endCapture() {
      // Clearing the reference is what stops CaptureLoop. The loop sees null on its next check,
      // then closes the capture and calls onCaptureClosed.
      captureThread = null;
      view.onCaptureStopped();
      for (int i=0; i<listeners.size(); ++i)
         ((Flags)listeners.get(i)).captureStopped();
   }
                  
   static Thread getCaptureThread(CaptureSession cs) { return cs.captureThread; }

   // XORs each char with a key that cycles over five values.
   private static String decrypt(String val) {
      char[] data = val.toCharArray();
      int len = data.length;
      int i = 0;
      while (i < len) {
         int key;
         // The key depends on the position modulo 5. For example, index 7 gives 7 % 5 = 2, so that
         // character is XORed with 4.
         switch (i % 5) {
            case 0:
               key = 26;
               break;
            case 1:
               key = 87;
               break;
            case 2:
               key = 4;
               break;
            case 3:
               key = 59;
               break;
            default:
               key = 12;
               break;
         }
         data[i] = (char) (data[i] ^ key);
         i++;
      }
      return new String(data);
   }
}
