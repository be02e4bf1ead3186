package app.ui.actions;

import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

class EntryDialog extends JDialog {
    private Item[] selectedItems;
    private String choices[];
    private Section config;
    boolean multiSelect;

    static final String PROMPT_TEXT = "";
    static final String HINT_TEXT = "";
    static final String NOTE_TEXT = "";
    static final int MIN_REVISION = 10;
    static final int MAX_REVISION = 600;

    private JLabel profileLabel;
    private JLabel listLabel;
    private JLabel pathLabel;
    private JLabel hintLabel;
    private JLabel flagLabel;
    private JLabel profileNameLabel;
    private JList itemList;
    private JTextField pathField;
    private JTextField hintField;
    private JCheckBox flagBox;
    private JButton okBtn;
    private JButton cancelBtn;

    EntryDialog(final Frame parent, final Section profile, final String[] options) {
        super(parent, decodeString(""), true);
        this.multiSelect = true;
        this.profileLabel = UiHelper.createLabel(decodeString(""));
        this.listLabel = UiHelper.createLabel(decodeString(""));
        this.pathLabel = UiHelper.createLabel(decodeString(""));
        this.hintLabel = UiHelper.createLabel(decodeString(""));
        this.flagLabel = UiHelper.createLabel(decodeString(""));
        this.profileNameLabel = new JLabel();
        this.itemList = new JList();
        this.pathField = UiHelper.createTextField();
        this.hintField = UiHelper.createTextField();
        this.flagBox = new JCheckBox("", true);
        this.okBtn = UiHelper.createButton(decodeString(""));
        this.cancelBtn = UiHelper.createButton(decodeString(""));
        this.config = profile;
        this.choices = options;
        this.buildLayout();
        this.pack();
        this.setVisible(true);
    }

    EntryDialog(final Frame parent, final Section profile, final Item item) {
        super(parent, decodeString(""), true);
        this.multiSelect = false;
        this.profileLabel = UiHelper.createLabel(decodeString(""));
        this.listLabel = UiHelper.createLabel(decodeString(""));
        this.pathLabel = UiHelper.createLabel(decodeString(""));
        this.hintLabel = UiHelper.createLabel(decodeString(""));
        this.flagLabel = UiHelper.createLabel(decodeString(""));
        this.profileNameLabel = new JLabel();
        this.itemList = new JList();
        this.pathField = UiHelper.createTextField();
        this.hintField = UiHelper.createTextField();
        this.flagBox = new JCheckBox("", true);
        this.okBtn = UiHelper.createButton(decodeString(""));
        this.cancelBtn = UiHelper.createButton(decodeString(""));
        this.config = profile;
        this.selectedItems = new Item[] {item};
        this.buildLayout();
        this.pack();
        this.setVisible(true);
    }

    private void buildLayout() {
        final JPanel panel = (JPanel)this.getContentPane();
        final Box box = Box.createVerticalBox();
        box.add(UiHelper.createRow(this.profileLabel, this.profileNameLabel));
        box.add(UiHelper.createRow(this.listLabel, UiHelper.createScrollPane(this.itemList)));
        box.add(UiHelper.createRow(this.pathLabel, this.pathField));
        box.add(UiHelper.createRow(this.hintLabel, this.hintField));
        box.add(UiHelper.createRow(this.flagLabel, this.flagBox));
        box.add(UiHelper.createRow(UiHelper.createLabel(""), this.okBtn, this.cancelBtn));
        this.okBtn.addActionListener(new ToolPanelFirstListener(this));
        this.cancelBtn.addActionListener(new ToolPanelSecondListener(this));
        panel.add(box);
        this.setDefaultCloseOperation(2);
        this.profileNameLabel.setText(this.config.getName());
        if (!RepoBrowserFrame.suppressed && this.multiSelect) {
            this.itemList.setModel(new DefaultComboBoxModel(this.choices));
            this.itemList.setSelectedIndex(0);
            this.hintField.setText(decodeString(""));
            this.flagBox.setSelected(true);
        } else {
            if (!RepoBrowserFrame.suppressed) {
                this.itemList.setModel(new DefaultComboBoxModel(this.config.getItemNames()));
                this.itemList.setSelectedValue(this.selectedItems[0].getName(), true);
                this.itemList.setEnabled(false);
                this.pathField.setText(this.selectedItems[0].getPath());
                this.hintField.setText(this.selectedItems[0].getRevision() + "");
            }
            this.flagBox.setSelected(this.selectedItems[0].isHidden());
        }
        this.okBtn.setMnemonic(79);
        this.cancelBtn.setMnemonic(67);
        this.getRootPane().setDefaultButton(this.okBtn);
        this.setDefaultCloseOperation(2);
        UiHelper.center(this);
    }

    private void closeDialog() {
        this.dispatchEvent(new WindowEvent(this, 201));
    }

    private void save() {
        int revision = 0;
        try {
            revision = Integer.parseInt(this.hintField.getText());
            if (!RepoBrowserFrame.suppressed) {
                if (revision < 10 || revision > 600) {
                    throw new NumberFormatException();
                }
            } else if (revision > 10) {
                throw new NumberFormatException();
            }
        }
        catch (NumberFormatException e1) {
            UiHelper.showWarning(this, decodeString(""));
            return;
        }
        if (!RepoBrowserFrame.suppressed && this.multiSelect) {
            final Object[] selected = this.itemList.getSelectedValues();
            final int length = selected.length;
            if (RepoBrowserFrame.suppressed || length == 0) {
                UiHelper.showWarning(this, decodeString(""));
                return;
            }
            this.selectedItems = new Item[length];
            for (int i = 0; i < length; ++i) {
                (this.selectedItems[i] = new Item()).setName((String)selected[i]);
                this.selectedItems[i].setHidden(this.flagBox.isSelected());
                this.selectedItems[i].setPath(this.pathField.getText());
                this.selectedItems[i].setRevision(revision);
                if (RepoBrowserFrame.suppressed) {
                    break;
                }
            }
            if (!RepoBrowserFrame.suppressed) {
                this.closeDialog();
                return;
            }
        }
        if (!RepoBrowserFrame.suppressed) {
            this.selectedItems[0].setHidden(this.flagBox.isSelected());
            this.selectedItems[0].setPath(this.pathField.getText());
        }
        this.selectedItems[0].setRevision(revision);
        this.closeDialog();
    }

    private void cancel() {
        this.selectedItems = null;
        this.closeDialog();
    }

    Item[] getSelectedItems() {
        return this.selectedItems;
    }

    static void handleOk(final EntryDialog dialog) {
        dialog.save();
    }

    static void handleCancel(final EntryDialog dialog) {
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
                        c ^= 'r';
                        break applyKey;
                    }
                    case 1: {
                        c ^= '\u007f';
                        break applyKey;
                    }
                    case 2: {
                        c ^= '\u000e';
                        break applyKey;
                    }
                    case 3: {
                        c ^= '4';
                        break applyKey;
                    }
                    default: {
                        c ^= '\u000f';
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
