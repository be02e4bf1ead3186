package com.ixravik.chart;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Base of the charts: holds one OptionItem per bar (or slice, or column)
 * whose id is its value, lays out the plot area with title and legend,
 * and reports a click on an item to its ItemListeners.
 */
public class ChartBase extends Canvas implements ItemSelectable {

    /** The package's static flag. */
    public static boolean flag;

    /** Outline of the selected item. */
    static final Color ACTIVE_COLOR = Color.red;

    private static final int MARGIN = 10;

    private static final Color[] palette = new Color[] {
        new Color(132, 130, 255), new Color(132, 32, 99),
        new Color(132, 255, 198), new Color(165, 227, 231),
        new Color(99, 0, 132), new Color(255, 130, 132),
        new Color(0, 130, 198), new Color(198, 195, 255),
        new Color(0, 0, 132), Color.magenta, Color.yellow,
        Color.cyan, new Color(132, 0, 132), new Color(132, 0, 0),
        new Color(0, 130, 132), Color.blue, new Color(0, 207, 255),
        new Color(107, 255, 255), new Color(206, 255, 206), new Color(255, 255, 156)
    };

    /** One item per bar; the id is the value, the name the label. */
    OptionItem[] items = null;

    /** Metrics of the chart font, refreshed on every paint. */
    FontMetrics metrics = null;

    /** Screen areas of the legend rows, for hit testing. */
    Rectangle[] rowBounds = null;

    String title = null;
    boolean titleVisible = false;
    boolean legendVisible = false;
    boolean showGrid = false;
    boolean showValueLabels = false;
    boolean show3D = false;
    boolean hoverable = false;
    boolean needsRedraw = true;

    /** Scale the maximum to the largest value, with a headroom given by the style level. */
    boolean autoBounds = false;
    /** Level (0 to 3) of the automatic bounds or of the exploded slice. */
    int style = 0;
    boolean exploded = false;
    boolean sorted = false;

    OptionItem selected = null;
    Object selectedValue = null;

    private Vector listeners = null;

    public ChartBase(int count) {
        this(count, null);
    }

    public ChartBase(int count, String title) {
        this.title = title;
        listeners = new Vector();
        setFont(new Font(Font.DIALOG, Font.PLAIN, 11));
        metrics = getFontMetrics(getFont());
        setBarCount(count);

        SelectionListener listener = new SelectionListener(this);
        addMouseListener(listener);
        addComponentListener(listener);
    }

    /** Sets the number of items, keeping the items that remain. */
    public void setBarCount(int count) {
        OptionItem[] old = items;
        items = new OptionItem[count];
        for (int i = 0; i < count; i++) {
            items[i] = (old != null && i < old.length) ? old[i] : new OptionItem(i);
        }
        rowBounds = new Rectangle[count];
        needsRedraw = true;
        repaint(1L);
    }

    public int getCategoryCount() {
        return items.length;
    }

    /** Gives the items these values, one item per value. */
    public void setValues(long[] values) {
        if (values.length != items.length) {
            setBarCount(values.length);
        }
        for (int i = 0; i < values.length && i < items.length; i++) {
            items[i].id = values[i];
        }
        changed();
    }

    public void setValue(int index, long value) {
        items[index].id = value;
        changed();
    }

    /** Sets value, label and target object of an item. */
    public void setBar(int index, long value, String label, Object target) {
        items[index].update(value, label, target);
        changed();
    }

    /** Gives the items these labels, one item per label. */
    public void setLabels(String[] labels) {
        if (labels.length != items.length) {
            setBarCount(labels.length);
        }
        for (int i = 0; i < labels.length; i++) {
            items[i].name = labels[i];
        }
        changed();
    }

    public void setCategoryLabel(int index, String label) {
        items[index].name = label;
        changed();
    }

    /** Colors an item; null gives it back the color of its place. */
    public void setBarColorAt(int index, Color color) {
        items[index].setColor(color);
        changed();
    }

    /** Clears value, label, target and selection of every item. */
    public void clear() {
        for (int i = 0; i < items.length; i++) {
            items[i].update(0L, null, null);
            items[i].setActive(false);
        }
        selected = null;
        selectedValue = null;
        changed();
    }

    public long getTotal() {
        long total = 0;
        for (int i = 0; i < items.length; i++) {
            total += items[i].id;
        }
        return total;
    }

    public long getLargestValue() {
        long largest = 0;
        for (int i = 0; i < items.length; i++) {
            largest = Math.max(largest, items[i].id);
        }
        return largest;
    }

    /** Charts with a value scale take the new maximum. */
    public void setMaxValue(long max) {
    }

    public void setTitle(String title) {
        this.title = title;
        repaint(1L);
    }

    public String getTitle() {
        return title;
    }

    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
        repaint(1L);
    }

    public void setLegendVisible(boolean visible) {
        legendVisible = visible;
        needsRedraw = true;
        repaint(1L);
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
        repaint(1L);
    }

    public void setShowValueLabels(boolean show) {
        showValueLabels = show;
        repaint(1L);
    }

    public void setShow3D(boolean show3D) {
        this.show3D = show3D;
        needsRedraw = true;
        repaint(1L);
    }

    public void setAutoBounds(boolean auto) {
        autoBounds = auto;
        changed();
    }

    public void setStyle(int style) {
        this.style = style;
        changed();
    }

    /** Pulls the selected slice out of the pie. */
    public void setExploded(boolean exploded) {
        this.exploded = exploded;
        changed();
    }

    /** Keeps the items in order of their values, the largest first. */
    public void setSorted(boolean sorted) {
        this.sorted = sorted;
        changed();
    }

    // After a change of the items: sort them, fit the scale, repaint.
    private void changed() {
        if (sorted) {
            sortItems();
        }
        if (autoBounds) {
            long largest = getLargestValue();
            setMaxValue(largest + largest * (style + 1) / 4);
        }
        needsRedraw = true;
        repaint(1L);
    }

    // Orders the contents of the items by value, so that each item keeps its place (kind).
    private void sortItems() {
        for (int i = 0; i < items.length; i++) {
            for (int j = i + 1; j < items.length; j++) {
                if (items[j].id > items[i].id) {
                    OptionItem a = items[i];
                    OptionItem b = items[j];
                    long id = a.id;
                    String name = a.name;
                    Object value = a.value;
                    Color color = a.color;
                    boolean active = a.isActive();
                    a.update(b.id, b.name, b.value);
                    a.color = b.color;
                    a.setActive(b.isActive());
                    b.update(id, name, value);
                    b.color = color;
                    b.setActive(active);
                    if (selected == a) {
                        selected = b;
                    } else if (selected == b) {
                        selected = a;
                    }
                }
            }
        }
    }

    /** Color of the item at the given place. */
    protected Color colorAt(int index) {
        if (index < items.length && items[index] != null && items[index].color != null) {
            return items[index].color;
        }
        return palette[index % palette.length];
    }

    /** The area left for plotting after the margins, the title and the legend. */
    protected Rectangle computePlotArea(Dimension size, OptionItem[] entries) {
        Rectangle area = new Rectangle(MARGIN, MARGIN, size.width - 2 * MARGIN, size.height - 2 * MARGIN);
        if (titleVisible && title != null) {
            area.y += metrics.getHeight() + 4;
            area.height -= metrics.getHeight() + 4;
        }
        if (legendVisible && entries != null) {
            int widest = 0;
            for (int i = 0; i < entries.length; i++) {
                if (entries[i] != null && entries[i].name != null) {
                    widest = Math.max(widest, metrics.stringWidth(entries[i].name));
                }
            }
            area.width -= widest + metrics.getHeight() + MARGIN;
        }
        return area;
    }

    protected void drawBackground(Graphics g, Dimension size) {
        g.setColor(getBackground());
        g.fillRect(0, 0, size.width, size.height);
    }

    protected void drawTitle(Graphics g, Dimension size) {
        if (title == null) {
            return;
        }
        g.setColor(getForeground());
        g.drawString(title, size.width / 2 - metrics.stringWidth(title) / 2, MARGIN + metrics.getAscent());
    }

    /** Draws the grid over the plot area of the items. */
    protected void drawGrid(Graphics g, Dimension size) {
        drawGrid(g, computePlotArea(size, items), items);
    }

    /** Draws a frame round the plot area and lines at each quarter of its height. */
    protected void drawGrid(Graphics g, Rectangle plot, OptionItem[] entries) {
        g.setColor(Color.lightGray);
        g.drawRect(plot.x, plot.y, plot.width, plot.height);
        for (int i = 1; i < 4; i++) {
            int y = plot.y + plot.height * i / 4;
            g.drawLine(plot.x, y, plot.x + plot.width, y);
        }
    }

    /** Draws the legend of the items right of their plot area. */
    protected void drawLegend(Graphics g, Dimension size) {
        drawLegend(g, computePlotArea(size, items), items);
    }

    /** Draws one row per entry right of the plot area: its color and its name. */
    protected void drawLegend(Graphics g, Rectangle plot, OptionItem[] entries) {
        int h = metrics.getHeight();
        int x = plot.x + plot.width + MARGIN;
        int y = plot.y;
        for (int i = 0; i < entries.length; i++) {
            if (entries[i] == null) {
                continue;
            }
            String name = (entries[i].name == null) ? "" : entries[i].name;
            g.setColor(colorAt(i));
            g.fillRect(x, y + 2, h - 4, h - 4);
            g.setColor(entries[i].isActive() ? ACTIVE_COLOR : Color.black);
            g.drawRect(x, y + 2, h - 4, h - 4);
            g.setColor(getForeground());
            g.drawString(name, x + h, y + h - metrics.getDescent());
            if (rowBounds != null && i < rowBounds.length) {
                rowBounds[i] = new Rectangle(x, y, h + metrics.stringWidth(name), h);
            }
            y += h;
        }
    }

    /** The item whose legend row holds the point, or null. */
    protected OptionItem itemAt(Point p) {
        for (int i = 0; rowBounds != null && i < rowBounds.length && i < items.length; i++) {
            if (rowBounds[i] != null && rowBounds[i].contains(p)) {
                return items[i];
            }
        }
        return null;
    }

    /** Tells the listeners that an item was selected (1) or deselected (2). */
    void fireEvent(int stateChange, OptionItem item) {
        ItemEvent event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, item, stateChange);
        Vector targets = (Vector) listeners.clone();
        for (int i = 0; i < targets.size(); i++) {
            ((ItemListener) targets.elementAt(i)).itemStateChanged(event);
        }
    }

    public void addItemListener(ItemListener listener) {
        listeners.addElement(listener);
    }

    public void removeItemListener(ItemListener listener) {
        listeners.removeElement(listener);
    }

    public Object[] getSelectedObjects() {
        return (selected == null) ? null : new Object[] { selected };
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        if (getFont() != null) {
            g.setFont(getFont());
        }
        metrics = g.getFontMetrics();
        paintChart(g);
    }

    /** Paints the chart; charts that draw by drawChart leave it so. */
    public void paintChart(Graphics g) {
        drawChart(g);
    }

    public void drawChart(Graphics g) {
    }
}
