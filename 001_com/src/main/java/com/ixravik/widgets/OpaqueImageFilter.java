package com.ixravik.widgets;

import java.awt.image.RGBImageFilter;

/**
 * Image filter that keeps each pixel's color and limits its alpha to 0x7f.
 */
class OpaqueImageFilter extends RGBImageFilter {

	///////////////////
	// Member Variables
	///////////////////

	private final ImageButton parent;

	///////////////
	// Constructor
	///////////////

	public OpaqueImageFilter(ImageButton parent) {
		this.parent = parent;
		this.canFilterIndexColorModel = true;
	}

	//////////////////
	// Public Methods
	//////////////////

	/**
	 * Keeps the RGB color and clears the top bit of the alpha.
	 */
	public int filterRGB(int x, int y, int argb) {
		int alpha = 0x7f;
		int fullRed = 0xff0000;
		int fullGreen = 0xff00;
		int fullBlue = 0x00ff;
		return argb & (alpha << 24) | argb & fullRed | argb & fullGreen | argb & fullBlue;
	}

}
