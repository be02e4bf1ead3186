/*
 * Stands in for net.sourceforge.jpcap.capture.PacketCapture of jpcap (not served).
 * The pcap work (device list, live and offline handles, filters, the capture loop) is handed on to
 * pcap4j-core (org.pcap4j, JNA over the system's libpcap); each frame is handed to the raw listeners
 * as a RawPacket and to the packet listeners decoded by net.sourceforge.jpcap.net.PacketFactory.
 */
package net.sourceforge.jpcap.capture;

import java.sql.Timestamp;
import java.util.List;
import java.util.Vector;

import net.sourceforge.jpcap.net.PacketFactory;
import net.sourceforge.jpcap.net.RawPacket;
import net.sourceforge.jpcap.util.Timeval;

import org.pcap4j.core.BpfProgram;
import org.pcap4j.core.NotOpenException;
import org.pcap4j.core.PcapHandle;
import org.pcap4j.core.PcapNativeException;
import org.pcap4j.core.PcapNetworkInterface;
import org.pcap4j.core.Pcaps;

public class PacketCapture implements org.pcap4j.core.RawPacketListener
{
   public static final int DEFAULT_SNAPLEN = 65535;
   public static final int DEFAULT_TIMEOUT = 1000;

   PcapHandle handle;
   Vector packetListeners = new Vector();
   Vector rawPacketListeners = new Vector();

   /** Returns one entry per device: its name, a newline, its description. */
   public static String[] lookupDevices() throws CaptureDeviceLookupException {
      List devices;
      try {
         devices = Pcaps.findAllDevs();
      }
      catch (PcapNativeException e) {
         throw new CaptureDeviceLookupException(e.getMessage());
      }
      if (devices.isEmpty())
         throw new CaptureDeviceLookupException("no capture device found");
      String[] entries = new String[devices.size()];
      for (int i = 0; i < entries.length; i++) {
         PcapNetworkInterface device = (PcapNetworkInterface)devices.get(i);
         String description = device.getDescription();
         entries[i] = device.getName() + "\n" + (description == null ? "" : description);
      }
      return entries;
   }

   public void open(String device, boolean promiscuous) throws CaptureDeviceOpenException {
      close();
      try {
         PcapNetworkInterface nif = Pcaps.getDevByName(device);
         if (nif == null)
            throw new CaptureDeviceOpenException("no such device: " + device);
         handle = nif.openLive(DEFAULT_SNAPLEN, promiscuous
            ? PcapNetworkInterface.PromiscuousMode.PROMISCUOUS
            : PcapNetworkInterface.PromiscuousMode.NONPROMISCUOUS, DEFAULT_TIMEOUT);
      }
      catch (PcapNativeException e) {
         throw new CaptureDeviceOpenException(e.getMessage());
      }
   }

   public void openOffline(String fileName) throws CaptureDeviceOpenException {
      close();
      try {
         handle = Pcaps.openOffline(fileName);
      }
      catch (PcapNativeException e) {
         throw new CaptureDeviceOpenException(e.getMessage());
      }
   }

   public void setFilter(String filter, boolean optimize) throws InvalidFilterException {
      try {
         handle.setFilter(filter, optimize ? BpfProgram.BpfCompileMode.OPTIMIZE
                                           : BpfProgram.BpfCompileMode.NONOPTIMIZE);
      }
      catch (PcapNativeException e) {
         throw new InvalidFilterException(e.getMessage());
      }
      catch (NotOpenException e) {
         throw new InvalidFilterException(e.getMessage());
      }
   }

   public void addPacketListener(PacketListener listener) {
      packetListeners.addElement(listener);
   }

   public void addRawPacketListener(RawPacketListener listener) {
      rawPacketListeners.addElement(listener);
   }

   /** Captures count packets (all of a file, or until close, when count is negative). */
   public void capture(int count) throws CapturePacketException {
      if (handle == null)
         throw new CapturePacketException("capture is not open");
      try {
         handle.loop(count, this);
      }
      catch (InterruptedException e) {
         // the loop was broken by close()
      }
      catch (PcapNativeException e) {
         throw new CapturePacketException(e.getMessage());
      }
      catch (NotOpenException e) {
         throw new CapturePacketException(e.getMessage());
      }
   }

   public void close() {
      PcapHandle open = handle;
      if (open == null) return;
      handle = null;
      try {
         open.breakLoop();
      }
      catch (NotOpenException e) {
      }
      open.close();
   }

   /** Called by pcap4j for each frame of the loop. */
   public void gotPacket(byte[] data) {
      PcapHandle current = handle;
      // When the handle is already closed, this stub stamps the frame with the wall clock instead
      // of a capture timestamp. For example, 1234 ms gives 1 second and 234000 microseconds. jpcap
      // takes the time from each frame's capture header instead.
      Timestamp stamp = current == null ? null : current.getTimestamp();
      long millis = stamp == null ? System.currentTimeMillis() : stamp.getTime();
      Timeval timeval = new Timeval(millis / 1000,
         stamp == null ? (int)(millis % 1000) * 1000 : stamp.getNanos() / 1000);
      for (int i = 0; i < rawPacketListeners.size(); i++)
         ((RawPacketListener)rawPacketListeners.elementAt(i))
            .rawPacketArrived(new RawPacket(timeval, data));
      if (packetListeners.isEmpty()) return;
      for (int i = 0; i < packetListeners.size(); i++)
         ((PacketListener)packetListeners.elementAt(i))
            .packetArrived(PacketFactory.dataToPacket(data, timeval));
   }
}
