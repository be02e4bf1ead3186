/*
 * Stands in for net.sourceforge.jpcap.capture.InvalidFilterException of jpcap (not served):
 * thrown by PacketCapture when a packet filter expression did not compile.
 */
package net.sourceforge.jpcap.capture;

public class InvalidFilterException extends Exception
{
   public InvalidFilterException(String message) {
      super(message);
   }
}
