package app.archive;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashSet;

/**
 * Locked file on disk stores byte data.
 */
public class LockedFileStore extends DataStore
{
   protected RandomAccessFile file;
   protected FileChannel channel;
   protected FileLock lock;

   // Canonical paths of all files currently recorded as open
   private static HashSet openPaths = new HashSet();

   // RETRY_DELAY_MS: time between lock retries (msec)
   static final long RETRY_DELAY_MS = 100L;

   /**
    * Constructor.
    *
    * @param fileName
    * @param readOnly
    * @param lockMode
    *
    * @throws java.io.IOException If an I/O error occurs.
    */
   protected LockedFileStore(final String fileName, final boolean readOnly,
         final int lockMode) throws IOException
   {
      super(fileName);
      // Open the file
      final String mode = readOnly ? "r" : "rw";
      file = new RandomAccessFile(fileName, mode);
      channel = file.getChannel();
      // Read-only files are neither locked nor recorded as open
      if (readOnly)
         return;
      try {
         acquireLock(lockMode);
         registerPath(fileName);
      } catch (IOException | RuntimeException e) {
         file.close(); // closes the channel and releases its lock
         throw e;
      }
   }

   private synchronized static void registerPath(final String path)
      throws IOException
   {
      final String fileName = canonicalPath(path);
      if (openPaths.contains(fileName))
         throw new IOException(decrypt6("") + path + decrypt6("") + decrypt6(""));
      // Record file as open
      openPaths.add(fileName);
   }

   private void acquireLock(final int lockMode) throws IOException
   {
      // Only modes 1 (wait and retry) and 2 (fail at once) lock the file
      if (lockMode != 1 && lockMode != 2)
         return;

      boolean success = false; // Did we get a lock?

      while (!success) { // Try until we get it
         lock = channel.tryLock();
         if (lock == null) { // No lock yet, check if we can wait to retry
            if (lockMode == 1) { // Wait and retry
                Thread thread = null;
               try {
                  thread = Thread.currentThread();
                  thread.sleep(RETRY_DELAY_MS);
               } catch (InterruptedException ex) {}
            } else// No lock, raise an exception
               throw new IOException(decrypt6("") + getName() + decrypt6(""));
         } else
             success = true;// Got lock, break out of the loop
      }
   }

   public void close() throws IOException
   {
      // A store that is closed already (then finalized) stays as it is
      if (!channel.isOpen())
         return;
      // Call close method in parent class
      super.close();
      // Remove the record of the open file
      unregisterPath(getName());

      // Release any remaining lock obtained
      releaseLock();
      channel.close();
      file.close();
   }

   //----------------------------------------------------------------------------------
   private synchronized static void unregisterPath(final String path)
      throws IOException
   {
      final String fileName = canonicalPath(path);
      openPaths.remove(fileName);
   }

   //----------------------------------------------------------------------------------
   private void releaseLock() throws IOException
   {
      if (lock == null)
         return;
      lock.release();
      lock = null;
   }

   protected void finalize() throws IOException
   {
      close();
   }

   /**
    * Return canonical path for supplied File name.
    * Wrapper on a static call to java.io.File.getCanonicalPath().
    *
    * @param fileName
    *
    * @throws java.io.IOException
    *
    * @return this path in canonical form.
    */
   public static String canonicalPath(final String fileName)
         throws IOException {
      return (new File(fileName)).getCanonicalPath();
   }

   public String getCanonicalPath2() throws IOException
   {
      return canonicalPath(getName());
   }

   protected void write(final long offset, final byte[] bytes)
         throws IOException {
      file.seek(offset);
      file.write(bytes);
   }

   protected void read(final long offset,final byte[] bytes)
         throws IOException {
      file.seek(offset);
      final int n = file.read(bytes);
      if (n != bytes.length)
         throw new IOException(decrypt6("") + getName());
   }

   public long size() throws IOException {
      return file.length();
   }

   protected void setLength(final long length) throws IOException {
      file.setLength(length);
   }

   private static String decrypt6(final String s) {
    final char[] c = s.toCharArray();
    for(int i = 0, cl = c.length; i < cl; ++i)
      switch(i % 5) {
        case 4: c[i] = (char) (c[i] ^ 26); break;
        case 3: c[i] = (char) (c[i] ^ 92); break;
        case 2: c[i] = (char) (c[i] ^ 31); break;
        case 1: c[i] = (char) (c[i] ^ 104); break;
        case 0: c[i] = (char) (c[i] ^ 114); break;
      }
    return new String(c);
  }

}
