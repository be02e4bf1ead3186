/*
 * Feeds synthetic key presses straight into a NumericField and reads its filtering from whether
 * each event comes back consumed. A field built with a number is checked for dropping letters. A
 * field built from text is checked for passing keys on to its listeners.
 */
package com.ixravik.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import org.junit.Test;

/** The numeric field of the widget demo: digits go in, letters are dropped, the caret keys still move. */
public class NumericFieldTest {

    private static KeyEvent press(NumericField field, int code, char ch) {
        KeyEvent e = new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, ch);
        // Called directly rather than posted to the event queue, so the field has handled the
        // event by the time it is returned.
        field.processKeyEvent(e);
        return e;
    }

    @Test
    public void lettersAreDroppedAndCaretKeysPass() {
        NumericField field = new NumericField(12);
        assertTrue(press(field, KeyEvent.VK_A, 'a').isConsumed());
        assertFalse(press(field, KeyEvent.VK_5, '5').isConsumed());
        // Caret keys carry CHAR_UNDEFINED, so these two cases show that keys with no character are
        // not consumed.
        assertFalse(press(field, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED).isConsumed());
        assertFalse(press(field, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED).isConsumed());
    }

    @Test
    public void textModeHandsKeysToListeners() {
        NumericField field = new NumericField("abc");
        // A one-element array lets the anonymous listener count calls from inside its method.
        final int[] heard = { 0 };
        field.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                heard[0]++;
            }
        });
        press(field, KeyEvent.VK_A, 'a');
        assertEquals(1, heard[0]);
    }
}
