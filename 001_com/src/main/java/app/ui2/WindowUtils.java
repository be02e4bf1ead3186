/*
 * Gathers window helpers: centring a window on screen and showing a modal error message. The
 * message dialog's title comes from this class's XOR decrypt routine.
 */
package app.ui2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JOptionPane;

class WindowUtils {

	static void centerWindow(Window window) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The preferred size is used, so call this after pack. For example, a 1920-wide screen and
		// an 800-wide window give x = 560, and a window larger than the screen gets a negative
		// position.
		Dimension frameSize = window.getPreferredSize();
		int x = (int)((screenSize.getWidth() - frameSize.getWidth()) / 2);
		int y = (int)((screenSize.getHeight() - frameSize.getHeight()) / 2);
		window.setLocation(x, y);
	}

	static void showErrorMessage(Component parent, String message) {
		JOptionPane.showMessageDialog(parent,
			message, decrypt(""), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Rotating five-key XOR with this class's own keys; character i uses the key for i % 5, and
	 * applying it twice restores the input.
	 */
	private static String decrypt(String text) {
		char[] chars = text.toCharArray();
		int i = 0;
		// XOR each character with a rotating five-value key
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 79;
					break;
				case 1:
					key = 47;
					break;
				case 2:
					key = 73;
					break;
				case 3:
					key = 127;
					break;
				default:
					key = 46;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
