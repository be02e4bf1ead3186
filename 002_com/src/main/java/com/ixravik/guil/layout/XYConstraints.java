package com.ixravik.guil.layout;

import java.io.Serializable;

/**
 * Position and size of a component in an XYLayout; a width or height
 * of zero or less means the component's preferred one.
 */
public class XYConstraints implements Cloneable, Serializable {
    int x;
    int y;
    int width;
    int height;

    public XYConstraints() {
        this(0, 0, 0, 0);
    }

    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Object clone() {
        return new XYConstraints(x, y, width, height);
    }
}
