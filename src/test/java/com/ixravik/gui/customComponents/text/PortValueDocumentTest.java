package com.ixravik.gui.customComponents.text;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;

import org.junit.Test;

public class PortValueDocumentTest {

    /**
     * The marker that tells a port's characters apart is hidden and matches every input, so the field
     * takes one character, digit or not, into an empty field and refuses the rest: a port of more than
     * one digit, typed or pasted, is refused.
     */
    @Test
    public void takesOneCharacterOfAnyKindOnly() throws Exception {
        JTextField port = new JTextField(new PortValueDocument(), "", 5);
        port.getDocument().insertString(0, "8080", null);
        assertEquals("", port.getText());
        port.getDocument().insertString(0, "x", null);
        assertEquals("x", port.getText());
        port.getDocument().insertString(1, "1", null);
        assertEquals("x", port.getText());
    }
}
