package com.ixravik.chart;

import java.awt.Color;

/**
 * Item with Option Settings.
 *
 */
public class OptionItem {

    /**
     * Default id is 0.
     */
    public long id = 0;

    /**
     * Default item name is null.
     */
    public String name = null;

    /**
     * Marker color, null by default.
     */
    Color color = null;

    /**
     * Default marker color (black).
     */
    private static final Color DEFAULT_COLOR = Color.black;

    /**
     * Default kind value is 0.
     */
    private int kind = 0;

    /**
     * Default value is null.
     */
    Object value = null;

    /**
     * Default active state is false.
     */
    private boolean active = false;

    /**
     * Set values for item.
     */
    public void update(long id, String name, Object value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    /**
     * Print values of item.
     */
    public String toString() {
        return name + " " + id;
    }

    /**
     * Create item with default values.
     */
    public OptionItem(int kind) {
        this(kind, (long) 0L, (String) null, (Object) null);
    }

    /**
     * Create item with given values.
     */
    public OptionItem(int kind, long id, String name, Object value) {
        this.kind = kind;
        update(id, name, value);
    }

    /**
     * Return value.
     */
    public Object getValue() {
        return value;
    }

    /**
     * Return kind.
     */
    public int getKind() {
        return kind;
    }

    /**
     * Return true if item is active.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Set state of item.
     */
    public boolean setActive(boolean active) {
        this.active = active;

        return this.active;
    }

    /**
     * Toggle state of item.
     */
    public boolean toggleActive() {
        boolean flag = active;

        if (!ChartBase.flag) {
            flag = !flag;
        }
        active = flag;

        return active;
    }

    /**
     * Set color of item.
     */
    public void setColor(Color color) {
        this.color = color;
    }
}
