/*
 * Factory methods give the browser's buttons, labels, fields and list panes fixed widths so that
 * rows built with createRow line up, and the message helpers wrap JOptionPane with one message
 * type per severity.
 */
package app.ui.actions;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** Builds the controls of the browser's windows and shows its messages */
class UiHelper {

    static final int LABEL_WIDTH = 120;
    static final int FIELD_COLUMNS = 25;
    static final int BUTTON_WIDTH = 80;
    static final int WIDE_BUTTON_WIDTH = 120;
    static final Dimension LIST_SIZE = new Dimension(280, 120);

    /**
     * Keeps the look-and-feel height and fixes only the width, so every standard button is 80
     * pixels wide whatever its text.
     */
    static JButton createButton(final String text) {
        JButton button = new JButton(text);
        button.setPreferredSize(new Dimension(BUTTON_WIDTH, button.getPreferredSize().height));
        return button;
    }

    static JButton createWideButton(final String text) {
        JButton button = new JButton(text);
        button.setPreferredSize(new Dimension(WIDE_BUTTON_WIDTH, button.getPreferredSize().height));
        return button;
    }

    static JLabel createLabel(final String text) {
        JLabel label = new JLabel(text);
        // Fixed 120-pixel labels make the second component of each row start at the same x.
        label.setPreferredSize(new Dimension(LABEL_WIDTH, label.getPreferredSize().height));
        return label;
    }

    /**
     * Gives a blank cell of label width, so a row without a caption still lines up its next
     * component.
     */
    static JLabel createEmptyLabel() {
        return createLabel("");
    }

    static JTextField createTextField() {
        return new JTextField(FIELD_COLUMNS);
    }

    static JPanel createRow(final JComponent first, final JComponent second) {
        // Left-aligned flow keeps the components at their preferred sizes and wraps them if the
        // panel is narrower.
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(first);
        row.add(second);
        return row;
    }

    static JPanel createRow(final JComponent first, final JComponent second, final JComponent third) {
        JPanel row = createRow(first, second);
        row.add(third);
        return row;
    }

    static JScrollPane createScrollPane(final Component view) {
        JScrollPane scrollPane = new JScrollPane(view);
        // The preferred size is fixed at 280 by 120 whatever the view holds; larger content
        // scrolls.
        scrollPane.setPreferredSize(LIST_SIZE);
        return scrollPane;
    }

    /** Centers on the screen by the preferred size, so it may run before pack() */
    static void center(final Window window) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = window.getPreferredSize();
        // Example: a 1280 by 1024 screen and a 400 by 300 window give (440, 362); a window larger
        // than the screen gets a negative origin.
        int x = (int) ((screenSize.getWidth() - frameSize.getWidth()) / 2);
        int y = (int) ((screenSize.getHeight() - frameSize.getHeight()) / 2);
        window.setLocation(x, y);
    }

    /**
     * With a null parent JOptionPane places the dialog by its default frame; the call blocks until
     * the user closes it.
     */
    static void showError(final Component parent, final String message) {
        JOptionPane.showMessageDialog(parent, message, null, JOptionPane.ERROR_MESSAGE);
    }

    static void showInfo(final Component parent, final String message) {
        JOptionPane.showMessageDialog(parent, message, null, JOptionPane.INFORMATION_MESSAGE);
    }

    static void showWarning(final Component parent, final String message) {
        JOptionPane.showMessageDialog(parent, message, null, JOptionPane.WARNING_MESSAGE);
    }
}
