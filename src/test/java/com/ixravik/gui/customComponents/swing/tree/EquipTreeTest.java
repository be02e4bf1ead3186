package com.ixravik.gui.customComponents.swing.tree;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class EquipTreeTest {

    /**
     * EquipTree's icons are read from System.getProperty under a hidden key; the JDK refuses the
     * empty key, so the tree (and with it its double-click event) cannot be built: the stop that
     * README lists under "Stopped by hidden strings".
     */
    @Test
    public void treeStopsAtItsHiddenIconProperty() {
        try {
            new EquipTree();
            fail("EquipTree was built although its icon property key is hidden");
        } catch (ExceptionInInitializerError stopped) {
            assertTrue(stopped.getCause() instanceof IllegalArgumentException);
        }
    }
}
