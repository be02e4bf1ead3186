package com.ixravik.guil.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Places each component at the position and size of its XYConstraints.
 */
public class XYLayout implements LayoutManager2, Serializable {
    Hashtable constraints = new Hashtable();

    public void addLayoutComponent(Component component, Object constraint) {
        if (constraint instanceof XYConstraints)
            constraints.put(component, ((XYConstraints) constraint).clone());
    }

    public void addLayoutComponent(String name, Component component) {
    }

    public void removeLayoutComponent(Component component) {
        constraints.remove(component);
    }

    Dimension sizeOf(Component component, XYConstraints c) {
        Dimension d = component.getPreferredSize();
        return new Dimension(c.width > 0 ? c.width : d.width, c.height > 0 ? c.height : d.height);
    }

    XYConstraints constraintsOf(Component component) {
        XYConstraints c = (XYConstraints) constraints.get(component);
        return c != null ? c : new XYConstraints();
    }

    public void layoutContainer(Container target) {
        synchronized (target.getTreeLock()) {
            Insets insets = target.getInsets();
            for (int i = 0; i < target.getComponentCount(); i++) {
                Component component = target.getComponent(i);
                if (!component.isVisible())
                    continue;
                XYConstraints c = constraintsOf(component);
                Dimension d = sizeOf(component, c);
                component.setBounds(insets.left + c.x, insets.top + c.y, d.width, d.height);
            }
        }
    }

    public Dimension preferredLayoutSize(Container target) {
        synchronized (target.getTreeLock()) {
            int width = 0, height = 0;
            for (int i = 0; i < target.getComponentCount(); i++) {
                Component component = target.getComponent(i);
                if (!component.isVisible())
                    continue;
                XYConstraints c = constraintsOf(component);
                Dimension d = sizeOf(component, c);
                width = Math.max(width, c.x + d.width);
                height = Math.max(height, c.y + d.height);
            }
            Insets insets = target.getInsets();
            return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
        }
    }

    public Dimension minimumLayoutSize(Container target) {
        return preferredLayoutSize(target);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
