/*
 * Renders each JTree row from the TreeData held as a node's user object, choosing icons, tooltip
 * and non-selection background before DefaultTreeCellRenderer paints the label and selection. Rows
 * that are not DefaultMutableTreeNodes, or whose user object is not TreeData, get default
 * rendering. For an expandable TreeData, a collapsed row is coloured by its major and minor
 * counts, and a positive critical count swaps the closed icon for EquipTree's warning icon. Each
 * of these branches runs only while the shared TreeData.mirrored flag is clear; with it set, a
 * node row is returned without being configured. All settings live on the one renderer instance
 * and stay until a later call overwrites them.
 */
package com.ixravik.gui.customComponents.swing.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class CustomTreeCellRenderer extends DefaultTreeCellRenderer
{
    public CustomTreeCellRenderer() {}

    public Component getTreeCellRendererComponent(JTree tree,Object value,boolean sel,boolean expanded,boolean leaf,int row,boolean hasFocus)
    {
        // Snapshot of the static flag shared through TreeData; every later branch tests this copy,
        // not the field.
        boolean mirrored = TreeData.mirrored;
        if(!mirrored && !(value instanceof DefaultMutableTreeNode))
        {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            return this;
        }
        DefaultMutableTreeNode defaultmutabletreenode = (DefaultMutableTreeNode)value;
        if(mirrored)
            return this;
        if(!mirrored && (defaultmutabletreenode.getUserObject() instanceof TreeData))
        {
            TreeData treedata = (TreeData)defaultmutabletreenode.getUserObject();
            // Non-selectable entries blend into the tree's background and selectable ones use
            // their own colour. Because this runs for every TreeData row, colours picked by the
            // count checks below never carry over to the next row.
            if(!mirrored)
                if(!treedata.selectable)
                    setBackgroundNonSelectionColor(tree.getBackground());
                else
                    setBackgroundNonSelectionColor(treedata.getBackgroundColor());
            if(mirrored)
                setBackgroundNonSelectionColor(tree.getBackground());
            boolean flag = treedata.isExpandable();
            if(!mirrored)
                if(flag)
                {
                    // A childless expandable entry takes the entry's own leaf icon, which the
                    // superclass uses when the row is drawn as a leaf.
                    int i = defaultmutabletreenode.getChildCount();
                    if(!mirrored)
                        if(i == 0)
                            setLeafIcon(treedata.getLeafIcon());
                    flag = treedata.isExpandable();
                } else
                {
                    flag = treedata.isExpandable();
                }
            if(flag)
            {
                // Open and closed icons are reset for every expandable row, so a warning icon
                // chosen for one collapsed row does not stick to the next.
                setClosedIcon(treedata.getClosedIcon());
                setOpenIcon(treedata.getOpenIcon());
                TreePath treepath = new TreePath(defaultmutabletreenode.getPath());
                int k = treedata.getMajorCount();
                // a collapsed node is coloured by its major and minor counts; the first match wins
                coloring:
                {
                    // Order of tests: majors without minors gives warnColor, minors without majors
                    // gives okColor, both gives errorColor, neither gives the tree background. For
                    // example, collapsed with major 2 and minor 0 gives warnColor, and major 1
                    // with minor 1 gives errorColor. An expanded row, or negative counts, keeps
                    // the background set above.
                    if(!mirrored)
                        if(k > 0)
                        {
                            // k is reused as a 0/1 collapsed flag, then reloaded with the major
                            // count before the next test.
                            k = tree.isCollapsed(treepath) ? 1 : 0;
                            if(!mirrored)
                                if(k != 0)
                                {
                                    k = treedata.getMinorCount();
                                    if(!mirrored)
                                        if(k == 0)
                                        {
                                            setBackgroundNonSelectionColor(EquipTree.warnColor);
                                            if(!mirrored)
                                            {
                                                k = tree.isCollapsed(treepath) ? 1 : 0;
                                                break coloring;
                                            }
                                        }
                                    k = treedata.getMajorCount();
                                } else
                                {
                                    k = treedata.getMajorCount();
                                }
                        } else
                        {
                            k = treedata.getMajorCount();
                        }
                    // Reached with k holding the major count again whenever the earlier test did
                    // not match.
                    if(!mirrored)
                        if(k == 0)
                        {
                            k = tree.isCollapsed(treepath) ? 1 : 0;
                            if(!mirrored)
                                if(k != 0)
                                {
                                    k = treedata.getMinorCount();
                                    if(!mirrored)
                                        if(k > 0)
                                        {
                                            setBackgroundNonSelectionColor(EquipTree.okColor);
                                            if(!mirrored)
                                            {
                                                k = tree.isCollapsed(treepath) ? 1 : 0;
                                                break coloring;
                                            }
                                        }
                                    k = treedata.getMajorCount();
                                } else
                                {
                                    k = treedata.getMajorCount();
                                }
                        } else
                        {
                            k = treedata.getMajorCount();
                        }
                    if(!mirrored)
                        if(k > 0)
                        {
                            k = tree.isCollapsed(treepath) ? 1 : 0;
                            if(!mirrored)
                                if(k != 0)
                                {
                                    k = treedata.getMinorCount();
                                    if(!mirrored)
                                        if(k > 0)
                                        {
                                            setBackgroundNonSelectionColor(EquipTree.errorColor);
                                            if(!mirrored)
                                            {
                                                k = tree.isCollapsed(treepath) ? 1 : 0;
                                                break coloring;
                                            }
                                        }
                                    k = treedata.getMajorCount();
                                } else
                                {
                                    k = treedata.getMajorCount();
                                }
                        } else
                        {
                            k = treedata.getMajorCount();
                        }
                    // This last case only restores the tree background. After the block, every
                    // path leaves k at 1 for a collapsed row and 0 for an expanded one.
                    if(!mirrored)
                        if(k == 0)
                        {
                            k = tree.isCollapsed(treepath) ? 1 : 0;
                            if(!mirrored)
                                if(k != 0)
                                {
                                    k = treedata.getMinorCount();
                                    if(!mirrored)
                                        if(k == 0)
                                            setBackgroundNonSelectionColor(tree.getBackground());
                                    k = tree.isCollapsed(treepath) ? 1 : 0;
                                } else
                                {
                                    k = tree.isCollapsed(treepath) ? 1 : 0;
                                }
                        } else
                        {
                            k = tree.isCollapsed(treepath) ? 1 : 0;
                        }
                }
                // Uses that collapsed flag: a collapsed row with any critical entries replaces the
                // closed icon set above with EquipTree.warningIcon.
                if(!mirrored && k != 0)
                {
                    k = treedata.getCriticalCount();
                    if(k > 0)
                        setClosedIcon(EquipTree.warningIcon);
                }
                if(mirrored)
                {
                    setLeafIcon(treedata.getLeafIcon());
                    setToolTipText(treedata.getTooltip());
                }
            } else
            {
                // The tooltip is set only on this non-expandable path.
                setLeafIcon(treedata.getLeafIcon());
                setToolTipText(treedata.getTooltip());
            }
        }
        // Must come last: the superclass reads the icons and colours set above and applies the
        // node's text and selection state.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        return this;
    }
}
