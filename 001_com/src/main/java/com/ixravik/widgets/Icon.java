/*
 * Drawing contract: paint at an (x, y) origin and report a size for a Graphics context.
 */
package com.ixravik.widgets;

import java.awt.Dimension;
import java.awt.Graphics;

public interface Icon {
    public void paint(Graphics g, int x, int y);
    public Dimension getSize(Graphics g);
}
