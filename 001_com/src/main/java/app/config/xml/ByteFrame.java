/*
 * A frame whose source pixels are already palette indices, so the same byte array serves as both
 * pixel data and indexed pixels.
 */
package app.config.xml;

class ByteFrame extends BaseFrame
{
  ByteFrame( int width, int height, byte[] pixels )
  {
    this.width = width;
    this.height = height;
    this.indexedPixels = new byte[ this.width * this.height ];
    // Copies exactly width * height bytes, so the input must hold at least that many and any extra
    // bytes are ignored.
    System.arraycopy( pixels, VALUE_0, this.indexedPixels, VALUE_0, this.indexedPixels.length );
  }



  Object getPixelData()
  {
    return indexedPixels;
  }
}
