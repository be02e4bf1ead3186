/*
 * Ends the JVM with status 0 as soon as a watched window starts closing.
 */
package app.sorting.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloser extends WindowAdapter {

    public void windowClosing (WindowEvent event) {
        System.exit(0);
    }
}
