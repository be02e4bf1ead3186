/*
 * Stands in for net.sourceforge.jpcap.capture.CaptureDeviceOpenException of jpcap (not served):
 * thrown by PacketCapture when a capture device or file could not be opened.
 */
package net.sourceforge.jpcap.capture;

public class CaptureDeviceOpenException extends Exception
{
   public CaptureDeviceOpenException(String message) {
      super(message);
   }
}
