/*
 * Encodes one GIF frame's pixels with variable-width LZW. write first emits the minimum code size.
 * It then packs codes least significant bit first into a byte buffer through output, and finally
 * splits that buffer into sub-blocks of at most 255 bytes, ended by a zero byte. nextPixel
 * supplies pixels either in storage order or in the four interlace passes. write does not reset
 * the position, row, column, pass or bit fields, so each instance encodes its frame once.
 */
package app.config.xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Writes the indexed pixels of one GIF frame as LZW-compressed image data
 * in sub-blocks, rows taken in interlaced order when asked.
 */
class ImageDataWriter
{
  private static final int MAX_CODES = 4096;

  private int width, height;
  private byte[] pixels;
  private boolean interlaced;
  private int colorDepth;

  private int position = 0;
  private int row = 0, column = 0, pass = 0;
  private int bitBuffer = 0, bitCount = 0;
  private ByteArrayOutputStream data = new ByteArrayOutputStream();

  ImageDataWriter( int width, int height, byte[] pixels, boolean interlaced, int colorDepth )
  {
    this.width = width;
    this.height = height;
    this.pixels = pixels;
    this.interlaced = interlaced;
    this.colorDepth = colorDepth;
  }



  void write( OutputStream os ) throws IOException
  {
    // The minimum code size is at least 2. For a 1-bit image: initialSize 2, clear code 4, end
    // code 5, first free code 6, and codes start 3 bits wide.
    int initialSize = Math.max( 2, colorDepth );
    int clearCode = 1 << initialSize;
    int codeSize = initialSize + 1;
    int next = clearCode + 2;
    HashMap table = new HashMap();

    os.write( initialSize );
    output( clearCode, codeSize );
    int prefix = nextPixel();

    for ( int n = 1; n < width * height; n++ )
    {
      int pixel = nextPixel();
      // A string is keyed by its prefix code and the next pixel. Codes stay below 4096 and pixels
      // below 256, so the shift by 8 keeps keys distinct.
      int key = ( prefix << 8 ) | pixel;
      Integer code = (Integer) table.get( new Integer( key ) );

      if ( code != null )
      {
        prefix = code.intValue();
        continue;
      }

      output( prefix, codeSize );

      // When the table is full, a clear code is sent and the table and code width start over
      // instead of growing.
      if ( next < MAX_CODES )
      {
        table.put( new Integer( key ), new Integer( next++ ) );
        if ( next > ( 1 << codeSize ) && codeSize < 12 )
          codeSize++;
      }
      else
      {
        output( clearCode, codeSize );
        table.clear();
        codeSize = initialSize + 1;
        next = clearCode + 2;
      }
      prefix = pixel;
    }

    output( prefix, codeSize );
    output( clearCode + 1, codeSize );
    // Flushes the last partial byte; its unused high bits are zero.
    if ( bitCount > 0 )
      data.write( bitBuffer & 0xff );

    byte[] bytes = data.toByteArray();
    for ( int offset = 0; offset < bytes.length; offset += 255 )
    {
      int length = Math.min( 255, bytes.length - offset );
      os.write( length );
      os.write( bytes, offset, length );
    }
    os.write( 0 );
  }



  private void output( int code, int codeSize )
  {
    bitBuffer |= code << bitCount;
    bitCount += codeSize;

    while ( bitCount >= 8 )
    {
      data.write( bitBuffer & 0xff );
      bitBuffer >>= 8;
      bitCount -= 8;
    }
  }



  // next pixel, walking the rows in the four interlace passes when asked
  private int nextPixel()
  {
    if ( !interlaced )
      return pixels[ position++ ] & 0xff;

    int value = pixels[ row * width + column ] & 0xff;

    if ( ++column == width )
    {
      column = 0;
      // The passes step through rows by 8, 8, 4 and 2, starting at rows 0, 4, 2 and 1. For
      // example, height 10 reads rows 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
      row += ( pass == 0 || pass == 1 ) ? 8 : ( pass == 2 ? 4 : 2 );

      while ( row >= height && pass < 3 )
      {
        pass++;
        row = ( pass == 1 ) ? 4 : ( pass == 2 ? 2 : 1 );
      }
    }
    return value;
  }
}
