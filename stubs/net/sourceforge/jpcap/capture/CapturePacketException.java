/*
 * Stands in for net.sourceforge.jpcap.capture.CapturePacketException of jpcap (not served):
 * thrown by PacketCapture when packets could not be read.
 */
package net.sourceforge.jpcap.capture;

public class CapturePacketException extends Exception
{
   public CapturePacketException(String message) {
      super(message);
   }
}
