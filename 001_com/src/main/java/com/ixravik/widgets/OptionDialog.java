/*
 * Extends MessageDialog with a second action button and a result code. confirm() and cancel()
 * record RESULT_OK2 or RESULT_CANCEL2 before hiding and disposing the dialog, so getResult()
 * reports the outcome after the modal dialog closes. addComponent lets a caller place an extra
 * component in the centre, which moves the message label to the north.
 */
package com.ixravik.widgets;

import com.ixravik.i18n.Messages;
import java.awt.Button;
import java.awt.Component;
import java.awt.Insets;

public class OptionDialog extends MessageDialog {
    public static final int RESULT_CANCEL2 = 0;
    public static final int RESULT_OK2 = 1;
    public Button actionButton = null;
    /**
     * Starts as cancel, so a dialog that closes without confirm() being called reports
     * RESULT_CANCEL2.
     */
    private int result = RESULT_CANCEL2;
    private Insets insets = null;

    public Insets getInsets() {
        // In mode 0 the 5-pixel insets are created once on first call and the same object is
        // returned afterwards.
        if (BufferedCanvas.mode == 0) {
            if (insets == null) {
                insets = new Insets(5, 5, 5, 5);
            }
            return insets;
        }
        return insets;
    }

    protected void cancel() {
        result = RESULT_CANCEL2;
        setVisible(false);
        dispose();
    }

    protected void confirm() {
        result = RESULT_OK2;
        setVisible(false);
        dispose();
    }

    public OptionDialog() {
        this(null);
    }

    /**
     * The argument goes to MessageDialog(String), so it becomes the message label text rather than
     * a window title.
     */
    public OptionDialog(String title) {
        super(title);
        actionButton = new Button(
                Messages.lookup(
                        unscramble("") //$NON-NLS-1$
                ));
        // The action button joins the button that MessageDialog already placed in the same
        // flow-layout panel.
        buttonPanel.add(actionButton);
        actionButton.addActionListener(new HostActionListener(this));
    }

    /**
     * Adding the component at CENTER displaces the message label from that BorderLayout region, so
     * the label is re-added at NORTH and validate and doLayout then position both.
     */
    public void addComponent(Component component) {
        add(
                java.awt.BorderLayout.CENTER
                , component);
        add(
                java.awt.BorderLayout.NORTH
                , messageLabel);
        validate();
        // forces layout to update
        doLayout();
    }

    public static void main(final String[] v) {
        final OptionDialog optionDialog = new OptionDialog();
        optionDialog.setMessage(
                unscramble("") //$NON-NLS-1$
        );
        optionDialog.show();
        optionDialog.addComponent(
                new Button(
                        unscramble("") //$NON-NLS-1$
                ));
    }

    /**
     * Holds the last recorded outcome, which is meaningful once the modal dialog has closed.
     */
    public int getResult() {
        return result;
    }

    /**
     * Restores a string scrambled with a five-character XOR key.
     */
	private static String unscramble(String string) {
		// Each character is XORed with one of five keys picked by its index mod 5, so applying the
		// method twice returns the input.
		final char[] buffer = string.toCharArray();
        int i = 0;
        while (i < buffer.length) {
            char shortx = buffer[i];
            switch(i % 5) {
                    case 0 : shortx ^= 21;
                    break;
                    case 1 : shortx ^= 23;
                    break;
                    case 2 : shortx ^= 77;
                    break;
                    case 3 : shortx ^= 92;
                    break;
                    default : shortx ^= 75;
            }
            buffer[i] = shortx;
            i++;
        }
        return new String(buffer);
	}
}
