/*
 * Wraps one component in an AWT frame sized from the component's own size, and keeps the owning
 * TabPanel, title and component in fields. If the content is null, reading its size throws, and
 * the constructor shows an error dialog through Logger instead of sizing the frame.
 */
package com.ixravik.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import com.ixravik.base.Logger;

/**
 * Frame that shows a single component under a title.
 */
class  ComponentFrame extends Frame {

    private final TabPanel parent;
    String title = null;
    Component content = null;

    ComponentFrame(TabPanel parent, String title, Component content) {
        this.parent = parent;
        setLayout(new BorderLayout());
        try {
            this.title = title;
            this.content = content;
            Dimension originalSize = content.getSize();
            add(BorderLayout.CENTER,
                    content);
            // Makes the frame 8 pixels wider and 25 taller than the content, so a 200x100
            // component gives a 208x125 frame.
            setSize(originalSize.width + 8, originalSize.height + 25);
            setTitle(title);
        } catch (NullPointerException nope) {
            Logger.showErrorDialog(false,
                    decode(""));
        }
    }
    private static String decode(String encrypted)
    {
        char[] buffer = encrypted.toCharArray();
        int bufferSize = buffer.length;
        boolean check = true;

        for (int i = 0; ; )
        {
            if (check)
            {
                if (i >= bufferSize) return new String(buffer);
                check = false;
                continue;
            }
            buffer[i] ^= (i % 5 == 0) ? 96 : ((i % 5 == 1) ? 108 : ((i % 5 == 2) ? 107 : ((i % 5 == 3) ? 59 : 33)));
            ++i;
            check = true;
        }
    }


}
