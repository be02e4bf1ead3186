package com.ixravik.i18n;

import static org.junit.Assert.assertEquals;

import com.ixravik.i18.GetString;

import org.junit.Test;

public class MessagesTest {

    /** A key without a text gives the key itself back. */
    @Test
    public void missingKeyFallsBackToKey() {
        assertEquals("no.such.key", Messages.lookup("no.such.key"));
        assertEquals("no.such.key", GetString.getString("no.such.key"));
    }
}
