// Stand-in for com.denova.ui.UiUtilities of the JExpress installer (not served): called members only.
package com.denova.ui;

import javax.swing.JOptionPane;

public class UiUtilities {

    public static void noteError(String message) {
        System.err.println(message);
        if (!java.awt.GraphicsEnvironment.isHeadless()) {
            JOptionPane.showMessageDialog(null, message, "", JOptionPane.ERROR_MESSAGE);
        }
    }
}
