/*
 * A frame built from true-color pixels, taken either from an AWT Image through PixelGrabber or
 * from a given int array. indexedPixels is allocated at one byte per pixel and starts all zero.
 */
package app.config.xml;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.IOException;

class PixelFrame extends BaseFrame
{
  private int[] pixels;

  PixelFrame( Image input ) throws IOException
  {
    // Width and height of -1 grab the whole image. With true as the last argument the pixels
    // arrive as int values in the default RGB model.
    PixelGrabber grabber = new PixelGrabber( input, 0, 0, -1, -1, true );
    String errorMessage = null;

    try
    {
      // grabPixels blocks until the grab ends and returns false if it did not complete.
      if ( !grabber.grabPixels() )
      {
        errorMessage = decrypt( "" );
      }
    }
    catch ( InterruptedException ex )
    {
      errorMessage = decrypt( "" );
    }

    if ( errorMessage != null )
    {
      // Both failure paths end here, so callers see only an IOException that names this class.
      throw new IOException( errorMessage + decrypt( "" ) + this.getClass().getName() + "" );
    }

    this.width = grabber.getWidth();
    this.height = grabber.getHeight();
    this.pixels = (int[]) grabber.getPixels();
    this.indexedPixels = new byte[ pixels.length ];
  }



  PixelFrame( int width, int height, int[] pixels )
  {
    this.width = width;
    this.height = height;
    this.pixels = new int[ this.width * this.height ];
    // Copies exactly width * height ints from the input, which must be at least that long.
    System.arraycopy( pixels, VALUE_0, this.pixels, VALUE_0, this.pixels.length );
    this.indexedPixels = new byte[ this.pixels.length ];
  }



  Object getPixelData()
  {
    return pixels;
  }

  // XOR-decodes an embedded string with a repeating five-value key
  private static String decrypt( String string )
  {
    char[] chars = string.toCharArray();
    int limit = chars.length;

    for ( int i = 0; i < limit; i++ )
    {
      int mask;

      switch ( i % 5 )
      {
        case 0:
          mask = 115;
          break;

        case 1:
          mask = 29;
          break;

        case 2:
          mask = 38;
          break;

        case 3:
          mask = 75;
          break;

        default:
          mask = 115;
          break;
      }

      chars[ i ] = (char) ( chars[ i ] ^ mask );
    }

    return new String( chars );
  }
}
