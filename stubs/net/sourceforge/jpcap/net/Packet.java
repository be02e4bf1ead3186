/*
 * Stands in for net.sourceforge.jpcap.net.Packet of jpcap (not served): base of the decoded frames.
 * A packet holds the whole captured frame; each class sets where its own layer's header starts and
 * how long it is, so getHeader() / getData() give the header and the data of the deepest decoded layer.
 */
package net.sourceforge.jpcap.net;

import java.io.Serializable;

import net.sourceforge.jpcap.util.Timeval;

public abstract class Packet implements Serializable
{
   protected byte[] bytes;
   protected int headerOffset;
   protected int headerLength;
   protected int dataEnd;
   Timeval timeval;

   protected Packet(byte[] bytes) {
      this.bytes = bytes;
      dataEnd = bytes.length;
   }

   public byte[] getHeader() {
      return copy(headerOffset, headerOffset + headerLength);
   }

   public byte[] getData() {
      return copy(headerOffset + headerLength, dataEnd);
   }

   public Timeval getTimeval() {
      return timeval;
   }

   protected byte[] copy(int from, int to) {
      from = Math.min(Math.max(from, 0), bytes.length);
      to = Math.max(Math.min(to, bytes.length), from);
      byte[] part = new byte[to - from];
      System.arraycopy(bytes, from, part, 0, part.length);
      return part;
   }

   protected int readByte(int pos) {
      return pos < bytes.length ? bytes[pos] & 0xff : 0;
   }

   protected int readShort(int pos) {
      return (readByte(pos) << 8) | readByte(pos + 1);
   }

   protected long readInt(int pos) {
      return ((long)readShort(pos) << 16) | readShort(pos + 2);
   }
}
