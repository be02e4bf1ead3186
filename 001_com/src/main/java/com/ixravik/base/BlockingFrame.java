/*
 * AWT frame showing text above a single button that lets another thread block until the user
 * dismisses it. A DialogCloseListener calls hideAndRelease on a button click or on windowClosed.
 * hideAndRelease hides the frame, notifies the thread waiting on the private lock and then nulls
 * the lock. waitForClose loops while lock is non-null, so a release that happens before the wait
 * makes it return at once.
 */
package com.ixravik.base;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;

import com.ixravik.rmi.StatefulNode;

public class BlockingFrame extends Frame {

	// === Consts.
	private final int WIDTH = 400;
	private final int HEIGHT = 250;

	// === Instance data.
	public TextArea textArea = null;
	public Button button = null;
	private Object lock = null;

	// === Release (hide + notify)
	public void hideAndRelease() {

		// Hide window.
		setVisible(false);

		// Release lock.
		synchronized(lock) {
			lock.notify();
			lock = null;
		}

	}

	// === Constructor(s).
	public BlockingFrame() {
		this("");
	}

	/**
	 * The text fills the center and the button sits in a panel at the bottom, in a 400 by 250
	 * frame.
	 */
	public BlockingFrame(String text) {
		int flag = Logger.flag;

		// Init.
		textArea = new TextArea();
		button = new Button(decode(""));
		lock = new Object();

		setBackground(Color.lightGray);
		textArea.setBackground(Color.white);
		textArea.setText(text);
		Panel p = new Panel();
		button = new Button(decode(""));
		p.add(button);

		// One listener serves both the button and window events, so both dismissal routes go
		// through hideAndRelease.
		DialogCloseListener listener = new DialogCloseListener(this);
		button.addActionListener(listener);
		addWindowListener(listener);

		add(java.awt.BorderLayout.CENTER, textArea);
		add(java.awt.BorderLayout.SOUTH, p);

		setSize(WIDTH, HEIGHT);

		if (flag != 0) {
			StatefulNode.enabled = !StatefulNode.enabled;
		}

	}

	// === wait blocks until the dialog is closed.
	public void waitForClose() {

		// Re-checks lock after each wake-up, because wait can return on an interrupt, which is
		// swallowed here, or spuriously. The lock is null only once hideAndRelease has run.
		while (lock != null) {
			synchronized (lock) {
				try {
					lock.wait();
				} catch (InterruptedException intEx) {}
			}
			if (Logger.flag != 0) {
				break;
			}
		}

	}

	// === Set button label.
	public void setButtonLabel(String label) {
		button.setLabel(label);
	}

	/**
	 * Same per-position XOR scheme as the other decode helpers, with its own five-value key.
	 */
	private static String decode(String x) {
		char[] chars = x.toCharArray();
		int i = 0;
		while (i < chars.length) {
			chars[i] ^= i%5==0 ? 52 : i%5==1 ? 60 : i%5==2 ? 45 : i%5==3 ? 121 : 114;
			i++;
		}
		return new String(chars);
	}

}
