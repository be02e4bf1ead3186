/*
 * Stands in for net.sourceforge.jpcap.client.CaptureTool of jpcap (not served): a console capture tool
 * on one device; its console takes commands (com.ixravik.quartz.CaptureQuartzTask runs "capture").
 */
package net.sourceforge.jpcap.client;

import net.sourceforge.jpcap.capture.CaptureDeviceOpenException;
import net.sourceforge.jpcap.capture.PacketCapture;

public class CaptureTool
{
   public PacketCapture capture = new PacketCapture();
   public CaptureConsole console = new CaptureConsole(this);

   public CaptureTool(String device) throws CaptureDeviceOpenException {
      capture.open(device, true);
      capture.addPacketListener(console);
   }
}
