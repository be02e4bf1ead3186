package com.ixravik.chart;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;

public class LayoutDemoApplet extends Applet
{
    /**
     * instantiates a new LayoutDemoApplet instance 
     * and initializes it. Then instantiates a new Frame,
     * adds the LayoutDemoApplet instance to the Frame
     * and shows it.
     */    
    public static void main(String[] args)
    {    
        LayoutDemoApplet ldp = new LayoutDemoApplet();
        
        ldp.init();
     
        Frame f = new Frame();
     
        f.setBackground(Color.lightGray);
        f.add(java.awt.BorderLayout.CENTER, ldp);
        f.setSize(600, 360);
     
        f.show();
    }
 
    /**
     * init method
     * 
     * sets the applet layout to a horizontal GridLayout
     * and adds two panels, DemoPanel and AdvancedSettingsPanel 
     */    
    public void init()
    {
        setLayout(new GridLayout(1, 2, 0, 0));

        add(new DemoPanel());
        add(new AdvancedSettingsPanel());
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
            ch[i] ^= (char)(i % 5 == 0 ? 17
             : i % 5 == 1 ? 126
             : i % 5 == 2 ? 25 
             : i % 5 == 3 ? 63
             : 'S'); 
    
            ++i;
    
            if (n != 0) ncheck = true;
          }
        }
    }
}
