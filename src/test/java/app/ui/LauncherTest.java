/*
 * Starts the application through Launcher.main and checks that the visible MainWindow it opens is
 * centred on the screen, disposing of it afterwards.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import org.junit.Test;

public class LauncherTest {

    /** The start class opens the application window in the middle of the screen. */
    @Test
    public void opensMainWindowCentred() {
        Launcher.main(new String[0]);
        MainWindow window = null;
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof MainWindow && frames[i].isVisible()) {
                window = (MainWindow) frames[i];
            }
        }
        try {
            assertNotNull(window);
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            // Centred means equal margins: on a 1920-pixel screen, an 800-pixel window sits at x
            // 560.
            assertEquals((screen.width - window.getWidth()) / 2, window.getX());
            assertEquals((screen.height - window.getHeight()) / 2, window.getY());
        } finally {
            // The null check keeps a missing window from adding a NullPointerException to the
            // failed assertion.
            if (window != null) {
                window.dispose();
            }
        }
    }
}
