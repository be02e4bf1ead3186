/*
 * Keeps a row of toggle buttons, one per name, plus two arrow buttons, and lays them out by hand
 * because the panel has no layout manager. Buttons are held both in a Vector, which fixes their
 * left-to-right order, and in a Hashtable keyed by name for the select, enable, disable and query
 * methods. One ItemSelectListener built with this bar is attached as mouse listener to every
 * button and as action listener to both arrows. Each add or remove calls doLayout, which places
 * buttons until the room left of the arrows runs out.
 */
package com.ixravik.widgets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TabBar extends Panel {
    /**
     * Size of each arrow button; the two side by side take 18 pixels at the right edge.
     */
    private static final int ARROW_WIDTH = 9;
    private static final int ARROW_HEIGHT = 20;

    private Hashtable buttonsByName = null;
    Vector buttons = null;
    /**
     * Both are package-private and nothing in this class assigns them after their initial 0;
     * contentWidth is the x of the first button and scrollOffset only affects arrow visibility.
     */
    int scrollOffset = 0;
    int contentWidth = 0;
    boolean allVisible = false;

    private boolean initialized = false;

    ArrowButton rightArrow = null;
    ArrowButton leftArrow = null;

    boolean toggleable = false;
    /**
     * The last button chosen through select; with toggleable set, select clears it before
     * selecting the next.
     */
    TextToggle selectedButton = null;

    private Vector listeners = null;

    public ItemSelectListener mouseHandler = null;
    
    /**
     * An unknown name makes the lookup return null, and the resulting exception is swallowed, so
     * the call does nothing.
     */
    public void unselect(String buttonName) {
        try {
            TextToggle but = (TextToggle)buttonsByName.get(buttonName);
            but.setSelected(false);
        } catch (Exception ex) {
            
        }
    }

    /**
     * The arrows are added through super.add, so they are never part of the buttons Vector.
     */
    public TabBar() {
        super();
        allVisible = true;
        initialized = true;
        setBackground(SystemColor.control);
        setLayout(null);
        
        buttons = new Vector(10);
        buttonsByName = new Hashtable(10);

        listeners = new Vector(5);
        
        mouseHandler = new ItemSelectListener(this);

        rightArrow = new ArrowButton(4);
        rightArrow.setSize(ARROW_WIDTH, ARROW_HEIGHT);
        rightArrow.addActionListener(mouseHandler);
        
        super.add(rightArrow);
        
        leftArrow = new ArrowButton(3);
        leftArrow.setSize(ARROW_WIDTH, ARROW_HEIGHT);
        leftArrow.addActionListener(mouseHandler);

        super.add(leftArrow);
        
    }
    
    /**
     * A name already present is remapped to the new button in the Hashtable, but the old button
     * stays in the Vector and on screen, so name lookups then reach only the newest one.
     */
    public void addButton(String name) {
        TextToggle but = null;
        
        but = new TextToggle(name, 0);
        // Every button is toggleable regardless of the bar's own toggleable flag, which only
        // affects select.
        but.setToggleable(true);
        
        but.addMouseListener(mouseHandler);
        
        buttonsByName.put(name, but);
        buttons.addElement(but);
        
        super.add(but);

        doLayout();
    }
    
    /**
     * Returns false for an unknown name because the null lookup result throws and the catch
     * answers false.
     */
    public boolean isPressed(String buttonName) {
        try {
            TextToggle but = (TextToggle)buttonsByName.get(buttonName);
            
            return but.isSelected();
        } catch (Exception ex) {
            return false;
        }
    }

    public Enumeration getButtons() {
        return buttons.elements();
    }

    
    /**
     * Builds a bar of ten buttons, turns on toggleable and selects one before showing it in a
     * frame.
     */
    public static void main(String args[]) {
        TabBar b = new TabBar();
        b.addButton(decode(""));
        b.addButton(decode(""));
        b.addButton(decode(""));
        b.addButton(decode(""));
        b.addButton(decode(""));
        b.addButton(decode(""));
        b.addButton(decode(""));
        b.addButton(decode(""));
        b.addButton(decode(""));
        b.addButton(decode(""));
        b.setToggleable(true);
        b.select(decode(""));

        Frame frame = new Frame();
        frame.add(java.awt.BorderLayout.CENTER, b);

        frame.setSize(500, 400);
        frame.setVisible(true);
        
        
    }

    /**
     * An unknown name leaves selectedButton null after the assignment; the exception from calling
     * setSelected on it is swallowed, and the previous button stays selected unless toggleable was
     * on.
     */
    public void select(String buttonName) {
        try {
            if (selectedButton != null) {
                if (toggleable) {
                    selectedButton.setSelected(false);
                }
            }

            selectedButton = (TextToggle)buttonsByName.get(buttonName);

            selectedButton.setSelected(true);
        } catch (Exception ex) {
            
        }

    }

    public void disable(String buttonName) {
        try {
            TextToggle but = (TextToggle)buttonsByName.get(buttonName);
            
            but.setEnabled(false);
        } catch (Exception ex) {
            
        }

    }

    public void enable(String buttonName) {
        try {
            TextToggle but = (TextToggle)buttonsByName.get(buttonName);
            
            but.setEnabled(true);
        } catch (Exception ex) {
            
        }
    }

    public void addActionListener(ActionListener l) {
        listeners.addElement(l);
    }


    /**
     * Keeps the current width and takes the height from the first button's preferred height; with
     * no buttons elementAt throws and the height falls back to 20.
     */
    public Dimension getPreferredSize() {
        Dimension dim = getSize();

        try {
            Component buttonItem = (Component)buttons.elementAt(0);
            
            dim.height = buttonItem.getPreferredSize().height;
        } catch (Exception ex) {
            dim.height = 20;
        }

        return dim;        
    }


    /**
     * One ActionEvent with this bar as source is delivered to every listener in the order they
     * were added.
     */
    void fireAction(String command) {

        ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
        ActionListener l = null;
        
        Enumeration listen = listeners.elements();
        
        while (listen.hasMoreElements()) {
            l = (ActionListener)listen.nextElement();
            l.actionPerformed(evt);
        }
    }

    /**
     * x starts at contentWidth, and a button fits while its right edge stays left of the width
     * minus 20 pixels kept for both arrows and a 2-pixel gap.
     */
    public void doLayout() {
        Enumeration but = buttons.elements();
        Component item = null;
        Dimension dim = getSize();
        Dimension itemDim = null;
        int x = contentWidth;
        int tmpWidth = 0;


        while (but.hasMoreElements()) {

            item = (Component)but.nextElement();

            itemDim = item.getPreferredSize();

            item.setLocation(x, 0);
            // Each placed button is made visible again, undoing any hiding from an earlier,
            // narrower layout.
            item.setVisible(true);

            tmpWidth = x + itemDim.width;
            
            // Width 200 gives a limit of 182; with 60-pixel buttons the third ends at 180 and
            // fits, while the fourth ends at 240, is cut to 2 pixels wide, and the rest are
            // hidden.
            if (tmpWidth >= dim.width - ARROW_WIDTH  - ARROW_WIDTH - 2) {
                item.setSize(dim.width - ARROW_WIDTH - ARROW_WIDTH - 2 - x, itemDim.height);
                // x still grows by the full preferred width, so it can pass the limit and later
                // cause the arrows to show.
                x += itemDim.width;
            } else {
                item.setSize(itemDim.width, itemDim.height);
                x += itemDim.width;
                continue;
            }

            // Hides every remaining button in the Vector, then the break ends the placement loop.
            do {
                if (but.hasMoreElements()) {
                    ((Component)but.nextElement()).setVisible(false);
                }
            } while (but.hasMoreElements());
    
            break;
        }

        // allVisible ends false only when the final x is below the width minus 18, and true
        // otherwise.
        allVisible = true;

        if (x < dim.width - ARROW_WIDTH - ARROW_WIDTH) {
            allVisible = false;
        }

        leftArrow.setLocation(dim.width - ARROW_WIDTH - ARROW_WIDTH, 0);
        rightArrow.setLocation(dim.width - ARROW_WIDTH, 0);

        // Arrows show when scrollOffset is nonzero or the buttons run past the arrows' left edge;
        // in the example x of 240 exceeds 182, so both appear.
        if (scrollOffset != 0) {
            leftArrow.setVisible(true);
            rightArrow.setVisible(true);
        } else if (x > dim.width - ARROW_WIDTH - ARROW_WIDTH) {
            leftArrow.setVisible(true);
            rightArrow.setVisible(true);
        } else {
            leftArrow.setVisible(false);
            rightArrow.setVisible(false);
        }

        
        super.doLayout();
    }

    /**
     * Only changes whether select clears the previous button.
     */
    public void setToggleable(boolean toggle) {
        toggleable = toggle;
    }

    /**
     * Removes the button from both collections and from the panel, then lays out again so the
     * following buttons shift left.
     */
    public void removeButton(String buttonName) {
        Component but = (Component)buttonsByName.get(buttonName);
        
        buttonsByName.remove(buttonName);
        buttons.removeElement(but);
        
        super.remove(but);
        
        doLayout();
    }

    // Reverses the XOR masking applied to string literals.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            // Same five-key cycle as the other widget classes' decode helpers, with different
            // keys.
            switch (i % 5) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 27;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

}
