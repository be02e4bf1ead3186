/*
 * Collects a profile's fields in a modal form and returns them as a fresh Section, either for a
 * new profile or to edit an existing one. Passing a Section prefills the fields from its name,
 * key, title and expanded flag, locks the first field, and picks the other title. Because the
 * dialog is modal and shown from the constructor, the constructor blocks until the dialog closes,
 * after which the caller reads getProfile. OK and Cancel reach save and cancel through the static
 * handlers, and both end by sending a window-closing event.
 */
package app.ui.actions;

import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class ProfileDialog extends JDialog {
    /**
     * Holds the Section given on entry; save replaces it with a new one and cancel clears it, so
     * the caller gets null after a cancel.
     */
    private Section config;

    static final String CAPTION_TEXT = "";
    static final String MESSAGE_TEXT = "";

    private JLabel pathLabel;
    private JLabel nameLabel;
    private JLabel hintLabel;
    private JLabel flagLabel;
    private JTextField pathField;
    private JTextField nameField;
    private JTextField hintField;
    private JCheckBox flagBox;
    private JButton okBtn;
    private JButton cancelBtn;

    ProfileDialog(final Frame parent) {
        // Delegating with null selects create mode, which leaves every field blank.
        this(parent, null);
    }

    ProfileDialog(final Frame parent, final Section config) {
        super(parent, (config == null) ? decodeString("") : decodeString(""), true);
        this.pathLabel = UiHelper.createLabel(decodeString(""));
        this.nameLabel = UiHelper.createLabel(decodeString(""));
        this.hintLabel = UiHelper.createLabel(decodeString(""));
        this.flagLabel = UiHelper.createLabel(decodeString(""));
        this.pathField = UiHelper.createTextField();
        this.nameField = UiHelper.createTextField();
        this.hintField = UiHelper.createTextField();
        this.flagBox = new JCheckBox("", true);
        this.okBtn = UiHelper.createButton(decodeString(""));
        this.cancelBtn = UiHelper.createButton(decodeString(""));
        this.config = config;
        this.buildLayout();
        this.pack();
        this.setVisible(true);
    }

    private void buildLayout() {
        final JPanel panel = (JPanel)this.getContentPane();
        final Box box = Box.createVerticalBox();
        box.add(UiHelper.createRow(this.pathLabel, this.pathField));
        box.add(UiHelper.createRow(this.nameLabel, this.nameField));
        box.add(UiHelper.createRow(this.hintLabel, this.hintField));
        box.add(UiHelper.createRow(this.flagLabel, this.flagBox));
        box.add(UiHelper.createRow(UiHelper.createEmptyLabel(), this.okBtn, this.cancelBtn));
        this.okBtn.addActionListener(new DialogPanelFirstListener(this));
        this.cancelBtn.addActionListener(new DialogPanelSecondListener(this));
        panel.add(box);
        this.setDefaultCloseOperation(2);
        if (!RepoBrowserFrame.suppressed) {
            if (this.config != null) {
                this.pathField.setText(this.config.getName());
                // Disabling keeps the name fixed while editing, since save always takes the name
                // from this field.
                this.pathField.setEnabled(false);
                this.nameField.setText(this.config.getKey());
                this.hintField.setText(this.config.getTitle());
                this.flagBox.setSelected(this.config.isExpanded());
            }
            // Key codes 79 and 67 are 'O' and 'C', giving Alt+O and Alt+C shortcuts; the default
            // button lets Enter trigger OK.
            this.okBtn.setMnemonic(79);
            this.cancelBtn.setMnemonic(67);
            this.getRootPane().setDefaultButton(this.okBtn);
            this.setDefaultCloseOperation(2);
        }
        UiHelper.center(this);
    }

    private void closeDialog() {
        // Event id 201 is WINDOW_CLOSING; with DISPOSE_ON_CLOSE set, this disposes the dialog and
        // lets the constructor's blocking setVisible call return.
        this.dispatchEvent(new WindowEvent(this, 201));
    }

    private void save() {
        // Unless the suppressed flag is set, both the first field and the key field must be
        // non-empty; each failure shows an error and returns, keeping the dialog open for
        // correction.
        String text = this.pathField.getText();
        if (!RepoBrowserFrame.suppressed) {
            if (text.length() == 0) {
                UiHelper.showError(this, decodeString(""));
                return;
            }
            text = this.nameField.getText();
        }
        if (text.length() == 0) {
            UiHelper.showError(this, decodeString(""));
            if (!RepoBrowserFrame.suppressed) {
                return;
            }
        }
        (this.config = new Section()).setName(this.pathField.getText());
        this.config.setKey(this.nameField.getText());
        this.config.setTitle(this.hintField.getText());
        this.config.setExpanded(this.flagBox.isSelected());
        this.closeDialog();
    }

    private void cancel() {
        // Clearing the profile is how the caller tells a cancel from a save; closing from the
        // title bar bypasses this and leaves the passed-in Section in place.
        this.config = null;
        this.closeDialog();
    }

    Section getProfile() {
        return this.config;
    }

    static void handleOk(final ProfileDialog dialog) {
        dialog.save();
    }

    static void handleCancel(final ProfileDialog dialog) {
        dialog.cancel();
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
                        c ^= '=';
                        break applyKey;
                    }
                    case 1: {
                        c ^= 'T';
                        break applyKey;
                    }
                    case 2: {
                        c ^= '~';
                        break applyKey;
                    }
                    case 3: {
                        c ^= '1';
                        break applyKey;
                    }
                    default: {
                        c ^= '\u0072';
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
