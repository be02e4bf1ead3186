package com.ixravik.widgets;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Frame;

/**
 * Event carrying a title, a component and an optional frame for a window.
 */
public class WindowRequestEvent extends AWTEvent {

    // Member Variables

    private String title = null;
    private Component component = null;
    private Frame frame = null;

    public WindowRequestEvent(Object source, String title, Component component) {
        this(source, title, component, null);
    }

    public WindowRequestEvent(Object source, String title, Component component
            , Frame frame) {
        super(source, 2000);
        this.title = title;
        this.component = component;
        this.frame = frame;
    }

    // Accessor Methods

    public String getTitle() { return this.title; }
    public Frame getFrame() { return this.frame; }
    public Component getComponent() { return this.component; }
}
