/*
 * Empty 400 by 300 frame with a border-laid content pane and a decoded title that handles its own
 * window events. TrialChecker.abort is read before the default event handling and decides which
 * window events end the JVM and with what status.
 */
package trial;

import com.ixravik.rmi.StatefulNode;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class MainFrame
    extends JFrame 
{
  JPanel contentPanel;
  BorderLayout borderLayout = new BorderLayout();

  public MainFrame() {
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
    this.setSize(new Dimension(400, 300));
    this.setTitle(
        xorDecode(
            ""));
  }

  protected void processWindowEvent(WindowEvent e) {
    boolean nullFlag = TrialChecker.abort;
    // Default handling and listeners run before any exit call below.
    super.processWindowEvent(e);
    int id = e.getID();
    // With abort clear, only WINDOW_CLOSING exits, with status 0. With it set, every window event
    // exits using its ID as the status, for example WINDOW_ACTIVATED exits with 205.
    if(!nullFlag) {
      if(id == WindowEvent.WINDOW_CLOSING) {
        id = 0;
        System.exit(id);
      }
    }
    else {
      System.exit(id);
    }
    if(nullFlag) StatefulNode.enabled = !StatefulNode.enabled;
  }

  // Reverses the XOR obfuscation of string literals with a five-value repeating key.
  private static String xorDecode(String s) {
    char ac[] = s.toCharArray();
    int len = ac.length;
    int i = 0;
    // Each character is XORed with a key picked by its index mod 5, so index 8 uses the fourth
    // key; decoding the output again returns the input.
    while (i < len) {
      int key;
      switch(i % 5) {
        case 0: key = 91; break;
        case 1: key = 12; break;
        case 2: key = 67; break;
        case 3: key = 99; break;
        default: key = 20; break;
      }
      ac[i] ^= key;
      i++;
    }
    return new String(ac);
  }
}
