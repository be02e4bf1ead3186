package app.archive;

import java.io.IOException;

/**
 * Internal cursor for containers, linked-lists, symbol tables.
 */
class Cursor2
{
   private long offset;

   Cursor2()
   {
      offset = 0;
   }

   long advance(final long delta) throws IOException
   {
      // Return offset, move cursor up by specified size
      final long curs = offset;
      offset += delta;
      return curs;
   }
}
