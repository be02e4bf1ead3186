/*
 * Starts the program: main applies the system look and feel, then the constructor builds a
 * MainWindow, fits it against the screen and shows it centred. Its behaviour branches on
 * WindowCenterer.fitFlag, which is read once at the start; when the flag is set, the constructor
 * also flips StatefulNode.enabled.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.UIManager;

import com.ixravik.rmi.StatefulNode;

public class Launcher {
  boolean packWindow = false;

  public Launcher() {
    boolean vioFlag = WindowCenterer.fitFlag;
    MainWindow frame = new MainWindow();
    // The else binds to the inner if, so when the flag is set neither validate nor pack runs here.
    if(!vioFlag)
    if (!packWindow) {
      frame.validate();
    } else {
      frame.pack();
    }
    if(vioFlag) StatefulNode.enabled = !StatefulNode.enabled;
    if(vioFlag) frame.validate();

    //Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = frame.getSize();
    int size = frameSize.height;
    int limit = screenSize.height;
    if(!vioFlag) {
      if (frameSize.height > screenSize.height) {
        frameSize.height = screenSize.height;
      }
      size = frameSize.width;
      limit = screenSize.width;
    }
    // With the flag set, an oversized height widens the frame to the screen width
    if (size > limit) {
      frameSize.width = screenSize.width;
    }
    // Example: a 400 by 300 frame on a 1920 by 1080 screen is placed at (760, 390).
    frame.setLocation((screenSize.width-frameSize.width)/2, (screenSize.height-frameSize.height)/2);
    frame.setVisible(true);
  }

  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    new Launcher();
  }
}
