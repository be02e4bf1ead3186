/*
 * Keeps the store's bytes in one in-memory array. Write and read copy bytes in and out at int-cast
 * offsets, setLength swaps in a resized copy, and size reports the array length.
 */
package app.archive;

import java.io.IOException;

/**
 * Data store that doesn't write to disk but holds changes in memory
 */
public class MemoryStore extends DataStore {

  private byte[] data;

  /**
   * Constructor.
   *
   * @param name the name to store.
   */
  protected MemoryStore(final String name)
  {
    super(name);
    // The store starts empty, so setLength must grow the array before any write fits.
    data = new byte[0];
  }

  protected synchronized void write(final long offset,final byte[] bytes)
    throws IOException {

    // Writes never grow the array; they must fall within the length last set by setLength.
    int off = (int) offset;
    for (int idx=0; idx<bytes.length; idx++) {
      data[off++] = bytes[idx];
    }
  }

  protected synchronized void read(final long offset,final byte[] bytes)
      throws IOException {

    int off = (int) offset;
    // For example, with 40 bytes held, reading 10 bytes at offset 32 needs 42 bytes and so fails.
    if (off + bytes.length > data.length) {
      throw new IOException(decrypt("")+getName());
    }
    for (int idx = 0; idx<bytes.length; idx++) {
      bytes[idx] = data[off++];
    }
  }

  public long size() {
    return data.length;
  }

  protected void setLength(final long length) throws IOException {
    if (length > Integer.MAX_VALUE) {
      throw new IOException(decrypt(""));
    }
    final byte[] resized = new byte[(int) length];
    // Shrinking keeps the leading bytes; growing pads the new tail with zeros.
    System.arraycopy(data, 0, resized, 0, Math.min(data.length, resized.length));
    data = resized;
  }

  /**
   * Overriding DataStore.close means flush is not called here.
   */
  public void close() {
    // nothing to be done.
  }

  private static String decrypt(final String s) {
    final char[] c = s.toCharArray();
    for(int i = 0, cl = c.length; i < cl; ++i)
      switch(i % 5) {
        case 4: c[i] = (char) (c[i] ^ 111); break;
        case 3: c[i] = (char) (c[i] ^ 45); break;
        case 2: c[i] = (char) (c[i] ^ 66); break;
        case 1: c[i] = (char) (c[i] ^ 60); break;
        case 0: c[i] = (char) (c[i] ^ 24); break;
      }
    return new String(c);
  }
}
