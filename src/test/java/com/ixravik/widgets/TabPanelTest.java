/*
 * Checks TabPanel's tear-off and docking while Recorder logs each StateListener callback. A meta
 * right-click on a tab header moves that tab's component into a ComponentFrame and disables the
 * tab. Closing that window docks the tab back. Events are dispatched inside
 * EventQueue.invokeAndWait, so the panel has handled them before the assertions read its state.
 * Two shorter tests check what removeTab does to the selection and to enabled flags.
 */
package com.ixravik.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import org.junit.Test;

/** A tab torn off into its own window with a meta click, and docked back by closing that window. */
public class TabPanelTest {

    /**
     * Logs onSelect as "dock" and onCancel as "tear", the latter with whether the event carries a
     * frame, so the expected string below lists the callbacks in order.
     */
    static class Recorder implements StateListener {
        Vector events = new Vector();

        public void onOpen(WindowRequestEvent e) {
            events.addElement("open " + e.getTitle());
        }

        public void onClose(WindowRequestEvent e) {
            events.addElement("close " + e.getTitle());
        }

        public void onSelect(WindowRequestEvent e) {
            events.addElement("dock " + e.getTitle());
        }

        public void onCancel(WindowRequestEvent e) {
            events.addElement("tear " + e.getTitle() + " " + (e.getFrame() != null));
        }
    }

    @Test
    public void tabTearsOffAndDocksBack() throws Exception {
        final TabPanel tabs = new TabPanel();
        Button one = new Button("one");
        tabs.add("one", one);
        tabs.add("two", new Button("two"));
        Recorder recorder = new Recorder();
        tabs.addListener(recorder);
        Frame frame = new Frame();
        frame.add(tabs);
        frame.setSize(300, 200);
        // The frame is shown first so that getGraphics returns a graphics context for the paint
        // call below.
        frame.setVisible(true);
        try {
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    tabs.paint(tabs.getGraphics()); // lays out the tab ends
                    // The paint call fills tabEnds; the test clicks at half the first end, at y
                    // 10, as a point on tab one's header.
                    int x = tabs.tabEnds[0] / 2;
                    tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                            MouseEvent.BUTTON3_DOWN_MASK | MouseEvent.META_DOWN_MASK, x, 10, 1, true));
                }
            });
            assertTrue(tabs.isDetached("one"));
            assertFalse(tabs.isTabEnabled("one"));
            assertTrue(tabs.isSelected("two"));
            // Once torn off, the button's parent is the tear-off window; the cast fails if the
            // button is still inside the panel.
            final ComponentFrame window = (ComponentFrame) one.getParent();
            assertTrue(window.isVisible());
            assertEquals("one", window.getTitle());

            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    // Sends WINDOW_CLOSING, as the window's close box would, instead of disposing
                    // the window, so the docking comes from the window's own closing handling.
                    window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                }
            });
            assertFalse(tabs.isDetached("one"));
            assertTrue(tabs.isSelected("one"));
            assertSame(tabs, one.getParent());
            assertFalse(window.isDisplayable());
            // Tearing off logs "close one" and "open two" as the selection moves, then "tear one
            // true". Docking logs "close two", "open one", then "dock one".
            assertEquals("[close one, open two, tear one true, close two, open one, dock one]",
                    recorder.events.toString());
        } finally {
            frame.dispose();
        }
    }

    /** Removing the only tab leaves no tab selected, so the next tab added is the selected one. */
    @Test
    public void removingLastTabClearsSelection() {
        TabPanel tabs = new TabPanel();
        tabs.add("one", new Button("one"));
        tabs.removeTab("one");
        tabs.add("two", new Button("two"));
        assertTrue(tabs.isSelected("two"));
    }

    /** Removing a tab leaves the tabs after it with their own enabled state. */
    @Test
    public void removingTabKeepsStateOfLaterTabs() {
        TabPanel tabs = new TabPanel();
        tabs.add("one", new Button("one"));
        tabs.add("two", new Button("two"));
        tabs.setTabEnabled("two", false);
        tabs.removeTab("one");
        assertFalse(tabs.isTabEnabled("two"));
    }
}
