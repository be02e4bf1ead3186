/*
 * Lays out toggle buttons in one row or column, tracks which positions are marked, and finds
 * buttons by action command. Each item is kept twice: in items, in insertion order, for layout and
 * painting, and in itemsByName for lookups. The selection bit set is indexed by position in items
 * and only adds space and an edge line after an item. selectItem instead changes a button's own
 * selected state and background. doLayout, getPreferredSize and paint all walk items with the same
 * rules, inset 4, gap 2 and 8 more after a marked item, so positions, size and edges agree.
 */
package com.ixravik.widgets;

import com.ixravik.base.Callback;
import com.ixravik.base.Logger;
import com.ixravik.base.PeriodicTask;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * This component implements a bar of 2-state buttons. The buttons can be
 * aligned horizontally or vertically. Items marked with setItemSelected
 * are followed by an extra gap and a subtle "shadow edge".
 * <br>
 * See main() for an example.
 **/
public class ButtonBar extends Panel implements Callback
{

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private static final int INSET_SIZE = 4;
	private static final int SELECTED_OFFSET = 8;
	private static final int GAP = 2;

	private int orientation;
	/**
	 * Holds the buttons in insertion order; a button's index here is the bit used in selection.
	 */
	private Vector items = null;
	/**
	 * Bit i set means the item at index i gets SELECTED_OFFSET extra space and a two-line edge
	 * after it.
	 */
	private BitSet selection = null;
	/**
	 * Null means the preferred size must be recomputed; every call that changes orientation, items
	 * or marks resets it.
	 */
	private Dimension cachedSize = null;
	private PopupMouseHandler mouseHandler = null;
	private Vector actionListeners = null;
	HintWindow hint = null;
	PeriodicTask tipController = null;
	static final int DELAY_MS = 750;
	boolean exclusive = false;
	/**
	 * The button most recently passed to selectItem, used in exclusive mode to clear the previous
	 * one.
	 */
	TextToggle selected = null;
	private boolean flat = false;
	/**
	 * Keyed by action command; adding a second button with the same command replaces the first
	 * here, while items keeps both.
	 */
	private Hashtable itemsByName = null;

/**
 * The orientation should be VERTICAL or HORIZONTAL.
 **/
	public void setOrientation(int orientation)
	{
		this.orientation = orientation;
		cachedSize = null;
		doLayout();
	}

	public Insets getInsets()
	{
		// Matches the INSET_SIZE margin that doLayout and getPreferredSize add directly.
		return new Insets(INSET_SIZE, INSET_SIZE, INSET_SIZE, INSET_SIZE);
	}

	public ButtonBar()
	{
		this(HORIZONTAL);
	}

/**
 * The orientation should be VERTICAL or HORIZONTAL.
 **/
	public ButtonBar(int orientation)
	{
		this.orientation = orientation;
		exclusive = false;
		setBackground(SystemColor.control);
		setLayout(null);
		items = new Vector(10);
		itemsByName = new Hashtable();
		actionListeners = new Vector();
		selection = new BitSet();
		mouseHandler = new PopupMouseHandler(this);
		hint = new HintWindow(ButtonBar.transformText(""));
		// The periodic task is built with this bar as its argument; tick below shows the hint and
		// then stops it.
		tipController = new PeriodicTask(this);
	}

	public void addItem(TextToggle item)
	{
		// The shared mouse handler is attached to each added button. The current flat setting is
		// applied so that buttons added after setFlat match the earlier ones.
		item.addMouseListener(mouseHandler);
		item.setBordered(false);
		item.setToggleable(flat);
		items.addElement(item);
		itemsByName.put(item.getActionCommand(), item);
		cachedSize = null;
		super.add(item);
		doLayout();
	}

	public void tick()
	{
		// The hint is shown once, and the task is stopped so it does not fire again until it is
		// restarted.
		hint.setVisible(true);
		tipController.stop();
		return;
	}

/**
 * Sets the state of the given item. If exclusive is set, will clear the
 * selection of any other currently-selected item
 **/
	public void selectItem(String name, boolean on)
	{
		try
		{
			// An unknown name returns null here, so the next line throws NullPointerException,
			// which is caught below and reported with the name.
			TextToggle item = (TextToggle)itemsByName.get(name);
			item.setSelected(on);
			if (exclusive)
			{
				// In exclusive mode the previously selected button is turned off and repainted in
				// the normal colour before the new one takes its place.
				if (selected != null && selected != item)
				{
					selected.setSelected(false);
					updateBackground(selected);
				}
				selected = item;
			}
			else
			{
				selected = item;
			}
			updateBackground(item);
		}
		catch (NullPointerException ne)
		{
			Logger.showErrorDialog(false, ButtonBar.transformText("") + name);
		}
	}

	public void paint(Graphics g)
	{
		Dimension d;
		Color c = getBackground();
		int count = items.size();
		for (int i = 0; i < count; i++)
		{
			// Only marked positions get an edge, drawn inside the extra space that doLayout leaves
			// after the item.
			if (selection.get(i))
			{
				TextToggle item = (TextToggle)items.elementAt(i);
				d = item.getPreferredSize();
				Point p = item.getLocation();
				if (orientation == HORIZONTAL)
				{
					g.setColor(c.darker());
					// Example: an item at x=4, width 20 gives a dark line at x=28 and a light line
					// at x=29. The next item starts at 4+20+2+8=34, so both lines fall in the gap.
					int edge = p.x + d.width + INSET_SIZE;
					g.drawLine(edge, p.y, edge, p.y + d.height);
					g.setColor(c.brighter());
					g.drawLine(edge + 1, p.y, edge + 1, p.y + d.height);
				}
				else
				{
					g.setColor(c.darker());
					int edge = p.y + d.height + INSET_SIZE;
					g.drawLine(p.x - 1, edge, p.x + d.width, edge);
					g.setColor(c.brighter());
					g.drawLine(p.x - 1, edge + 1, p.x + d.width, edge + 1);
				}
			}
		}
	}

	public boolean hasItem(String name)
	{
		return itemsByName.get(name) != null;
	}

	public static void main(String[] args)
	{
		Vector images = new Vector();
		for (int i = 0; i < args.length; i++)
		{
			try
			{
				Panel p = new Panel();
				Image img = p.getToolkit().getImage(args[i]);
				MediaTracker mt = new MediaTracker(p);
				mt.addImage(img, 0);
				// Blocks until the image has loaded; an image that fails is printed and skipped.
				mt.waitForID(0);
				images.addElement(img);
			}
			catch (Exception e)
			{
				System.out.println(ButtonBar.transformText("") + args[i] + ButtonBar.transformText("") + e);
			}
		}
		ButtonBar buttonBarV = new ButtonBar(VERTICAL);
		ButtonBar buttonBarH = new ButtonBar(HORIZONTAL);
		int count = images.size();

		// add each image to both bars; every item of the horizontal bar
		// is marked selected
		for (int i = 0; i < count; i++)
		{
			buttonBarV.addItem(new ImageButton((Image)(images.elementAt(i)), args[i]));
			buttonBarH.addItem(new ImageButton((Image)(images.elementAt(i)), args[i]));
			buttonBarH.setItemSelected(i, true);
		}
		try
		{
			buttonBarV.setItemSelected(2, true);
			buttonBarV.setItemSelected(4, true);
			buttonBarV.setItemSelected(5, true);
		}
		catch (IndexOutOfBoundsException e)
		{
		}
		Frame f = new Frame();
		f.setBackground(SystemColor.control);
		f.add(java.awt.BorderLayout.WEST, buttonBarV);
		f.add(java.awt.BorderLayout.NORTH, buttonBarH);
		f.setSize(640, 480);
		f.setVisible(true);
		buttonBarV.setExclusive(true);
		// Needs at least four arguments, because args[3] is the action command of the fourth
		// button.
		buttonBarV.selectItem(args[3], true);
		buttonBarV.setItemEnabled(args[2], false);
	}
	
	// selected items get a background slightly darker than the control colour
	void updateBackground(TextToggle b)
	{
		if (b.isSelected())
		{
			// Each colour channel is lowered by 20 and clamped at 0. For example, a channel of 212
			// becomes 192 and a channel of 10 becomes 0.
			int delta = 20;
			Color c = SystemColor.control;
			int r = c.getRed();
			int g = c.getGreen();
			int bl = c.getBlue();
			r = (r - delta < 0) ? 0 : r - delta;
			g = (g - delta < 0) ? 0 : g - delta;
			bl = (bl - delta < 0) ? 0 : bl - delta;
			b.setBackground(new Color(r, g, bl));
		}
		else
		{
			b.setBackground(SystemColor.control);
		}
	}

	public void setFlat(boolean flat)
	{
		this.flat = flat;
		// Only the buttons already added are updated here; addItem applies the flag to later ones.
		Enumeration elements = items.elements();
		while (elements.hasMoreElements())
		{
			((TextToggle)elements.nextElement()).setToggleable(flat);
		}
	}

/**
 * Sets the state of the item with the given index. The indices start at zero
 * for the item in the top left / top.
 **/
	public void setItemSelected(int index, boolean on)
	{
		if (on)
		{
			// This changes only the spacing and edge mark, not the button's own selected state.
			// Layout and the cached size are redone so the added space shows at once.
			selection.set(index);
		}
		else
		{
			selection.clear(index);
		}
		cachedSize = null;
		doLayout();
		repaint(1);
	}

	public void addActionListener(ActionListener la)
	{
		actionListeners.addElement(la);
	}

/**
 * Returns the preferred size, taking into account the margins, the size and gap between
 * items, and the selection indents.
 **/
	public Dimension getPreferredSize()
	{
		if (cachedSize == null)
		{
			int fullCount = 0;
			int maxSize = 0;
			int count = items.size();
			for (int i = 0; i < count; i++)
			{
				// The size along the bar is the sum of each item's length plus GAP, plus
				// SELECTED_OFFSET if marked. The cross size is the largest item, and both get two
				// insets. Example (horizontal): items 20x16 and 30x18, the second marked, give
				// 22+32+8=62, so the size is 70x26.
				Component c = (Component) items.elementAt(i);
				Dimension d = c.getPreferredSize();
				if (orientation == HORIZONTAL)
				{
					if (d.height > maxSize)
					{
						maxSize = d.height;
					}
					fullCount += d.width + GAP;
					if (selection.get(i))
					{
						fullCount += SELECTED_OFFSET;
					}
				}
				else
				{
					if (d.width > maxSize)
					{
						maxSize = d.width;
					}
					fullCount += d.height + GAP;
					if (selection.get(i))
					{
						fullCount += SELECTED_OFFSET;
					}
				}
			}
			if (orientation == HORIZONTAL)
			{
				cachedSize = new Dimension(fullCount + INSET_SIZE * 2,
				                           maxSize + INSET_SIZE * 2);
			}
			else
			{
				cachedSize = new Dimension(maxSize + INSET_SIZE * 2,
				                           fullCount + INSET_SIZE * 2);
			}
		}
		return cachedSize;
	}

	void fireAction(String s)
	{
		// One event is shared by all listeners. They are called in the order they were registered,
		// with the bar as source and s as the command.
		ActionEvent ev = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, s);
		Enumeration elements = actionListeners.elements();
		while (elements.hasMoreElements())
		{
			((ActionListener)elements.nextElement()).actionPerformed(ev);
		}
	}

	public int getItemCount()
	{
		return items.size();
	}

	public void setItemEnabled(String name, boolean enabled)
	{
		try
		{
			// Like selectItem, an unknown name leads to a caught NullPointerException and an error
			// dialog instead of an exception.
			TextToggle item = (TextToggle)itemsByName.get(name);
			item.setEnabled(enabled);
			item.repaint(1);
		}
		catch (NullPointerException ne)
		{
			Logger.showErrorDialog(false, ButtonBar.transformText("") + name);
		}
	}

	public void doLayout()
	{
		int posX = INSET_SIZE;
		int posY = INSET_SIZE;
		int count = items.size();
		for (int i = 0; i < count; i++)
		{
			// Each item is given its preferred size and placed at a running position from the
			// top-left inset, whatever the bar's actual size. Example (vertical): heights 16 and
			// 16 with the first marked put the items at y=4 and y=4+16+2+8=30.
			TextToggle item = (TextToggle)items.elementAt(i);
			Dimension d = item.getPreferredSize();
			item.setSize(d.width, d.height);
			item.setLocation(posX, posY);
			if (orientation == HORIZONTAL)
			{
				posX += d.width + GAP;
				if (selection.get(i))
				{
					posX += SELECTED_OFFSET;
				}
			}
			else
			{
				posY += d.height + GAP;
				if (selection.get(i))
				{
					posY += SELECTED_OFFSET;
				}
			}
		}
	}

/**
 * When exclusive, selecting an item deselects the previously selected one.
 * Turning exclusive mode on also applies setFlat(true).
 **/
	public void setExclusive(boolean t)
	{
		exclusive = t;
		if (t)
		{
			// Turning exclusive off leaves the flat setting as it is.
			setFlat(true);
		}
	}

	public void removeItem(TextToggle b)
	{
		items.removeElement(b);
		itemsByName.remove(b.getActionCommand());
		super.remove(b);
	}

	public void removeItemByName(String name)
	{
		// Removal is keyed by name first, so an unknown name returns without touching items.
		TextToggle t = (TextToggle)itemsByName.remove(name);
		if (t == null)
		{
			return;
		}
		items.removeElement(t);
		super.remove(t);
	}

    /**
     * Decodes a string constant by XOR-ing each character with a
     * repeating five-value key.
     */
    private static String transformText (String text)
    {
        // Each character is XORed with the key chosen by its index mod 5; the result has the same
        // length as the input.
        char[] arr = text.toCharArray();
        int count = arr.length;
        int i = 0;

        while (i < count) {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 48;
                    break;
            }
            arr[i] = (char)(arr[i] ^ key);
            i++;
        }

        return new String(arr);
    }
}
