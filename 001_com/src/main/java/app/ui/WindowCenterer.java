/*
 * Places a window centred on the screen and holds the shared fitFlag that Launcher and MainWindow
 * read. center never calls setSize, so the clamped dimensions only affect the computed location
 * and never the window's actual size.
 */
package app.ui;

import com.ixravik.rmi.StatefulNode;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

public class WindowCenterer {

  public static boolean fitFlag = false;

  public static void center(Window window) {
    boolean vioFlag = fitFlag;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = window.getSize();
    int size = frameSize.height;
    int limit = screenSize.height;
    if(!vioFlag) {
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        size = frameSize.width;
        limit = screenSize.width;
    }
    // With the flag set, an oversized height widens the window to the screen width
    if (size > limit) {
        frameSize.width = screenSize.width;
    }
    // Example: a 377 by 200 dialog on a 1920 by 1080 screen lands at (771, 440).
    window.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    // While StatefulNode.enabled is true, each call flips fitFlag, so successive calls alternate
    // between the two branches; otherwise the flag stays as read.
    if(StatefulNode.enabled) fitFlag = vioFlag ? false : true;
  }
}
