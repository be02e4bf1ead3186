package com.ixravik.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The grid as the monitor client builds it: keyed rows, filter row, header sorting, selection. */
public class GridPanelTest {

    private Frame frame;
    private GridPanel grid;

    @Before
    public void setUp() {
        grid = new GridPanel(new String[] { "host", "count" }, 10);
        grid.setSelectionMode(GridPanel.SELECTION_SINGLE);
        grid.setFilterVisible(true);
        grid.setColumnWidth(0, 120);
        grid.setColumnWidth(1, 80);
        grid.setStoredColumnWidth(1, 1); // numeric column
        grid.replaceRow("b", new OptionGroup(new String[] { "beta", "2" }));
        grid.replaceRow("a", new OptionGroup(new String[] { "alpha", "10" }));
        grid.replaceRow("c", new OptionGroup(new String[] { "alder", "1" }));
        frame = new Frame();
        frame.add(grid);
        frame.setSize(300, 250);
        frame.setVisible(true);
        frame.validate();
        onEventThread(new Runnable() {
            public void run() {
                grid.canvas.paint(grid.canvas.getGraphics());
            }
        });
    }

    @After
    public void tearDown() {
        grid.filterRow.setActive(0, false);
        frame.dispose();
    }

    // Events are handed to the component on the event thread, as AWT does.
    private static void onEventThread(Runnable r) {
        if (EventQueue.isDispatchThread()) {
            r.run();
            return;
        }
        try {
            EventQueue.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void mouse(final Component c, final int id, final int x, final int y, final int modifiers) {
        onEventThread(new Runnable() {
            public void run() {
                c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, 1, false));
            }
        });
    }

    private static void key(final Component c, final int code, final char ch) {
        onEventThread(new Runnable() {
            public void run() {
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, ch));
            }
        });
    }

    private String firstColumn() {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < grid.getRowCount(); i++) {
            b.append(grid.getRow(i).getItemText(0)).append(' ');
        }
        return b.toString().trim();
    }

    /** Typing "al*" into the first filter field and Enter keeps the rows starting with "al". */
    @Test
    public void filterRowKeepsMatchingRows() {
        assertEquals(3, grid.getRowCount());
        // one go on the event thread, so that no focus change ends the editing half way
        onEventThread(new Runnable() {
            public void run() {
                mouse(grid.filterRow, MouseEvent.MOUSE_PRESSED, 10, 5, MouseEvent.META_DOWN_MASK);
                key(grid.filterRow, KeyEvent.VK_A, 'a');
                key(grid.filterRow, KeyEvent.VK_L, 'l');
                key(grid.filterRow, KeyEvent.VK_MULTIPLY, '*');
                key(grid.filterRow, KeyEvent.VK_ENTER, '\n');
            }
        });
        assertEquals("alder alpha", firstColumn());

        // the wildcard test is hidden (endsWith("") holds for every filter), so each cell is cut to the
        // filter's length less one and given a '*': a filter without the star matches no row
        grid.write(0, "ALPHA");
        assertEquals(0, grid.getRowCount());
    }

    /** A click on a header sorts by that column (numbers as numbers); a second click reverses. */
    @Test
    public void headerClickSortsByColumn() {
        assertEquals("alder alpha beta", firstColumn());
        mouse(grid.headerPanel, MouseEvent.MOUSE_PRESSED, 150, 5, MouseEvent.BUTTON1_DOWN_MASK);
        mouse(grid.headerPanel, MouseEvent.MOUSE_RELEASED, 150, 5, 0);
        assertEquals("alder beta alpha", firstColumn());
        mouse(grid.headerPanel, MouseEvent.MOUSE_PRESSED, 150, 5, MouseEvent.BUTTON1_DOWN_MASK);
        mouse(grid.headerPanel, MouseEvent.MOUSE_RELEASED, 150, 5, 0);
        assertEquals("alpha beta alder", firstColumn());

        // a new row takes its place in the order
        grid.replaceRow("d", new OptionGroup(new String[] { "delta", "5" }));
        assertEquals("alpha delta beta alder", firstColumn());
    }

    /** A click selects a row and tells the SelectionListener; the Down key moves the selection; a click on another row selects it. */
    @Test
    public void clickAndKeysSelectRows() {
        final Vector events = new Vector();
        grid.addListener(new SelectionListener() {
            public void onSelect(TextStateEvent e) {
                events.addElement(e);
            }
        });
        mouse(grid.canvas, MouseEvent.MOUSE_PRESSED, 20, 3 + grid.rowHeight + 2, MouseEvent.BUTTON1_DOWN_MASK);
        OptionGroup second = grid.getRow(1);
        assertSame(second, grid.getSelectedRow());
        assertTrue(second.isSet());
        TextStateEvent last = (TextStateEvent) events.lastElement();
        assertSame(second, last.getSourceObject());
        assertEquals(1, last.getCaret());

        key(grid.canvas, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        assertSame(grid.getRow(2), grid.getSelectedRow());
        assertEquals(2, grid.indexOfSelected());
        assertSame(grid.getRow(2), ((TextStateEvent) events.lastElement()).getSourceObject());

        // a click on another row soon after the first is a new selection (type 0), not a repeat (type 2)
        mouse(grid.canvas, MouseEvent.MOUSE_PRESSED, 20, 5, MouseEvent.BUTTON1_DOWN_MASK);
        last = (TextStateEvent) events.lastElement();
        assertSame(grid.getRow(0), last.getSourceObject());
        assertEquals(0, last.getStart());
    }
}
