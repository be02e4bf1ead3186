/*
 * Draws a button showing an arrow in one of four directions, on top of the toggle and listener
 * behaviour of TextToggle. The direction fixed at construction picks the action command and which
 * private draw routine paint calls. The size mode, changeable through setSizeMode, chooses between
 * a small line-drawn triangle in a fixed 15x15 box and a filled polygon arrow in a 30x60 or 60x30
 * box. The selected flag from TextToggle sinks the 3D frame and shifts the arrow one pixel.
 */
package com.ixravik.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;

public class ArrowButton extends TextToggle
{
	private static final int SMALL_WIDTH=15;
	private static final int SMALL_HEIGHT=15;

	// direction constants
	public static final int UP=1;
	public static final int DOWN=2;
	public static final int LEFT=3;
	public static final int RIGHT=4;

	// size mode constants
	public static final int SIZE_COMPACT=1;
	public static final int SIZE_SMALL=2;

	/**
	 * Holds one of UP, DOWN, LEFT or RIGHT; any other value makes paint draw only the frame and
	 * makes getPreferredSize treat the arrow as vertical.
	 */
	private int direction=0;
	/**
	 * Only SIZE_COMPACT selects the polygon, so every other value, not just SIZE_SMALL, draws the
	 * small triangle; getPreferredSize gives the fixed 15x15 box only for SIZE_SMALL.
	 */
	private int sizeMode=SIZE_SMALL;

	public ArrowButton(int direction)
	{
		this(direction,SIZE_SMALL);
	}

	public ArrowButton(int direction,int sizeMode)
	{
		// Passes no label because this class's paint never draws text, while the superclass still
		// installs the mouse listener and the listener list.
		super("");
		this.direction=direction;

		setSizeMode(sizeMode);

		// A direction outside the four constants skips every case and keeps the action command the
		// superclass constructor set from the text.
		switch (direction)
		{
			case UP :
				setActionCommand(decryptString(""));
				break;
			case DOWN :
				setActionCommand(decryptString(""));
				break;
			case LEFT :
				setActionCommand(decryptString(""));
				break;
			case RIGHT :
				setActionCommand(decryptString(""));
				break;
		}
	}

	public void paint(Graphics g)
	{
		// Uses the component's actual size, not the preferred size, so the centre point follows
		// whatever size a layout gives the button.
		Dimension dim=getSize();

		g.setColor(getBackground());
	
		// draw a rect that shows its size
		g.draw3DRect(0,0,dim.width-1,dim.height-1,!isSelected());

		// draw black for enabled, gray for disabled
		g.setColor(isEnabled()?Color.black:Color.gray);
	
		// shift the arrow down and right when pressed
		int shift=isSelected()?1:0;
		// Example: a 15x15 button gives centre (7,7), or (8,8) while selected, because integer
		// division drops the half pixel.
		Point arrowPoint=new Point(dim.width/2+shift,dim.height/2+shift);

		switch (direction)
		{
			case UP :
				drawUpArrow(g,arrowPoint);
				break;
			case DOWN :
				drawDownArrow(g,arrowPoint);
				break;
			case LEFT :
				drawLeftArrow(g,arrowPoint);
				break;
			case RIGHT :
				drawRightArrow(g,arrowPoint);
				break;
		}
	}

	/**
	 * Both branches build the arrow around the given centre point, and the polygon reaches 21
	 * pixels from it, which fits the 30x60 vertical box. Example at centre (15,30): tip (15,9),
	 * head base from x 6 to 24 at y 30, and shaft from x 12 to 18 reaching y 51.
	 */
	private void drawUpArrow(Graphics g,Point point)
	{
		// in compact mode, fill a large 7-point arrow polygon
		if (sizeMode==SIZE_COMPACT)
		{
			int[] xpoints=new int[7];
			xpoints[0]=point.x-3;
			xpoints[1]=point.x-3;
			xpoints[2]=point.x-9;
			xpoints[3]=point.x;
			xpoints[4]=point.x+9;
			xpoints[5]=point.x+3;
			xpoints[6]=point.x+3;
			
			int[] ypoints=new int[7];
			ypoints[0]=point.y+21;
			ypoints[1]=point.y;
			ypoints[2]=point.y;
			ypoints[3]=point.y-21;
			ypoints[4]=point.y;
			ypoints[5]=point.y;
			ypoints[6]=point.y+21;

			g.fillPolygon(xpoints,ypoints,xpoints.length);
			return;
		}
	
		// otherwise draw a small triangle line by line
		g.drawLine(point.x-3,point.y+1,point.x+3,point.y+1);
		g.drawLine(point.x-2,point.y,point.x+2,point.y);
		g.drawLine(point.x-1,point.y-1,point.x+1,point.y-1);
		g.drawLine(point.x,point.y-2,point.x,point.y-2);
	}

	/**
	 * Mirrors drawUpArrow vertically: every y offset changes sign, so the tip sits 21 pixels below
	 * the centre and the shaft rises above it.
	 */
	private void drawDownArrow(Graphics g,Point point)
	{
		// in compact mode, fill a large 7-point arrow polygon
		if (sizeMode==SIZE_COMPACT)
		{
			int[] xpoints=new int[7];
			xpoints[0]=point.x-3;
			xpoints[1]=point.x-3;
			xpoints[2]=point.x-9;
			xpoints[3]=point.x;
			xpoints[4]=point.x+9;
			xpoints[5]=point.x+3;
			xpoints[6]=point.x+3;
			
			int[] ypoints=new int[7];
			ypoints[0]=point.y-21;
			ypoints[1]=point.y;
			ypoints[2]=point.y;
			ypoints[3]=point.y+21;
			ypoints[4]=point.y;
			ypoints[5]=point.y;
			ypoints[6]=point.y-21;

			g.fillPolygon(xpoints,ypoints,xpoints.length);
			return;
		}
	
		// otherwise draw a small triangle line by line
		g.drawLine(point.x-3,point.y-1,point.x+3,point.y-1);
		g.drawLine(point.x-2,point.y,point.x+2,point.y);
		g.drawLine(point.x-1,point.y+1,point.x+1,point.y+1);
		g.drawLine(point.x,point.y+2,point.x,point.y+2);
	}

	/**
	 * Swaps the roles of x and y from drawUpArrow: the shaft runs 21 pixels right of the centre
	 * and the tip 21 pixels left, matching the 60x30 box used for horizontal arrows.
	 */
	private void drawLeftArrow(Graphics g,Point point)
	{
		// in compact mode, fill a large 7-point arrow polygon
		if (sizeMode==SIZE_COMPACT)
		{
			int[] xpoints=new int[7];
			xpoints[0]=point.x+21;
			xpoints[1]=point.x;
			xpoints[2]=point.x;
			xpoints[3]=point.x-21;
			xpoints[4]=point.x;
			xpoints[5]=point.x;
			xpoints[6]=point.x+21;
			
			int[] ypoints=new int[7];
			ypoints[0]=point.y-3;
			ypoints[1]=point.y-3;
			ypoints[2]=point.y-9;
			ypoints[3]=point.y;
			ypoints[4]=point.y+9;
			ypoints[5]=point.y+3;
			ypoints[6]=point.y+3;

			g.fillPolygon(xpoints,ypoints,xpoints.length);
			return;
		}

		// otherwise draw a small triangle line by line
		g.drawLine(point.x+1,point.y-3,point.x+1,point.y+3);
		g.drawLine(point.x,point.y-2,point.x,point.y+2);
		g.drawLine(point.x-1,point.y-1,point.x-1,point.y+1);
		g.drawLine(point.x-2,point.y,point.x-2,point.y);
	}

	/**
	 * Mirrors drawLeftArrow horizontally, with the polygon tip 21 pixels right of the centre.
	 */
	private void drawRightArrow(Graphics g,Point point)
	{
		// in compact mode, fill a large 7-point arrow polygon
		if (sizeMode==SIZE_COMPACT)
		{
			int[] xpoints=new int[7];
			xpoints[0]=point.x-21;
			xpoints[1]=point.x;
			xpoints[2]=point.x;
			xpoints[3]=point.x+21;
			xpoints[4]=point.x;
			xpoints[5]=point.x;
			xpoints[6]=point.x-21;
			
			int[] ypoints=new int[7];
			ypoints[0]=point.y-3;
			ypoints[1]=point.y-3;
			ypoints[2]=point.y-9;
			ypoints[3]=point.y;
			ypoints[4]=point.y+9;
			ypoints[5]=point.y+3;
			ypoints[6]=point.y+3;

			g.fillPolygon(xpoints,ypoints,xpoints.length);
			return;
		}

		// otherwise draw a small triangle line by line
		g.drawLine(point.x-1,point.y-3,point.x-1,point.y+3);
		g.drawLine(point.x,point.y-2,point.x,point.y+2);
		g.drawLine(point.x+1,point.y-1,point.x+1,point.y+1);
		g.drawLine(point.x+2,point.y,point.x+2,point.y);
	}

	/**
	 * Accepts any int without checking; the new mode shows at the next paint, and at the next call
	 * to getPreferredSize, which recomputes its result every time.
	 */
	public void setSizeMode(int sizeMode)
	{
		this.sizeMode=sizeMode;

		repaint();
	}

	/**
	 * Nothing is cached here, unlike in the superclass, so each call reflects the current mode and
	 * direction.
	 */
	public Dimension getPreferredSize()
	{
		// small arrows have a fixed size
		if (sizeMode==SIZE_SMALL)
			return new Dimension(SMALL_WIDTH,SMALL_HEIGHT);
			
		// horizontal arrows are wide
		else if (direction==LEFT||direction==RIGHT)  
			return new Dimension(60,30);

		// everything else is tall
		return new Dimension(30,60);  
	}

    /**
     * Rebuilds a string by XORing each character with one of five key values chosen by its index
     * modulo 5, so applying it twice returns the input.
     */
    private static String decryptString(String str) {
        char[] chrs = str.toCharArray();
        int maxIdx = chrs.length;
        int idx = 0;
        while (idx < maxIdx) {
            int n;
            switch(idx % 5) {
            case 0:
                n = 0x53;
                break;
            case 1:
                n = 0x2c;
                break;
            case 2:
                n = 0x4d;
                break;
            case 3:
                n = 0x5b;
                break;
            default:
                n = 0x60;
            }
            chrs[idx] = (char) (chrs[idx] ^ n);
            idx++;
        }
        return new String(chrs);
    }


    /**
     * Shows all four directions in both sizes in one frame, whose FlowLayout sizes each button by
     * its getPreferredSize; no arguments are read.
     */
    public static void main(String[] argStrArr) {
        ArrowButton ab1 = new ArrowButton(LEFT);
        
        ArrowButton ab2 = new ArrowButton(RIGHT);

        ArrowButton ab3 = new ArrowButton(UP);

        ArrowButton ab4 = new ArrowButton(DOWN);

        ArrowButton ab5 = new ArrowButton(LEFT,SIZE_COMPACT);
        
        ArrowButton ab6 = new ArrowButton(RIGHT,SIZE_COMPACT);

        ArrowButton ab7 = new ArrowButton(UP,SIZE_COMPACT);

        ArrowButton ab8 = new ArrowButton(DOWN,SIZE_COMPACT);

        Frame f = new Frame();
        f.setBackground(Color.lightGray);
        f.setLayout(new FlowLayout());
        
        f.add(ab1);
        f.add(ab2);
        f.add(ab3);
        f.add(ab4);

        f.add(ab5);
        f.add(ab6);
        f.add(ab7);
        f.add(ab8);

        f.setSize(300, 200);
        f.setVisible(true);

    }
}
