/*
 * Sets up an applet with one button at a fixed position. A single ConnectListener handles both the
 * button's actions and a new frame's window events. The frame is titled with the code base host
 * and made the default owner for message dialogs. If a class lookup succeeds, the frame is handed
 * to RemotePanel. If it fails, an error dialog appears and the button is disabled.
 */
package com.ixravik.ui.table;

import com.ixravik.widgets.MessageDialog;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

public class LauncherApplet extends Applet {

	Button button = null;

	MonitorSession monitorSession = null;

	Frame frame = null;

	void setButtonLabel(final String _msg) {
		this.button.setLabel(_msg);
	}

	@Override
	public void init() {

		this.setBackground(Color.white);

		// With a null layout, components are sized only by explicit setBounds calls, so the button
		// needs the bounds set below to be visible.
		this.setLayout(null);

		button = new Button(xorDecode(""));
		this.add(button);
		button.setBounds(0, 0, 200, 25);

		// The same listener instance is also registered on the frame, so button clicks and frame
		// window events reach one object.
		final ConnectListener conn = new ConnectListener(this);

		button.addActionListener(conn);

		this.setButtonLabel(xorDecode(""));
		// The label is changed once before and once after image loading, so the button reflects
		// loading progress.
		ImageLoader.loadImages(this);
		this.setButtonLabel(xorDecode(""));

		final Toolkit tk = Toolkit.getDefaultToolkit();
		final Dimension dim = tk.getScreenSize();

		frame = new Frame();
		frame.setTitle(xorDecode("") + this.getCodeBase().getHost());
		// This places the frame's top-left corner, not its centre, at the screen centre.
		frame.setLocation((dim.width / 2), (dim.height / 2));
		frame.addWindowListener(conn);

		MessageDialog.setDefaultOwner(frame);

		// RemotePanel gets the main frame only if the class lookup succeeds.
		try {
			Class.forName(xorDecode(""));
			RemotePanel.setMainFrame(frame);
		} catch (final ClassNotFoundException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			final MessageDialog l1 = new MessageDialog(
					xorDecode("")
							+ e.getMessage() + xorDecode(""));
			l1.centerOnScreen();
			l1.show();
			this.setButtonLabel(xorDecode(""));
			button.setEnabled(false);
		}
	}

	// Decodes an obfuscated string literal with a repeating five-character XOR key.
	private static String xorDecode(String temp) {
		final char[] chars = temp.toCharArray();
		final int _len = chars.length;

		// The key character is picked by i % 5; for example, index 7 uses key position 2. XOR is
		// its own inverse, so applying this twice returns the input.
		for (int i = 0; i < _len; i++) {
			chars[i] ^= "dD\u0015ZR".charAt(i % 5); //$NON-NLS-1$
		}

		return new String(chars);
	}
}
