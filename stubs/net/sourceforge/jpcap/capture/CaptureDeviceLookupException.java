/*
 * Stands in for net.sourceforge.jpcap.capture.CaptureDeviceLookupException of jpcap (not served):
 * thrown by PacketCapture when no capture device could be listed.
 */
package net.sourceforge.jpcap.capture;

public class CaptureDeviceLookupException extends Exception
{
   public CaptureDeviceLookupException(String message) {
      super(message);
   }
}
