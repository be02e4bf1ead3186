package com.ixravik.widgets;

import java.awt.Frame;
import java.awt.Insets;

/**
 * A frame with fixed insets.
 */
class InsetFrame extends Frame {

public Insets getInsets() {
	return new Insets(30, 20, 20, 20);
}
}
