/*
 * Shows a modal About box with the browser's default title and an OK button; the constructor
 * builds, packs, centers and shows it, and because the dialog is modal it returns only once the
 * dialog is closed.
 */
package app.ui.actions;

import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.UIManager;

/** About box of the browser */
class InfoDialog extends JDialog {

    private JLabel titleLabel = new JLabel(RepoBrowserFrame.defaultTitle);
    private JButton okBtn = UiHelper.createButton(UIManager.getString("OptionPane.okButtonText"));

    InfoDialog(final Frame parent) {
        super(parent, parent.getTitle(), true);
        this.buildLayout();
        this.pack();
        UiHelper.center(this);
        this.setVisible(true);
    }

    private void buildLayout() {
        final Box box = Box.createVerticalBox();
        this.titleLabel.setAlignmentX(0.5f);
        box.add(Box.createVerticalStrut(10));
        box.add(this.titleLabel);
        box.add(Box.createVerticalStrut(10));
        this.okBtn.addActionListener(new ControlPanelActionListener(this));
        this.okBtn.setAlignmentX(0.5f);
        box.add(this.okBtn);
        box.add(Box.createVerticalStrut(2));
        this.getContentPane().add(box);
        // Enter triggers OK; close operation 2 disposes the dialog when it is closed.
        this.getRootPane().setDefaultButton(this.okBtn);
        this.setDefaultCloseOperation(2);
    }

    private void closeDialog() {
        // Posts a window-closing event (id 201) instead of hiding the dialog, so the close runs
        // through the same handling as the title bar's close button and disposal follows.
        this.dispatchEvent(new WindowEvent(this, 201));
    }

    static void dismissDialog(final InfoDialog dialog) {
        dialog.closeDialog();
    }
}
