/*
 * Shows an image instead of text on a button that keeps the toggle, mouse and listener handling of
 * TextToggle. setImage stores the image, derives a second version through OpaqueImageFilter for
 * the disabled state, and clears the cached preferred size. getPreferredSize then rebuilds that
 * size from the image size plus padding. paint centres whichever image matches the enabled state
 * inside that preferred size.
 */
package com.ixravik.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.image.FilteredImageSource;

public class ImageButton extends TextToggle
{
	private final static int PADDING=3;

	// extra modes, passed to setAlignment
	public static final int MODE_DEFAULT=3;
	public static final int MODE_ALT=4;

	private Image image=null, disabledImage=null;

	public ImageButton(Image image)
	{
		this(image,null);
	}

	public ImageButton(Image image,String actionCommand)
	{
		this(image,actionCommand,actionCommand);
	}

	public ImageButton(Image image,String text,String actionCommand)
	{
		super(text, actionCommand);
		// The superclass constructor already ran the overridden getPreferredSize while image was
		// still null and cached 30x30; setImage discards that cached size.
		setImage(image);
		setAlignment(MODE_ALT);
	}

	public void paint(Graphics g)
	{
		// Centring and the frame use the preferred size, not the actual size. Example: a 32x32
		// image gives 38x38 and imgX of 19-16=3, which equals PADDING.
		Dimension dim=getPreferredSize();

		// draw it
		if (image!=null && disabledImage!=null)
		{
			// center the image
			int imgX=dim.width/2-image.getWidth(this)/2;
			int imgY=dim.height/2-image.getHeight(this)/2;

			// shift the image when this button is selected
			int offset=isSelected()?1:0;

			if (isEnabled())
				g.drawImage(image,imgX+offset,imgY+offset,this);
			else 
				g.drawImage(disabledImage,imgX+offset,imgY+offset,this);
		}

		// if has a border or is a selected toggle
		if (bordered || (toggleable && selected))
		{
			// draw an outline that shows its size
			g.setColor(getBackground());
			g.draw3DRect(0,0,dim.width-1,dim.height-1,!selected);
		}
	}
	
	public static void main(String[] argStrArr) {
        Image image = null;

        // Loads only when exactly one argument is given, and waitForID blocks until the tracker
        // reports the image done.
        if (argStrArr.length == 1) {
            try {
                Panel p = new Panel();

                image = p.getToolkit().getImage(argStrArr[0]);
                MediaTracker mt = new MediaTracker(p);

                mt.addImage(image, 0);
                mt.waitForID(0);
            } catch (Exception e) {
                System.out.println(decryptString("") + argStrArr[0] + decryptString("") + e);
            }
        }

        ImageButton ib = new ImageButton(image, argStrArr[0]);

        ib.setToggleable(true);
        // Disabled from the start, so paint draws the filtered copy.
        ib.setEnabled(false);
        
        Frame f = new Frame();

        f.setLayout(new FlowLayout());
        f.setBackground(Color.lightGray);
        f.add(decryptString(""), ib);
        f.setSize(200, 200);
        f.setVisible(true);
    }

	public Dimension getPreferredSize()
	{
		// The image-based size is computed once and kept until setImage clears it; with no image
		// the size falls back to 30x30.
		if (preferredSize==null)
		{
			if (image!=null)
				preferredSize=new Dimension(image.getWidth(this)+2*PADDING,
					image.getHeight(this)+2*PADDING);
			else 
				preferredSize=new Dimension(30,30);
		}
		
		return preferredSize;
	}

	public void setImage(Image image)
	{
		// A null image is ignored, leaving the previous image, its filtered copy and the cached
		// size unchanged.
		if (image!=null)
		{
			this.image=image;

			OpaqueImageFilter oif=new OpaqueImageFilter(this);
			disabledImage=createImage(
				new FilteredImageSource(this.image.getSource(),oif));

			preferredSize=null;
			repaint();
		}
	}

	/**
	 * Uses the same five-key XOR scheme as ArrowButton, with its own key values.
	 */
	private static String decryptString(String str) {
        char[] chrs = str.toCharArray();
        int maxIdx = chrs.length;
        int idx = 0;
        while (idx < maxIdx) {
            int n;
            switch(idx % 5) {
            case 0:
                n = 0x37;
                break;
            case 1:
                n = 0x70;
                break;
            case 2:
                n = 0x2d;
                break;
            case 3:
                n = 0x78;
                break;
            default:
                n = 0x13;
            }
            chrs[idx] = (char) (chrs[idx] ^ n);
            idx++;
        }
        return new String(chrs);
    } 
}
