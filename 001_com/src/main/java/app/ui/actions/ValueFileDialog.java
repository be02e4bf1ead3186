package app.ui.actions;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class ValueFileDialog
extends JDialog {
    private static final String dataFile;
    private String value;
    private static final String titleText = "";
    private static final String promptText = "";
    private JLabel promptLabel;
    private JTextField valueField;
    private JButton okBtn;
    private JButton cancelBtn;

    static {
        dataFile = System.getProperty(decodeString("")) + System.getProperty(decodeString("")) + decodeString("");
    }

    ValueFileDialog(final Frame parent) {
        super(parent, decodeString(""), true);
        this.promptLabel = UiHelper.createLabel(decodeString(""));
        this.valueField = UiHelper.createTextField();
        this.okBtn = UiHelper.createButton(decodeString(""));
        this.cancelBtn = UiHelper.createButton(decodeString(""));
        this.buildLayout();
        this.pack();
        this.setVisible(true);
    }

    private void buildLayout() {
        final boolean suppressed = RepoBrowserFrame.suppressed;
        final JPanel panel = (JPanel)this.getContentPane();
        final Box box = Box.createVerticalBox();
        box.add(UiHelper.createRow(this.promptLabel, this.valueField));
        box.add(UiHelper.createRow(UiHelper.createEmptyLabel(), this.okBtn, this.cancelBtn));
        panel.add(box);
        final ContentIndex instance = ContentIndex.getInstance();
        final String url = instance.getUrl();
        if (suppressed || url != null) {
            this.valueField.setText(url);
        }
        else {
            String value = this.loadFromFile();
            final JTextField value_Field = this.valueField;
            if (value == null) {
                value = decodeString("");
            }
            value_Field.setText(value);
        }
        this.valueField.selectAll();
        this.okBtn.addActionListener(new OptionsDialogAListener(this));
        this.cancelBtn.addActionListener(new OptionsDialogBListener(this));
        this.okBtn.setMnemonic('O');
        this.cancelBtn.setMnemonic('C');
        this.getRootPane().setDefaultButton(this.okBtn);
        this.setDefaultCloseOperation(2);
        UiHelper.center(this);
    }

    String getValue() {
        return this.value;
    }

    private void confirm() {
        final boolean suppressed = RepoBrowserFrame.suppressed;
        final String text = this.valueField.getText();
        if (!suppressed) {
            if (text.length() == 0) {
                UiHelper.showError(this, decodeString(""));
                return;
            }
            this.value = text;
            this.saveToFile();
        }
        this.closeDialog();
    }

    private void closeDialog() {
        this.dispatchEvent(new WindowEvent(this, 201));
    }

    private void cancel() {
        this.closeDialog();
    }

    private void saveToFile() {
        final boolean suppressed = RepoBrowserFrame.suppressed;
        PrintWriter out = null;
        try {
            out = new PrintWriter(new FileWriter(ValueFileDialog.dataFile, false));
            out.println(this.value);
        }
        catch (IOException ex) {}
        finally {
            if (suppressed || out != null) {
                out.close();
            }
        }
    }

    private String loadFromFile() {
        final boolean suppressed = RepoBrowserFrame.suppressed;
        BufferedReader in = null;
        String line = null;
        try {
            in = new BufferedReader(new FileReader(ValueFileDialog.dataFile));
            line = in.readLine();
        }
        catch (IOException ex) {}
        finally {
            if (suppressed || in != null) {
                try {
                    in.close();
                }
                catch (IOException ex2) {}
            }
        }
        return line;
    }

    static void handleOk(final ValueFileDialog dialog) {
        dialog.confirm();
    }

    static void handleCancel(final ValueFileDialog dialog) {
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
                        c ^= 'g';
                        break applyKey;
                    }
                    case 1: {
                        c ^= '4';
                        break applyKey;
                    }
                    case 2: {
                        c ^= 'B';
                        break applyKey;
                    }
                    case 3: {
                        c ^= '\u000b';
                        break applyKey;
                    }
                    default: {
                        c ^= '\u0018';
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
