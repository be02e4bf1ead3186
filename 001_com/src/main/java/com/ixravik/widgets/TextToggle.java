package com.ixravik.widgets;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// a button which displays only text and, if selected, renders itself pressed

public class TextToggle extends Canvas
{
  private static final int DEFAULT_X=3; // default starting x point for top-left 
	// text

	public static final int ALIGN_LEFT=0;   // the text-display options
	public static final int ALIGN_CENTER=1;
	public static final int ALIGN_RIGHT=2;

	protected String text=null;   // text to display
	protected String actionCommand=null;  // code to include in action event
	protected String hint=null;   // hint text
	protected int alignment=ALIGN_LEFT; 
	protected boolean selected=false;   // if true, renders itself pressed
	protected boolean toggleable=false; // if true, acts as a toggle
	protected boolean bordered=false;   // if true, renders itself with a border

	protected Dimension preferredSize=null; // we'll only calc this once per text

	protected FontMetrics fontMetrics=null; // for performance gain

	private Vector listeners=null;

	// selection state recorded when this button is toggleable
	boolean pendingSelected=false;

	public TextToggle()
	{
		this("");
	}

	public TextToggle(String text)
	{
		this(text,text,ALIGN_CENTER);
	}

	public TextToggle(String text,int alignment)
	{
		this(text,text,alignment);
	}

	public TextToggle(String text,String actionCommand)
	{
		this(text,actionCommand,ALIGN_CENTER);
	}

	public TextToggle(String text,String actionCommand,int alignment)
	{
		setFont(new Font (decryptString(""),Font.PLAIN,12));
		fontMetrics=getFontMetrics(getFont());
		
		setBackground(SystemColor.control);
		setForeground(SystemColor.controlText);
		
		setText(text);
		setActionCommand(actionCommand);
		setHint(text);
		setAlignment(alignment);
		setBordered(true);
		
		addMouseListener(new ToggleListener(this));

		listeners=new Vector();
	}

	public static void main(String asArg[])
	{
		TextToggle tt=new TextToggle(asArg[0]);
		tt.setToggleable(true);

		Frame f=new Frame();
		f.setLayout(new FlowLayout());
		f.setBackground(Color.lightGray);
		f.add(decryptString(""),tt);
		f.setSize(200,200);
		f.setVisible(true);
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text=text;
		preferredSize=null;
		preferredSize=getPreferredSize();
		repaint();
	}

	public Dimension getPreferredSize()
	{
		if (preferredSize!=null)
			return preferredSize;

		try
		{
			preferredSize=new Dimension(fontMetrics.stringWidth(text)+2
				+2*DEFAULT_X, 
				fontMetrics.getHeight()+6);
		}
		catch (NullPointerException npe)
		{
			System.out.println(decryptString(""));
			preferredSize=new Dimension(100,50);
		}

		return preferredSize;
	}
	
	public void setAlignment(int align)
	{
		alignment=align;
		repaint();
	}

	public void setBordered(boolean bordered)
	{
		this.bordered=bordered;
		repaint();
	}

	public void setToggleable(boolean toggleable)
	{
		this.toggleable=toggleable;
	}

	public boolean setSelected(boolean selected)
	{
		if (this.toggleable)
			this.pendingSelected=selected;

		this.selected=selected;
		repaint(1L);

		return selected;
	}

	public boolean isSelected()
	{
		return this.selected;
	}
		
	public boolean toggle()
	{
		if (toggleable)
			pendingSelected=!selected;

		selected=!selected;
		repaint(1L);

		return selected;
	}

	public void setHint(String hint)
	{
		this.hint=hint;
	}

	public String getHint()
	{
		return this.hint;
	}

	public void setActionCommand(String actionCommand)
	{
		this.actionCommand=actionCommand;
	}

	public String getActionCommand()
	{
		return this.actionCommand;
	}

	public void paint(Graphics g)
	{
		Dimension dim=getSize();
		
		try
		{
			g.setFont(getFont());
		
			int x=DEFAULT_X, y=dim.height/2+fontMetrics.getHeight()/2-1;

			// if not aligned left, align text
			switch (alignment)
			{
				case ALIGN_CENTER :
					x=(dim.width/2)-fontMetrics.stringWidth(text)/2;
					break;
				case ALIGN_RIGHT :
					x=dim.width-fontMetrics.stringWidth(text)-DEFAULT_X;
					break;
				case ALIGN_LEFT :
					// already handled
				default :
					// any other value keeps the left position
			}

			// if toggled on, shift position to simulate pressing
			if (selected){x++;y++;}  

			// handle disabled Components
			if (!isEnabled())
			{
				// draw it grey
				g.setColor(Color.white);
				g.drawString(text,x+1,y+1);
				g.setColor(Color.gray);
			}
					
			g.drawString(text,x,y);
				
			// if has a border
			if (bordered)
			{
				// draw an outline that shows its size
				g.setColor(getBackground());
				g.draw3DRect(0,0,dim.width-1,dim.height-1,!selected);
			}
		}
		catch (NullPointerException npe){}  // font not yet set						
	}

	// notifies all registered listeners
	void fireAction()
	{
		ActionEvent ae=new ActionEvent(this,ActionEvent.ACTION_FIRST,
			actionCommand);

		for (int i=0,len=listeners.size();i<len;i++)
			((ActionListener)listeners.elementAt(i)).actionPerformed(ae);
	}

	public void addActionListener(ActionListener actListener)
	{
		listeners.addElement(actListener);
	}
	public void removeActionListener(ActionListener actListener)
	{
		listeners.removeElement(actListener);
	}

    private static String decryptString(String str) {
        char[] chrs = str.toCharArray();
        int maxIdx = chrs.length;
        int idx = 0;
        while (idx < maxIdx) {
            int n;
            switch(idx % 5) {
            case 0:
                n = 0x4c;
                break;
            case 1:
                n = 0xa;
                break;
            case 2:
                n = 0x29;
                break;
            case 3:
                n = 0x41;
                break;
            default:
                n = 0x57;
            }
            chrs[idx] = (char) (chrs[idx] ^ n);
            idx++;
        }
        return new String(chrs);
    }

}
