/*
 * Main application frame: an empty 400 by 300 window with a border-laid content pane and a decoded
 * title. It enables window events itself and overrides processWindowEvent, so closing the window
 * ends the JVM.
 */
package app.ui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class MainWindow
    extends JFrame 
{
  JPanel contentPanel;
  BorderLayout borderLayout = new BorderLayout();

  public MainWindow() {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
     buildUi();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void buildUi() throws Exception {
    contentPanel = (JPanel) getContentPane();
    contentPanel.setLayout(borderLayout);
    int i = 400;
    this.setSize(new Dimension(i, 300));
    this.setTitle(
        xorDecode(
            ""));
  }

  protected void processWindowEvent(WindowEvent e) {
    // Default handling and registered listeners run first, before any exit below.
    super.processWindowEvent(e);
    int id = e.getID();
    // With WindowCenterer.fitFlag clear, only WINDOW_CLOSING exits, with status 0. With the flag
    // set, any window event exits using its ID as the status, for example WINDOW_OPENED exits with
    // 200.
    if(!WindowCenterer.fitFlag) {
      if(id != WindowEvent.WINDOW_CLOSING) {
        return;
      }
      id = 0;
    }
    System.exit(id);
  }

  // Reverses the XOR obfuscation of string literals with a five-value repeating key.
  private static String xorDecode(String s) {
    char ac[] = s.toCharArray();
    int len = ac.length;
    int i = 0;
    // Each character is XORed with a key picked by its index mod 5, so index 9 uses the fifth key;
    // the result keeps the input's length.
    while (i < len) {
      int key;
      switch(i % 5) {
        case 0: key = 9; break;
        case 1: key = 89; break;
        case 2: key = 22; break;
        case 3: key = 8; break;
        default: key = 8; break;
      }
      ac[i] ^= key;
      i++;
    }
    return new String(ac);
  }
}
