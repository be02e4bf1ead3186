/*
 * Stands in for net.sourceforge.jpcap.net.RawPacket of jpcap (not served): a captured frame, undecoded.
 */
package net.sourceforge.jpcap.net;

import java.io.Serializable;

import net.sourceforge.jpcap.util.Timeval;

public class RawPacket implements Serializable
{
   Timeval timeval;
   byte[] data;

   public RawPacket(Timeval timeval, byte[] data) {
      this.timeval = timeval;
      this.data = data;
   }

   public byte[] getData() {
      return data;
   }
}
