/*
 * A BasicProgressBarUI subclass that keeps its colors, font and cell sizes in fields and hands
 * them to Swing through overridden getters. The constructor sets defaults, installUI copies the
 * bar colors and a white line border onto the component, and the setters change fields that are
 * read afterwards.
 */
package com.ixravik.i.progress;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class CellProgressBarUI extends BasicProgressBarUI 
{
  int cellSpacing = 0;
  int cellLength = 0;
  Color barForeground = null;
  Color barBackground = null;
  Color selectionForeground = null;
  Font font = null;

  public CellProgressBarUI() 
  {
    super();

    cellSpacing = 0;
    barForeground = new Color(189, 207, 239);
    barBackground = Color.white;
    selectionForeground = Color.black;
    font = new Font(xorString(""), Font.BOLD, 12);
  }

  protected int getCellLength()
  {
    return this.cellLength;
  }

  
  protected int getCellSpacing()
  {
    return this.cellSpacing;
  }

  /**
   * Fixed to black; unlike the selection foreground, it has no field or setter.
   */
  protected java.awt.Color getSelectionBackground()
  {
    return Color.black;
  }

  protected java.awt.Font getFont()
  {
    return font;
  }

  protected java.awt.Color getSelectionForeground()
  {
    return selectionForeground;
  }

  /**
   * Set before super.installUI: plain Color and LineBorder values are not UIResource objects, so
   * the superclass defaults leave them in place.
   */
  public void installUI(JComponent c) 
  {
    c.setBackground(barBackground);
    c.setForeground(barForeground);
    c.setBorder(new LineBorder(Color.white));

    super.installUI(c);
  }

  /**
   * Bar colors are read only in installUI, so changing them afterwards does not recolor a
   * component that is already installed.
   */
  protected void setBarBackground(Color barBackground)
  {
    this.barBackground = barBackground;
  }

  protected void setCellLength(int cellLength)
  {
    this.cellLength = cellLength;
  }

  protected void setCellSpacing(int cellSpacing)
  {
    this.cellSpacing = cellSpacing;
  }

  protected void setBarForeground(Color barForeground)
  {
    this.barForeground = barForeground;
  }

  protected void setFont(Font font)
  {
    this.font = font;
  }

  protected void setSelectionForeground(Color selectionForeground)
  {
    this.selectionForeground = selectionForeground;
  }
  
 /**
  * XORs each character with one of five key values chosen by its index modulo 5, so index 7 uses
  * the third; running it twice restores the input.
  */
 private static String xorString(String s)
 {	
		final int MAXKEYLENGTH = 5;
		  char p[] = s.toCharArray();
		  if(p.length > 0)
		  {
			  for(int i = 0; i < p.length; i++)
			  {
			  	char q = p[i];
			  	switch(i % MAXKEYLENGTH)
			  	{
			  		case(0): q = (char)(q ^ 123); break;
			  		case(1): q = (char)(q ^ 18); break;
			  		case(2): q = (char)(q ^ 37); break;
			  		case(3): q = (char)(q ^ 21); break;
			  		case(4): q = (char)(q ^ 115); break;
			  	}
			  	p[i] = q;
			  }
		  }
		  return new String(p);
  }  
}
