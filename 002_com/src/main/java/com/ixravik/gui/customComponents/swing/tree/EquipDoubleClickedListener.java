/*
 * Receives an EquipDoubleClickedEvent through onDoubleClicked; extending EventListener lets
 * standard listener lists hold it.
 */
package com.ixravik.gui.customComponents.swing.tree;

import java.util.EventListener;

public interface EquipDoubleClickedListener extends EventListener
{
    public abstract void onDoubleClicked(EquipDoubleClickedEvent equipdoubleclickedevent);
}
