/*
 * Builds one GIF image frame from indexed pixel bytes and writes it to a stream. Callers set
 * origin, interlacing, delay and disposal, and subclasses fill width, height and indexedPixels.
 * writeFrame then emits, in order, an optional graphic control extension, the image descriptor and
 * the pixel data produced by ImageDataWriter. getPixelData gives each subclass's own source
 * pixels, while indexedPixels holds the one-byte-per-pixel form that is actually written.
 */
package app.config.xml;

import java.awt.Point;
import java.io.IOException;
import java.io.OutputStream;

abstract class BaseFrame
{
  static final int VALUE_0 = 0;
  static final int VALUE_1 = 1;
  static final int VALUE_2 = 2;
  static final int VALUE_3 = 3;

  /**
   * Both start at -1 until a subclass constructor sets them, so a frame that is never filled
   * writes -1 into the descriptor.
   */
  int width = -1, height = -1;
  byte[] indexedPixels;

  /**
   * Stays at (0, 0) unless setOrigin is called.
   */
  private Point origin = new Point( 0, 0 );
  private boolean interlaced;
  private int delay;
  private int disposal = VALUE_1;

  void setOrigin( Point origin )
  {
    // A copy is stored, so later changes to the caller's Point do not move the frame.
    this.origin = new Point( origin );
  }



  void setInterlaced( boolean interlaced )
  {
    this.interlaced = interlaced;
  }



  /**
   * Stored as given and written unchanged as the two-byte delay field.
   */
  void setDelay( int centiseconds )
  {
    delay = centiseconds;
  }



  /**
   * Goes into bits 2 and up of the control block's packed byte; the default is VALUE_1.
   */
  void setDisposal( int method )
  {
    disposal = method;
  }



  abstract Object getPixelData();



  int getWidth()
  {
    return width;
  }



  int getHeight()
  {
    return height;
  }



  byte[] getIndexedPixels()
  {
    return indexedPixels;
  }



  /**
   * The control block must come before the descriptor, and the descriptor before the pixel data,
   * because that is the GIF block order. Note that disposalMethod goes only to ImageDataWriter;
   * the control block uses the disposal field.
   */
  void writeFrame( OutputStream os, boolean delayPresent, int disposalMethod, int transparencyIndex ) throws IOException
  {
    writeGraphicControl( os, delayPresent, transparencyIndex );
    writeImageDescriptor( os );
    new ImageDataWriter( width, height, indexedPixels, interlaced, disposalMethod ).write( os );
  }



  // graphic control extension; skipped when there is neither transparency nor a forced block
  private void writeGraphicControl( OutputStream stream, boolean hasDelay, int transparencyIndex ) throws IOException
  {
    boolean hasTransparency = ( transparencyIndex != -1 );

    if ( !hasTransparency && !hasDelay )
      return;

    stream.write( 0x21 );
    stream.write( 0xf9 );
    stream.write( 4 );
    // For example, disposal 1 with a transparency index gives (1 << 2) | 1 = 5; without
    // transparency it gives 4.
    stream.write( disposal << 2 | ( hasTransparency ? 1 : 0 ) );
    StreamWriter.writeShort( delay, stream );
    // With no transparency this writes -1, and OutputStream.write keeps only the low eight bits.
    stream.write( transparencyIndex );
    // Block terminator that closes the extension.
    stream.write( 0 );
  }



  private void writeImageDescriptor( OutputStream stream ) throws IOException
  {
    // Image separator, followed by left, top, width and height as two-byte fields.
    stream.write( 0x2c );
    StreamWriter.writeShort( origin.x, stream );
    StreamWriter.writeShort( origin.y, stream );
    StreamWriter.writeShort( width, stream );
    StreamWriter.writeShort( height, stream );
    // The packed byte carries only the interlace flag, so no local color table flag is ever set
    // here.
    stream.write( interlaced ? 0x40 : 0 );
  }
}
