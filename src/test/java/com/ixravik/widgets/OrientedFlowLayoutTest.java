package com.ixravik.widgets;

import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Panel;

import org.junit.Test;

/** The layout of the message dialogs' text: each row is placed by the alignment, centered by default. */
public class OrientedFlowLayoutTest {

    @Test
    public void rowIsPlacedByAlignment() {
        OrientedFlowLayout layout = new OrientedFlowLayout();
        Panel panel = new Panel(layout);
        Canvas box = new Canvas();
        box.setPreferredSize(new Dimension(30, 10));
        panel.add(box);
        panel.setSize(200, 50);
        panel.doLayout();
        assertEquals(85, box.getX());
        layout.setAlignment(OrientedFlowLayout.RIGHT);
        panel.doLayout();
        assertEquals(165, box.getX());
    }
}
