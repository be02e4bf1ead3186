package app.packetview;

import javax.swing.JOptionPane;

import net.sourceforge.jpcap.capture.CaptureDeviceLookupException;
import net.sourceforge.jpcap.capture.CaptureDeviceOpenException;
import net.sourceforge.jpcap.capture.PacketCapture;

/**
 * Makes the packet capture of a window: for a live capture the device the
 * user chooses, opened; for a file an unopened capture (the session opens the file).
 */
public class CaptureFactory {

  /**
   * Returns the capture, or null when no device is chosen or it cannot be opened.
   *     public static PacketCapture create(MainWindow)
   */
  public static PacketCapture create(MainWindow view) {
    PacketCapture capture = new PacketCapture();
    if (view.offline)
      return capture;

    String devices[];
    try {
      devices = PacketCapture.lookupDevices();
    } catch (CaptureDeviceLookupException e) {
      JOptionPane.showMessageDialog(view, e.getMessage());
      return null;
    }
    // each entry is the device name and its description, separated by a newline
    String names[] = new String[devices.length];
    for (int i = 0; i < devices.length; i++)
      names[i] = devices[i].substring(0, devices[i].indexOf('\n'));

    Object choice = JOptionPane.showInputDialog(view, "Device", "Capture",
      JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
    if (choice == null)
      return null;
    try {
      capture.open((String) choice, true);
    } catch (CaptureDeviceOpenException e) {
      JOptionPane.showMessageDialog(view, e.getMessage());
      return null;
    }
    return capture;
  }
}
