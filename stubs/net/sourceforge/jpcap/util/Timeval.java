/*
 * Stands in for net.sourceforge.jpcap.util.Timeval of jpcap (not served): the capture time of a frame.
 */
package net.sourceforge.jpcap.util;

import java.io.Serializable;
import java.util.Date;

public class Timeval implements Serializable
{
   long seconds;
   int microSeconds;

   public Timeval(long seconds, int microSeconds) {
      this.seconds = seconds;
      this.microSeconds = microSeconds;
   }

   public Date getDate() {
      return new Date(seconds * 1000 + microSeconds / 1000);
   }
}
