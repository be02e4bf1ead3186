package app.archive;

import java.io.IOException;

import org.jrobin.core.RrdBackend;

/**
 * Generic binary data store.
 * Provides methods for reading/writing of the primitive types used by the
 * rest of the package (integers, longs, doubles and Strings {@link String}).
 * It is the backend the archive library reads and writes through.
 */
public abstract class DataStore extends RrdBackend
{
   private String name; // Name of data store

   private static long count;
   static boolean swapBytes; // true = skip the array length checks when decoding

   static {
     count = 0;
     swapBytes = false;
   }

   /**
    * Constructor.
    *
    * @param name the name to store.
    */
   protected DataStore(final String name)
   {
      super(name);
      this.name = name;
      count++;
   }

   /**
    * Retrieve the name of this data Store instance.
    *
    * @return this data store name.
    */
   public String getName()
   {
      return name;
   }

   /**
    * Write "bytes" to the data store starting from "offset" bytes from the
    * beginning.
    *
    * @param offset The position at which to write the data.
    * @param bytes Byte array to write to the store
    * @throws java.io.IOException If an I/O error occurs.
    */
   protected abstract void write(final long offset,final byte[] bytes)
      throws IOException;

   /**
    * Read from the data store starting at "offset" bytes from the beginning,
    * and store the data in the byte array "bytes".  Note that this method
    * reads enough data to fill the byte array, and will throw an exception
    * if insufficient data is present.
    *
    * @param offset The position at which to start reading.
    * @param bytes Byte array to read to
    * @throws java.io.IOException If an I/O error occurs or there are less bytes in the data store than required.
    */
   protected abstract void read(final long offset,final byte[] bytes)
      throws IOException;

   // readAll() (all data of the store in a byte array) is the library's
   // final RrdBackend.readAll(), which reads getLength() bytes from 0.

   /**
    * Length of the store for the library: the same as {@link #size()}.
    */
   public long getLength() throws IOException
   {
      return size();
   }

   /**
    * Return the size of the data store (number of bytes in the data store).
    *
    * @return Number of bytes in data store.
    * @throws IOException If an I/O error occurs.
    */
   public abstract long size() throws IOException;

   /**
    * Set the size of the data store.
    *
    * @param length the new store size.
    * @throws java.io.IOException If an I/O error occurs.
    */
   protected abstract void setLength(long length) throws IOException;

   /**
    * Close the data store.
    *
    * @throws java.io.IOException If an I/O error occurs.
    */
   public void close() throws IOException
   {
      flush();
   }

   // Flush hooks, the first four are overridden in MappedFileStore
   protected void flushOnPolicy1() throws IOException {}
   protected void flushOnPolicy2() throws IOException {}
   protected void flushOnPolicy3() throws IOException {}
   protected void flushOnPolicy4() throws IOException {}
   protected void flushOnPolicy5() throws IOException {}

   public void flush() throws IOException {}

   /**
    * Write an int value to the data store at the specified position.
    *
    * @param pos position in bytes
    * @param value Value to write at position specified (an int value).
    * @throws java.io.IOException If an I/O error occurs.
    */
   final void writeInt(final long pos, final int value) throws IOException
   {
      write(pos, intToBytes(value));
   }

   /**
    * Write a long value to the data store at the specified position.
    *
    * @param pos position in bytes
    * @param value Value to write at position specified (a long value).
    * @throws java.io.IOException If an I/O error occurs.
    */
   final void writeLong(final long pos, final long value) throws IOException
   {
      write(pos, longToBytes(value));
   }

   final void writeDouble(final long pos, final double value) throws IOException
   {
      write(pos, doubleToBytes(value));
   }

   final void writeDoubleRepeated(final long pos, final double value,
         final int count) throws IOException
   {
      final byte[] single = doubleToBytes(value);
      final byte[] temp = new byte[8 * count];
      int t=0;
      for (int li=0; li<count; li++) {
         temp[t++] = single[0];
         temp[t++] = single[1];
         temp[t++] = single[2];
         temp[t++] = single[3];
         temp[t++] = single[4];
         temp[t++] = single[5];
         temp[t++] = single[6];
         temp[t++] = single[7];
      }
      write(pos, temp);
   }

   final void writeDoubles(final long pos, final double[] values)
         throws IOException
   {
      final byte[] temp = new byte[8 * values.length];
      int t=0;
      for (int li=0; li<values.length; li++)
      {
         final byte[] single = doubleToBytes(values[li]);
         temp[t++] = single[0];
         temp[t++] = single[1];
         temp[t++] = single[2];
         temp[t++] = single[3];
         temp[t++] = single[4];
         temp[t++] = single[5];
         temp[t++] = single[6];
         temp[t++] = single[7];
      }
      write(pos, temp);
   }

   /**
    * Write a string to the data-store at the specified location.
    * The string value can be a maximum of 20 characters long (if longer, it is truncated).
    * Shorter values are padded with spaces (character 32). The string is stored at the
    * location specified and takes 40 bytes (2 for each character).
    *
    * @param pos location at which to write the String to data store.
    * @param str String value to store at that position.
    * @throws java.io.IOException If an I/O error occurs.
    */
   final void writeString(final long pos, final String str) throws IOException
   {
      final String s = str.trim();
      final byte[] temp = new byte[40];
      int t=0;
      for (int li=0; li<20; li++) {
         int ch = (li < s.length()) ? s.charAt(li) : 32;
         final byte[] c = charToBytes((char)ch);
         temp[t++] = c[0];
         temp[t++] = c[1];
      }
      write(pos, temp);
   }

   final int readInt(final long offset) throws IOException
   {
      final byte[] b = new byte[4];
      read(offset, b);
      return bytesToInt(b);
   }

   final long readLong(final long offset) throws IOException
   {
      final byte[] b = new byte[8];
      read(offset, b);
      return bytesToLong(b);
   }

   final double readDouble(final long offset) throws IOException
   {
      final byte[] b = new byte[8];
      read(offset, b);
      return bytesToDouble(b);
   }

   final double[] readDoubles(final long offset, final int count)
         throws IOException {
      final byte[] temp = new byte[8*count];
      read(offset, temp);
      final double[] values = new double[count];
      int t=-1;
      for (int li=0; li<count; li++)
      {
         final byte[] single = new byte[8];
         single[0] = temp[++t];
         single[1] = temp[++t];
         single[2] = temp[++t];
         single[3] = temp[++t];
         single[4] = temp[++t];
         single[5] = temp[++t];
         single[6] = temp[++t];
         single[7] = temp[++t];
         values[li] = bytesToDouble(single);
      }
      return values;
   }

   /**
    * Read a 20 character string from the data store at the specified position.
    *
    * @param pos start position at which to read the string.
    * @throws java.io.IOException If an I/O error occurs.
    *
    * @return The 20 char string at the specified position.
    */
   final String readString(final long pos) throws IOException
   {
      final byte[] b = new byte[40];
      final char[] c = new char[20];
      read(pos, b);
      int s=-1;
      for (int li=0; li<20; li++) {
         byte[] ch = new byte[2];
         ch[0] = b[++s];
         ch[1] = b[++s];
         c[li] = bytesToChar(ch);
      }
      return new String(c).trim();
   }

   // Methods used to convert between byte arrays and values
   private static final byte[] intToBytes(final int val)
   {
      byte[] bytes = new byte[4];
      bytes[0] = (byte) ((val >>> 24) & 0xFF);
      bytes[1] = (byte) ((val >>> 16) & 0xFF);
      bytes[2] = (byte) ((val >>> 8) & 0xFF);
      bytes[3] = (byte) ((val >>> 0) & 0xFF);
      return bytes;
   }
   //------------------------------------------------------------------------
   private static final byte[] longToBytes(final long val)
   {
      final byte[] bytes = new byte[8];
      bytes[0] = (byte) ((int)(val >>> 56) & 0xFF);
      bytes[1] = (byte) ((int)(val >>> 48) & 0xFF);
      bytes[2] = (byte) ((int)(val >>> 40) & 0xFF);
      bytes[3] = (byte) ((int)(val >>> 32) & 0xFF);
      bytes[4] = (byte) ((int)(val >>> 24) & 0xFF);
      bytes[5] = (byte) ((int)(val >>> 16) & 0xFF);
      bytes[6] = (byte) ((int)(val >>> 8) & 0xFF);
      bytes[7] = (byte) ((int)(val >>> 0) & 0xFF);
      return bytes;
   }
   //------------------------------------------------------------------------
   private static final byte[] charToBytes(final char val)
   {
      final byte[] bytes = new byte[2];
      bytes[0] = (byte) ((val >>> 8) & 0xFF);
      bytes[1] = (byte) ((val >>> 0) & 0xFF);
      return bytes;
   }
   // Methods used to convert between byte arrays and values
   private static final byte[] doubleToBytes(final double val)
   {
      return longToBytes(Double.doubleToLongBits(val));
   }
   //------------------------------------------------------------------------
   private static final int bytesToInt(final byte[] bytes)
   {
      int val = 0;
      // Both branches decode the same order; only the unswapped one checks the length.
      if (swapBytes) {
         val = ( bytes[3] << 0*8 & 0x000000FF) +
                 (bytes[2] << 1*8 & 0x0000FF00) +
                 (bytes[1] << 2*8 & 0x00FF0000) +
                 (bytes[0] << 3*8 & 0xFF000000);
      } else {
         if (bytes.length != 4) {
            final String message = decrypt("");
            throw new Error(message);
         }
         val = ( bytes[0] << 3*8 & 0xFF000000) +
               (bytes[1] << 2*8 & 0x00FF0000) +
               (bytes[2] << 1*8 & 0x0000FF00) +
               (bytes[3] << 0*8 & 0x000000FF);
      }
      return val;
   }
   //------------------------------------------------------------------------
   private static final long bytesToLong(final byte[] byteArray)
   {
      int highD, lowD;
      if (swapBytes) {
         lowD = bytesToInt(new byte[] {byteArray[4], byteArray[5],
                                       byteArray[6], byteArray[7]});
         highD = bytesToInt(new byte[] {byteArray[0], byteArray[1],
                                        byteArray[2], byteArray[3]});
      } else {
         if (byteArray.length != 8) {
            final String message = decrypt("");
            throw new Error(message);
         }
         highD = bytesToInt(new byte[] {byteArray[0], byteArray[1],
                                        byteArray[2], byteArray[3]});
         lowD = bytesToInt(new byte[] {byteArray[4], byteArray[5],
                                       byteArray[6], byteArray[7]});
      }
      return ((long)highD << 32) + ((long)lowD & 0xFFFFFFFFL);
   }
   //------------------------------------------------------------------------
   private static final char bytesToChar(final byte[] byteArray) {
      char c = 0;
      if (swapBytes) {
         c = (char) ( (byteArray[1] << 0*8 & 0x00FF) +
                      (byteArray[0] << 1*8 & 0xFF00) );
      } else {
         if (byteArray.length != 2) {
            final String message = decrypt("");
            throw new Error(message);
         }
         c = (char) ( (byteArray[0] << 1*8 & 0xFF00) +
                      (byteArray[1] << 0*8 & 0x00FF) );
      }
      return (char)c;
   }
   //------------------------------------------------------------------------
   private static final double bytesToDouble(final byte[] byteArray) {
      long v;
      if (swapBytes) {
         v = bytesToLong(byteArray);
      } else {
         if (byteArray.length != 8) {
            final String message = decrypt("");
            throw new Error(message);
         }
         v = bytesToLong(byteArray);
      }
      return Double.longBitsToDouble(v);
   }

   static long getInstanceCount() {
      return count;
   }

  private static String decrypt(final String s) {
    final char[] c = s.toCharArray();
    for(int i = 0, cl = c.length; i < cl; ++i)
      switch(i % 5) {
        case 4: c[i] = (char) (c[i] ^ 24); break;
        case 3: c[i] = (char) (c[i] ^ 3); break;
        case 2: c[i] = (char) (c[i] ^ 2); break;
        case 1: c[i] = (char) (c[i] ^ 62); break;
        case 0: c[i] = (char) (c[i] ^ 36); break;
      }
    return new String(c);
  }

}
