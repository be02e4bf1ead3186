/*
 * Stands in for net.sourceforge.jpcap.net.IPAddress of jpcap (not served): an IPv4 or IPv6 address
 * given as its bytes, printed in its usual text form.
 */
package net.sourceforge.jpcap.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class IPAddress
{
   byte[] address;

   public IPAddress(byte[] address) {
      this.address = address;
   }

   public String toString() {
      try {
         return InetAddress.getByAddress(address).getHostAddress();
      }
      catch (UnknownHostException e) {
         return "";
      }
   }
}
