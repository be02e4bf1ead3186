/*
 * Holds an int pixel array together with its size and an AWT Image built from it through a
 * MemoryImageSource with the default toolkit's color model. setPixels replaces all three together.
 * rotate builds a larger array with the pixels turned by a whole-degree angle, installs it with
 * setPixels and returns the new Image, so repeated rotations build on each other.
 */
package com.ixravik.widgets;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;

public class PixelImage {

  public static final double DEG_TO_RAD = Math.PI/180.0;
  public static final double RAD_TO_DEG = 180.0/Math.PI;

  private Dimension size = null;
  private Image image = null;
  private int[] pixels = null;
  private ColorModel colorModel = null;

  public PixelImage(int wid, int ht) {
    // Starts as wid*ht zero pixels.
    this(new int[wid*ht], wid, ht);
  }

  public PixelImage(int[] arr, int wid) {
    // Height is arr.length/wid with integer division, so a partial last row is dropped, and wid 0
    // throws ArithmeticException.
    this(arr, wid, arr.length/wid);
  }

  public PixelImage(int[] pixels, int wid, int ht) {
    setPixels(pixels, wid, ht);
  }

  public Image rotate(int ang) {
    int i;
    // The angle is reduced mod 360 and negated before the sine and cosine are taken.
    ang = -(ang%360);

    Point p1 = new Point(0,0);
    Point p2 = new Point(0,0);
    p2.x = size.width/2;
    p2.y = size.height/2;

    double sine = Math.sin(ang*DEG_TO_RAD);
    double cosine = Math.cos(ang*DEG_TO_RAD);

    // These are the rounded bounds of the rotated box: 100 by 50 turned 90 degrees gives 50 by
    // 100.
    int x = (int)(Math.abs(size.width*cosine)+Math.abs(size.height*sine)+.5);
    int y = (int)(Math.abs(size.width*sine)+Math.abs(size.height*cosine)+.5);
    p1.x = x/2;
    p1.y = y/2;

    int pix[] = new int[x*y];
    // Cells that get no source pixel keep the colour of the first pixel, so an empty pixel array
    // throws here.
    for (i=0; i<pix.length; i++) pix[i] = pixels[0];

    // Each source pixel is moved about the old centre to the new centre, with truncated
    // coordinates; indices outside the array are caught and that pixel is dropped.
    for (i=0; i<pixels.length; i++) {
      int u = i%size.width;
      int v = i/size.width;
      u -= p2.x;
      v -= p2.y;
      double xp = u*cosine-v*sine;
      double yp = u*sine+v*cosine;
      xp += p1.x;
      yp += p1.y;

      try { pix[(int)(yp)*x+(int)(xp)] = pixels[i]; }
      catch (ArrayIndexOutOfBoundsException e) { }
    }
    setPixels(pix, x, y);
    return getImage();
  }

  public int[] getPixels() { return pixels; }

  public void setPixels(int[] pixels, int wid, int ht) {
    Toolkit t = Toolkit.getDefaultToolkit();
    this.pixels = pixels;
    size = new Dimension(wid, ht);
    colorModel = t.getColorModel();
    // Offset 0 and scan width wid read the array row by row.
    image = t.createImage(new MemoryImageSource(wid, ht, colorModel, pixels, 0, wid));
  }

  public Image getImage() { return image; }
  public Dimension getSize() { return size; }
}
