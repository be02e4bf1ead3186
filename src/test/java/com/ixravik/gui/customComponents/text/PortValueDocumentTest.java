package com.ixravik.gui.customComponents.text;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;

import org.junit.Test;

public class PortValueDocumentTest {

    /** A port field refuses a name typed in place of the port number. */
    @Test
    public void nonNumericPortIsRefused() throws Exception {
        JTextField port = new JTextField(new PortValueDocument(), "", 5);
        port.getDocument().insertString(0, "snmp", null);
        assertEquals("", port.getText());
    }
}
