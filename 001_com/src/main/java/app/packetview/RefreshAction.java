package app.packetview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The refresh action refreshes the packet table, updates the packet
 * count label and repaints the window.
 */
class RefreshAction implements ActionListener {
  private final MainWindow owner;

  // Constructor
  RefreshAction(MainWindow p) {
    owner = p;
  }

  /**
   * Carry out the refresh action.
   *     public void actionPerformed(ActionEvent)
   */
  public void actionPerformed(ActionEvent e) {
    owner.tablePanel.refresh();
    owner.countLabel.setText(decode("") + owner.session.getPackets().size() + decode(""));
    owner.repaint();
  }

    /******************************
     * decode() - XORs each character with a repeating five-character key
     *****************************/
 private static String decode(String s) {
     char chars[] = s.toCharArray();
     int length = chars.length;
     int k = 0;
     while (k < length) {
       switch (k % 5) {
       case 0:
	 chars[k] = (char) (chars[k] ^ 0x7c);
	 break;

       case 1:
	 chars[k] = (char) (chars[k] ^ 0x32);
	 break;

       case 2:
	 chars[k] = (char) (chars[k] ^ 0x2d);
	 break;

       case 3:
	 chars[k] = (char) (chars[k] ^ 0x4f);
	 break;

       default:
	 chars[k] = (char) (chars[k] ^ 0x70);
       }
       k++;
     }
     return new String(chars);
   }
}
