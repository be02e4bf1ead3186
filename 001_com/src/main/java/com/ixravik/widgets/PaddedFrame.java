/*
 * Frame whose insets reserve fixed padding inside every layout.
 */
package com.ixravik.widgets;

import java.awt.Frame;
import java.awt.Insets;

class PaddedFrame extends Frame 
{ 
  public Insets getInsets()
  { 
    // Order is top, left, bottom, right: 30 on top, 20 elsewhere.
    return new Insets(30, 20, 20, 20);  
  } 
}
