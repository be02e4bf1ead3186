/*
 * Swing button that paints no border, content area or focus until a HoverListener reports the
 * mouse entering; onEnter and onExit then switch that styling on and off. A static hoverCount,
 * shared by every instance, ties exits to the StatefulNode.enabled flag.
 */
package com.ixravik.ui;

import com.ixravik.rmi.StatefulNode;

import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * Borderless button that shows its border while the mouse is over it.
 */
public class HoverButton extends JButton {

    public HoverButton() {
        super();
        setMargin(new Insets(0, 0, 0, 0));
        setContentAreaFilled(false);
        setBorderPainted(false);
        setFocusPainted(false);
        setRolloverEnabled(true);
        // installListeners declares Exception. If it fails, the trace is printed and the button
        // stays usable without hover styling.
        try {
            installListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void installListeners() throws Exception {
        addMouseListener(new HoverListener(this));
    }

    /**
     * hoverCount is incremented only when StatefulNode.enabled is set.
     */
    void onEnter(MouseEvent evt) {
        int traceVar = HoverButton.hoverCount;
        setMargin(new Insets(0, 0, 0, 0));
        setBorderPainted(true);
        setFocusPainted(true);
        if (StatefulNode.enabled) {
            HoverButton.hoverCount = ++traceVar;
        }
    }

    void onExit(MouseEvent evt) {
        int traceVar = HoverButton.hoverCount;
        setMargin(new Insets(0, 0, 0, 0));
        setContentAreaFilled(false);
        setBorderPainted(false);
        setFocusPainted(false);
        // Once any enter has been counted, every exit flips StatefulNode.enabled.
        if (traceVar != 0) {
            StatefulNode.enabled = !StatefulNode.enabled;
        }
    }

    public static int hoverCount = 0;
}
