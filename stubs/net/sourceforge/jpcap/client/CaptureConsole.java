/*
 * Stands in for the console of jpcap's net.sourceforge.jpcap.client.CaptureTool (not served):
 * "capture N" captures N packets (all, until closed, when N is negative) and prints each one;
 * "close" closes the device.
 */
package net.sourceforge.jpcap.client;

import net.sourceforge.jpcap.capture.CapturePacketException;
import net.sourceforge.jpcap.capture.PacketListener;
import net.sourceforge.jpcap.net.Packet;

public class CaptureConsole implements PacketListener
{
   CaptureTool tool;

   CaptureConsole(CaptureTool tool) {
      this.tool = tool;
   }

   public void doCommand(String command, String[] args) {
      if ("capture".equals(command)) {
         int count = args.length > 0 ? Integer.parseInt(args[0]) : -1;
         try {
            tool.capture.capture(count);
         }
         catch (CapturePacketException e) {
            System.out.println("capture: " + e.getMessage());
         }
      }
      else if ("close".equals(command)) {
         tool.capture.close();
      }
      else {
         System.out.println("unknown command: " + command);
      }
   }

   public void packetArrived(Packet packet) {
      System.out.println(packet);
   }
}
