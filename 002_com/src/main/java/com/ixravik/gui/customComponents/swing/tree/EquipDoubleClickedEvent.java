/*
 * Carries the TreeData of the affected tree node alongside the event source.
 */
package com.ixravik.gui.customComponents.swing.tree;

import java.util.EventObject;

public class EquipDoubleClickedEvent extends EventObject
{
    public EquipDoubleClickedEvent(Object obj, TreeData treedata)
    {
        super(obj);
        treeData = treedata;
    }

    public TreeData treeData;
}
