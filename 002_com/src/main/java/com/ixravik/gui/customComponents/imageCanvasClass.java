package com.ixravik.gui.customComponents;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class imageCanvasClass extends Canvas {

    Image image;

    // Draw the Image in the Component.  Note that we also make the Component
    // the ImageObserver because the Graphics.drawImage() method requires one.
    public void paint(Graphics g) 
    {
        g.drawImage(image, 0, 0, this);
    }

    // These methods specify how big this Component can be.  The layout
    // manager may use all, some, or none of this information.
    public Dimension minimumSize() {return preferredSize();}
    public Dimension preferredSize() { 
      Dimension  d = (image != null) ? new Dimension(image.getWidth(this),image.getHeight(this)):new Dimension(0, 0);
      if (ResultSetTableModel.sizeFlag) {
    	  d = new Dimension(0, 0);
      }
      return d;
    }
    public void finalize(){image.flush(); image = null;}

    // A new constructor for this Component class.
    public imageCanvasClass(Image image) {
        this.image = image;
    }

    // A new method that allows the image displayed by this component to
    // be changed.
    public void setImage(Image image) { this.image = image; }
}
