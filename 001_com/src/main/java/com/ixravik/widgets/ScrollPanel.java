/*
 * Places a component in a null-layout viewport panel, wraps that in a clip panel and a raised,
 * shadowed LabeledBorderPanel, and fills the center of this panel with the result. One
 * ScrollSyncListener, built with this panel, is registered for component events on both the
 * content and this panel and for adjustment events on both scrollbars. doLayout runs BorderLayout
 * and then can stretch the content to the viewport's width or height.
 */
package com.ixravik.widgets;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.SystemColor;

public class ScrollPanel extends Panel {

    public static final int SCROLL_NONE = 0;
    public static final int SCROLL_HORIZONTAL = 1;
    public static final int SCROLL_VERTICAL = 2;

    Component content = null;

    Scrollbar verticalBar = null;
    Scrollbar horizontalBar = null;

    Panel viewport = null;
    Panel clipPanel = null;

    /**
     * Starts at (0, 0); nothing in this class assigns it after construction.
     */
    Point viewPosition = null;

    private boolean fillWidth = false;
    private boolean fillHeight = false;

    boolean horizontalVisible = false;
    boolean verticalVisible = false;
    
    public ScrollPanel(Component content) {
        super();

        setLayout(new BorderLayout());

        viewPosition = new Point(0, 0);

        this.content = content;

        // The same listener instance receives content resizes, this panel's component events and
        // both scrollbars' adjustments.
        ScrollSyncListener listener = new ScrollSyncListener(this);
        content.addComponentListener(listener);
        addComponentListener(listener);
        
        verticalBar = new Scrollbar();
        verticalBar.setBackground(new Color(218, 218, 216));
        verticalBar.addAdjustmentListener(listener);

        horizontalBar = new Scrollbar(Scrollbar.HORIZONTAL);
        horizontalBar.setBackground(new Color(218, 218, 216));
        horizontalBar.addAdjustmentListener(listener);

        viewport = new Panel();
        // With no layout manager the viewport never resizes or moves the content; only explicit
        // bounds calls such as those in doLayout do.
        viewport.setLayout(null);

        viewport.add(content);

        clipPanel = new Panel();
        clipPanel.setLayout(new BorderLayout());

        clipPanel.add(BorderLayout.CENTER, viewport);

        // Padding 1 and margin 2 give a two-pixel raised frame with one pixel of space around the
        // clip panel.
        LabeledBorderPanel viewportBorder = new LabeledBorderPanel(clipPanel, LabeledBorderPanel.STYLE_RAISED);
        viewportBorder.setShadowed(true);
        viewportBorder.setPadding(1);
        viewportBorder.setMargin(2);
        
        add(BorderLayout.CENTER, viewportBorder);
    }

    public void setHorizontalVisible(boolean visible) {
    }
    
    public static void main(String args[]) {
        
        Button test = new Button(decode(""));
        
        test.setSize(400, 400);
       
        Frame panel = new PaddedFrame();
        panel.setBackground(SystemColor.control);
        panel.setSize(300, 300);
                
        ScrollPanel pan = new ScrollPanel(test);

        panel.add(BorderLayout.CENTER, pan);

        panel.setVisible(true);
    }

    /**
     * Re-runs layout at once so the stretch applies immediately.
     */
    public void setFillWidth(boolean flag) {
        fillWidth = flag;        
        doLayout();
    }
    
    public void setVerticalVisible(boolean visible) {
    }
    
    public void setFillHeight(boolean flag) {
        fillHeight = flag;
        doLayout();
    }

    /**
     * super.doLayout must run first so the viewport has its new size before the content is matched
     * to it; with fillWidth and a 280 by 260 viewport, content of 400 by 400 becomes 280 by 400 at
     * x 0, keeping its y.
     */
    public void doLayout() {
        super.doLayout();

        if (fillWidth) {
            Dimension size = viewport.getSize();
            
            content.setSize(size.width, content.getSize().height);
            content.setLocation(0, content.getLocation().y);
        }

        if (fillHeight) {
            Dimension size = viewport.getSize();

            content.setSize(content.getSize().width, size.height);
            content.setLocation(content.getLocation().x, 0);
        }
    }

    // Reverses the XOR masking applied to string literals.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            // Same scheme as the other decode helpers, with its own five-key cycle.
            switch (i % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

}
