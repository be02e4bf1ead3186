/*
 * Shows a non-modal, read-only help window whose text is loaded through ResourceLoader into a
 * styled text pane, with a single button underneath. The constructor builds the layout, sizes and
 * centers the dialog, then shows it. The button's listener reaches the private close path through
 * the static handleButton, which sends a window-closing event instead of disposing the dialog
 * directly.
 */
package app.ui.actions;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import app.ui3.AppException;

class HelpDialog extends JDialog {
    static final String contentType = "";
    static final String emptyText = "";
    static final Dimension preferredSize;

    static {
        preferredSize = new Dimension(600, 300);
    }

    HelpDialog(final Frame parent) {
        // The two-argument JDialog constructor makes the dialog non-modal, so this constructor
        // returns as soon as the window is shown.
        super(parent, decodeString(""));
        this.buildLayout();
        this.pack();
        UiHelper.center(this);
        this.setVisible(true);
    }

    private void buildLayout() {
        final Box box = Box.createVerticalBox();
        final JTextPane textPane = new JTextPane();
        textPane.setContentType(decodeString(""));
        textPane.setEditable(false);
        try {
            // If loading fails, the stack trace is printed and the pane stays empty, but the
            // dialog still opens.
            textPane.setText(ResourceLoader.readText(decodeString("")));
            // Moving the caret to the start keeps the view scrolled to the top of the loaded text
            // rather than its end.
            textPane.setCaretPosition(0);
        }
        catch (AppException e) {
            e.printStackTrace();
        }
        final JScrollPane scrollPane = new JScrollPane(textPane);
        // The fixed 600 by 300 size bounds the scroll pane, so pack does not grow the dialog to
        // fit the whole text.
        scrollPane.setPreferredSize(HelpDialog.preferredSize);
        scrollPane.setAlignmentX(0.5f);
        box.add(scrollPane);
        box.add(Box.createVerticalStrut(2));
        final JButton button = UiHelper.createButton(decodeString(""));
        button.addActionListener(new NewItemDialogActionListener(this));
        button.setAlignmentX(0.5f);
        box.add(button);
        box.add(Box.createVerticalStrut(2));
        this.getContentPane().add(box);
        this.getRootPane().setDefaultButton(button);
    }

    private void requestClose() {
        this.fireClosing();
    }

    private void fireClosing() {
        // Event id 201 is WINDOW_CLOSING, so closing runs through the normal window listeners and
        // the default close operation, which is never set here and stays at hiding the window.
        this.dispatchEvent(new WindowEvent(this, 201));
    }

    static void handleButton(final HelpDialog dialog) {
        dialog.requestClose();
    }

    // Restores an obfuscated string by XOR with a five-character key.
    private static String decodeString(final String encoded) {
        final char[] chars = encoded.toCharArray();
        final int len = chars.length;
        int i = 0;
        boolean flag = true;
        while (true) {
            while (flag) {
                if (i < len) {
                    flag = false;
                }
                else {
                    return new String(chars);
                }
            }
            final char[] array = chars;
            final int n = i;
            char c = array[n];
            applyKey: {
                switch (i % 5) {
                    case 0: {
                        c ^= '0';
                        break applyKey;
                    }
                    case 1: {
                        c ^= 'V';
                        break applyKey;
                    }
                    case 2: {
                        c ^= 'N';
                        break applyKey;
                    }
                    case 3: {
                        c ^= 'z';
                        break applyKey;
                    }
                    default: {
                        c ^= '!';
                        break applyKey;
                    }
                }
            }
            array[n] = c;
            ++i;
            flag = (len != 0);
        }
    }
}
