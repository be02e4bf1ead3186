package com.ixravik.widgets;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;

/**
* FlowLayout subclass that fully supports 
* both <b>horizontal</b> and <b>vertical</b> flow layouts.<br>
*
*/
public class OrientedFlowLayout extends FlowLayout
{
  /** value representing <b>horizontal</b> orientation */
  public static final int HORIZONTAL = 0;
  /** value representing <b>vertical</b> orientation */
  public static final int VERTICAL = 1; 
  
  /** private member holding instance orientation settings */
  private int orientation = HORIZONTAL; 
  
  /**
   * places the visible components from row_start up to i along one row,
   * shifted by the alignment and centered vertically within vPadding
   */
  private void placeRow(Container target, int x, int y, int hPadding, int vPadding, int row_start, int i)
  { 
    int _cf = BufferedCanvas.mode;
    
    int align = getAlignment();
    
    if (_cf == 0)
    {  
      switch (align)
      { 
                case CENTER:
                { 
                    x += (hPadding / 2);
                    if (_cf != 0) x += hPadding;
                } break;
           
                case RIGHT:
                { 
                    x += hPadding;
                } break;
      }
      align = getHgap(); 
    }
    int xAdjust = align;
    int k = row_start;
    
     while (k < i)
    { 
      int xDisplacement = xAdjust;
      
      Component c = target.getComponent(k); 
      
      if (_cf == 0)
      {
        if (c.isVisible())
        { 
          Dimension dim = c.getSize(); 
          c.setLocation(x, y + (vPadding - dim.height) / 2); 

          xDisplacement += dim.width; 
          x += xDisplacement; 
        }  
        ++k; 
      } 
      
      if (_cf != 0) break;
    }  
  } 
  
  public Dimension minimumLayoutSize(Container target)
  { 
    return preferredLayoutSize(target);
  } 
  
  /** 
   * default constructor. creates horizontal, padded, centered layout
   */
  public OrientedFlowLayout()
  { 
    this(FlowLayout.CENTER, HORIZONTAL, 5, 5); 
  } 
  
 
  /**
   * calls this(align, orientation, 5, 5)   
   */
  public OrientedFlowLayout(int align, int orientation)
  { 
    this(align, orientation, 5, 5); 
  }
  
  /** primary constructor */
  public OrientedFlowLayout(int align, int orientation, int vgap, int hgap)
  { 
    super(align, vgap, hgap);
    
    this.orientation = orientation; 
  } 
  
  /**
   * convenience test routine for instance method preferredLayoutSize(Container)
   */
  public static void main(String[] args)
  { 
    Frame f = new Frame(); 
    f.setBackground(SystemColor.control); 
    f.setLayout(new OrientedFlowLayout());
    
    f.add(new Button(decode( "" )));
    f.add(new Button(decode( "" ))); 
    f.add(new Button(decode( "" ))); 
    f.add(new Button(decode( "" ))); 
    f.add(new Button(decode( "" ))); 
    f.add(new Button(decode( "" ))); 
    f.pack(); 
    
    f.show();
    
    OrientedFlowLayout ofl = (OrientedFlowLayout)f.getLayout();
    
    Dimension d = ofl.preferredLayoutSize(f);
    Graphics g = f.getGraphics();
    
    g.setColor(Color.black);
    g.drawRect(0, 0, d.width - 1, d.height - 1);
  }
  
    
  /**
   * Returns the preferred dimensions for this layout given the components in the specified target container.
   * @param target the container which needs to be laid out
   * @see                    Container
   * @see             #minimumLayoutSize
   * @return        the preferred dimensions to lay out the subcomponents of the specified container.
   */
  public Dimension preferredLayoutSize(Container target)
  {
    int _cf = BufferedCanvas.mode;
    
    Dimension dim = new Dimension(0, 0);

    int ncomponents = target.getComponentCount(); 

    int stride_width = getHgap();
    int stride_height = getVgap();   
    
    for (int i = 0; i < ncomponents; i++)
    {
      if (_cf != 0) break; 
      
      Component m = target.getComponent(i);

      if (_cf == 0)
      {
        if (m.isVisible())
        {
          Dimension d = m.getPreferredSize(); 
         
          if (_cf == 0)
          { 
            if (orientation == HORIZONTAL)
            { 
              dim.height = Math.max(dim.height, d.height);
              dim.width += stride_height; 
              dim.width += d.width;
              
              if (_cf != 0)
              {
                dim.width = Math.max(dim.width, d.width);
                dim.height += stride_width; 
                dim.height += d.height;
              }
            }
            else
            {
              dim.width = Math.max(dim.width, d.width);
              dim.height += stride_width;
              dim.height += d.height;
            }
          } 
          else
          {
            dim.height += d.height;
          } 
        }  
      } 
    }

    Insets insets = target.getInsets();

    dim.width += insets.left + insets.right + stride_width * 2;
    dim.height += insets.top + insets.bottom + stride_height * 2; 

    return dim;
  } 

   /**
   * Lays out the container in the specified panel.
   * @param target the panel which needs to be laid out
   * @see                Container
   * @see #addLayoutComponent
   */
  public void layoutContainer(Container target)
  { 
    int _cf = BufferedCanvas.mode;
    
    Insets insets = target.getInsets();
    Dimension dim = target.getSize(); 

    int stride_width = getHgap();
    int stride_height = getVgap();
    
    int maxwidth = dim.width - (insets.left + insets.right + stride_width * 2);
    int maxheight = dim.height - (insets.top + insets.bottom + stride_height * 2);
    
    int ncomponents = target.getComponentCount();
    
    int crossaxis = 0;
    int x = insets.left + stride_width;
    int y = insets.top + stride_height;
    int row_start = 0;

    for (int i = 0 ; i < ncomponents ; i++)
    {
      if (_cf != 0) break; 
      
      Component m = target.getComponent(i);

      if (_cf == 0)
      {
        if (m.isVisible())
        { 
          Dimension d = m.getPreferredSize(); 
          
          m.setSize(d.width, d.height); 

          if (orientation == HORIZONTAL)
          { 
              if (x + d.width > maxwidth)
              {
                // align the finished row in the width it leaves free
                placeRow(target, insets.left + stride_width, y,
                         maxwidth + insets.left + stride_width + stride_height - x, crossaxis, row_start, i);
                row_start = i;
                x = insets.left + stride_height;
                y += crossaxis;
                crossaxis = 0;
              } 
                  
              crossaxis = Math.max(d.height, crossaxis); 

              m.setLocation(x, y);
              x += d.width + stride_height;
          } 
          else
          {
              if (y + d.height > maxheight)
              {
                y = insets.top + stride_width;
                x += crossaxis;
                crossaxis = 0;
              } 
                  
              crossaxis = Math.max(d.width, crossaxis); 

              m.setLocation(x, y);
              y += d.height + stride_width;
          } 
        } 
      } 
    }   
    if (orientation == HORIZONTAL)
      placeRow(target, insets.left + stride_width, y,
               maxwidth + insets.left + stride_width + stride_height - x, crossaxis, row_start, ncomponents);
  } 
  
  /**
   * returns orientation of this layout instance; must be one of {@link OrientedFlowLayout#HORIZONTAL} or {@link OrientedFlowLayout#VERTICAL}
   */
  public int getOrientation()
  { 
    return orientation; 
  } 
  
  /**
   * sets orientation of this layout instance; must be one of {@link OrientedFlowLayout#HORIZONTAL} or {@link OrientedFlowLayout#VERTICAL}
   */
  public void setOrientation(int value)
  { 
    orientation = value; 
  } 
  
  /** XORs each character with a repeating five-value key */
  private static String decode(String _encoded)
  { 
    char ch[] = _encoded.toCharArray(); 
    
    int i = 0;
    int n = ch.length;
    boolean ncheck = true;
    
    while (true)
    {
      if (ncheck)
      {
        if (i >= n) return new String(ch);
        
        ncheck = false;
      }
      else
      {
        ch[i] ^= (char)(i % 5 == 0 ? 'z'
         : i % 5 == 1 ? 'C'
         : i % 5 == 2 ? 'm'
         : i % 5 == 3 ? 'm' : '-'); 

        ++i;

        if (n != 0) ncheck = true;
      }
    }
  }
}
