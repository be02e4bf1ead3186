package app.archive;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Timer;
import java.util.TimerTask;

/**
 * File store backed by a memory mapped buffer over the file.
 */
public class MappedFileStore extends LockedFileStore
{
   public static final boolean ENABLED = true;

   private int flushPolicy;
   private TimerTask flushTask;

   MappedByteBuffer buffer;

   /** Timer that causes periodic flushes. */
   private static final Timer flushTimer;

   static {
      final Runtime runtime = Runtime.getRuntime();
      runtime.addShutdownHook(new GcThread(runtime));
      flushTimer = new Timer(true);
   }

   /**
    * Constructor.
    *
    * @param filename  name of file on disk.
    * @param readOnly  true is file is read only
    * @param lockMode  what mode for lock
    * @param flushPolicy how to manage flushing of changes
    * @param flushPeriod how often to flush, in seconds
    *
    * @throws java.io.IOException If an I/O error occurs.
    */
   protected MappedFileStore(final String filename, final boolean readOnly,
         final int lockMode, final int flushPolicy,
         final int flushPeriod) throws IOException
   {
      super(filename, readOnly, lockMode);
      // Create the mapping required
      remap(readOnly);
      this.flushPolicy = flushPolicy;
      // Policy 5 flushes periodically, only for writable files
      if (flushPolicy == 5 && !readOnly)
         scheduleFlush(flushPeriod);
   }

   /**
    * Remap the entire file.
    */
   private void remap(final boolean readOnly) throws IOException
   {
      // Obtain current length of file
      final long length = size();
      // Check if any data to map, return; buffer set to null
      if (length <= 0) {
         buffer = null;
         return;
      }
      // Set the mode
      final FileChannel.MapMode mode = readOnly ? FileChannel.MapMode.READ_ONLY
            : FileChannel.MapMode.READ_WRITE;
      // Map the buffer
      buffer = channel.map(mode, 0, length);
   }

   private void scheduleFlush(final int flushPeriod)
   {
      flushTask = new CleanupTask(this);
      // Now schedule the time task
      flushTimer.schedule(
         flushTask,
         (long)flushPeriod * 1000L,
         (long)flushPeriod * 1000L);
   }

   // Resize file also
   protected void setLength(final long length) throws IOException
   {
      // If shortening, drop the current mapping first.
      if (length < size()) {
         buffer = null;
         System.gc();
      }
      super.setLength(length);
      // Map the file again at its new size.
      remap(false);
   }

   protected void write(final long offset, final byte[] bytes)
   {
      synchronized (buffer) {
         buffer.position((int)offset);
         buffer.put(bytes);
      }
   }

   protected void read(final long offset, final byte[] bytes)
   {
      synchronized (buffer) {
         buffer.position((int)offset);
         buffer.get(bytes);
      }
   }

   public void close() throws IOException
   {
      if (flushTask != null)
         flushTask.cancel();
      super.close();
      // Unmap the buffer
      buffer = null;
   }

   public void flush()
   {
      if (buffer == null)
         return;
      synchronized (buffer) {
         buffer.force();
      }
   }

   protected void flushOnPolicy1()
   {
      if (flushPolicy == 1)
         flush();
   }

   protected void flushOnPolicy2()
   {
      if (flushPolicy == 2)
         flush();
   }

   protected void flushOnPolicy3()
   {
      if (flushPolicy == 3)
         flush();
   }

   protected void flushOnPolicy4()
   {
      if (flushPolicy == 4)
         flush();
   }
}
