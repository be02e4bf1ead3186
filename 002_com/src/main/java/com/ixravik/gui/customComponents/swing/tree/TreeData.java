/*
 * Holds what the tree renderer shows for one node: label text, font, icons, tooltip, description,
 * background colour and three counters. Instances come from two factories. createFromStrings
 * builds a non-expandable entry with a tooltip and description, and createFromIcons builds an
 * expandable one with open and closed icons. The counters move one step per update call and are
 * read by CustomTreeCellRenderer to colour collapsed nodes and pick a warning icon. toString
 * returns the text, which DefaultMutableTreeNode passes on as the node's label.
 */
package com.ixravik.gui.customComponents.swing.tree;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;

public class TreeData
{
    /**
     * No bounds are kept: more false than true updates drive a counter negative, and then the
     * renderer's greater-than-zero and equals-zero tests match nothing.
     */
    protected int majorCount, minorCount, criticalCount;
    protected Icon openIcon, leafIcon, closedIcon;	
    protected String text;
    protected Font font;
    protected boolean highlighted;
    protected Color backgroundColor;
    protected boolean expandable;
    protected boolean selectable;
    private String tooltip;
    private String description = "";        
    /**
     * Shared by all instances and read by CustomTreeCellRenderer; it alters the update methods and
     * every renderer branch.
     */
    public static boolean mirrored;
    
    /**
     * With mirrored clear, a true flag adds one and false subtracts one; for example, true, true,
     * false starting from 0 leaves 1.
     */
    public void updateCriticalCount(boolean flag)
    {
        if(flag)
        {
            criticalCount++;
            if(!mirrored)
                return;
        }
        criticalCount--;
    }

    public int getCriticalCount()
    {
        return criticalCount;
    }

    public void updateMinorCount(boolean flag)
    {
        if(flag)
        {
            minorCount++;
            if(!mirrored)
                return;
        }
        minorCount--;
    }

    public int getMinorCount()
    {
        return minorCount;
    }

    public void updateMajorCount(boolean flag)
    {
        if(flag)
        {
            majorCount++;
            if(!mirrored)
                return;
        }
        majorCount--;
    }

    public int getMajorCount()
    {
        return majorCount;
    }

    public Icon getClosedIcon()
    {
        return closedIcon;
    }

    public boolean isHighlighted()
    {
        return highlighted;
    }

    public String toString()
    {
        return text;
    }

    public void setExpandable(boolean flag)
    {
        expandable = flag;
    }

    public boolean isExpandable()
    {
        return expandable;
    }

    /**
     * Open and closed icons stay null here, so set them before calling setExpandable(true), since
     * the renderer reads them for expandable entries.
     */
    protected TreeData(Font font1, Color color, String s, Icon icon, String s1, String s2)
    {
        font = font1;
        backgroundColor = color;
        text = s;
        leafIcon = icon;
        tooltip = s1;
        description = s2;
        expandable = false;
    }

    public static TreeData createFromStrings(Font font1, Color color, String s, Icon icon, String s1, String s2)
    {
        TreeData treedata = new TreeData(font1, color, s, icon, s1, s2);
        return treedata;
    }

    /**
     * The tooltip stays null and the description keeps its field default.
     */
    protected TreeData(Font font1, Color color, String s, Icon icon, Icon icon1, Icon icon2)
    {
        font = font1;
        backgroundColor = color;
        text = s;
        leafIcon = icon;
        openIcon = icon1;
        closedIcon = icon2;
        expandable = true;
    }

    public static TreeData createFromIcons(Font font1, Color color, String s, Icon icon, Icon icon1, Icon icon2)
    {
        TreeData treedata = new TreeData(font1, color, s, icon, icon1, icon2);
        return treedata;
    }

    public Font getFont()
    {
        return font;
    }

    public String getText()
    {
        return text;
    }

    public Color getBackgroundColor()
    {
        return backgroundColor;
    }

    public Icon getLeafIcon()
    {
        return leafIcon;
    }

    public Icon getOpenIcon()
    {
        return openIcon;
    }

    public void setHighlighted(boolean flag)
    {
        highlighted = flag;
    }

    public void setLeafIcon(Icon icon)
    {
        leafIcon = icon;
    }

    public void setOpenIcon(Icon icon)
    {
        openIcon = icon;
    }

    public void setClosedIcon(Icon icon)
    {
        closedIcon = icon;
    }

    public void setFont(Font font1)
    {
        font = font1;
    }

    public void setBackgroundColor(Color color)
    {
        backgroundColor = color;
    }

    public void setText(String s)
    {
        text = s;
    }

    public void setTooltip(String s)
    {
        tooltip = s;
    }

    public String getTooltip()
    {
        return tooltip;
    }

    public String getDescription()
    {
        return description;
    }

   
}
