/*
 * Builds the same style of modal dialog as its neighbours, with a bold heading, a bordered info
 * panel and one button, but adds two extra centered labels before and after the two main lines.
 * Its setVisible override reads WindowCenterer.fitFlag and the class-wide guardActive flag. With
 * fitFlag clear, the first request to show any instance sets guardActive, and later calls go
 * straight to JDialog. With fitFlag set, each request reaches JDialog twice and guardActive keeps
 * its old value. hideDialog goes through that override, and main opens a MainWindow instead of
 * this dialog.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import com.ixravik.widgets.OrientedFlowLayout;

public class GuardedDialog extends JDialog {
    JPanel mainPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();
    JPanel infoPanel = new JPanel();
    JLabel firstLabel = new JLabel();
    JLabel secondLabel = new JLabel();
    BorderLayout mainLayout = new BorderLayout();
    Border etchedBorder;
    OrientedFlowLayout infoLayout = new OrientedFlowLayout();
    JPanel footerPanel = new JPanel();
    JLabel footerLabel = new JLabel();
    BorderLayout footerLayout = new BorderLayout();
    JLabel noteLabel = new JLabel();
    JLabel hintLabel = new JLabel();

    /** Set once a dialog of this class has been shown */
    private static boolean guardActive = false;

    public GuardedDialog() {
        try {
            initComponents();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The possible paths are these. fitFlag false and guardActive true passes the value straight
     * through. fitFlag false, guardActive false and visible false also passes through and leaves
     * the flag false. fitFlag false, guardActive false and visible true stores true and then
     * shows. fitFlag true skips both checks, writes guardActive back unchanged and calls super
     * twice.
     */
    public void setVisible(boolean visible) {
        boolean localGuard, globalGuard;
        // Both flags are read once into locals, so the path chosen depends only on their values at
        // entry.
        localGuard = WindowCenterer.fitFlag;
        globalGuard = guardActive;
        if (!localGuard) {
            if (globalGuard) {
                super.setVisible(visible);
                return;
            }
            // From here on, globalGuard holds the requested visibility instead of the stored flag.
            globalGuard = visible;
        }
        if (!localGuard) {
            if (!globalGuard) {
                super.setVisible(visible);
                return;
            }
            globalGuard = true;
        }
        // When fitFlag is false, this is reached only on a first show, and guardActive becomes
        // true. When fitFlag is set, this writes back the value just read.
        guardActive = globalGuard;
        super.setVisible(visible);
        if (!localGuard) {
            return;
        }
        // Reached only when fitFlag is set, and it repeats the same call. Because the dialog is
        // modal, the first setVisible(true) above returns only after the dialog has been hidden.
        super.setVisible(visible);
    }

    //Component initialization
    private void initComponents() throws Exception  {
        // The etched border uses a white highlight and a gray shadow, and is applied to infoPanel
        // below.
        etchedBorder = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
        mainPanel.setLayout(mainLayout);
        okButton.setText(decode(""));
        okButton.addActionListener(new GuardedDialogButtonListener(this));
        infoPanel.setLayout(infoLayout);
        firstLabel.setHorizontalAlignment(SwingConstants.CENTER);
        firstLabel.setText(decode(""));
        secondLabel.setHorizontalAlignment(SwingConstants.CENTER);
        secondLabel.setText(decode(""));
        // Modality is set here, so every show request that reaches JDialog blocks until the dialog
        // is hidden.
        this.setModal(true);
        this.setResizable(false);
        this.setTitle(decode(""));
        infoPanel.setBorder(etchedBorder);
        footerLabel.setFont(new java.awt.Font(decode(""), Font.BOLD, 14));
        footerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        footerLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        footerLabel.setText(decode(""));
        footerPanel.setLayout(footerLayout);
        infoLayout.setAlignment(FlowLayout.CENTER);
        noteLabel.setHorizontalAlignment(SwingConstants.CENTER);
        noteLabel.setText(decode(""));
        hintLabel.setHorizontalAlignment(SwingConstants.CENTER);
        hintLabel.setText(decode(""));
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        mainPanel.add(infoPanel, BorderLayout.CENTER);
        // The order of adding sets the flow order: noteLabel, the two main lines, then hintLabel.
        infoPanel.add(noteLabel, null);
        infoPanel.add(firstLabel, null);
        infoPanel.add(secondLabel, null);
        infoPanel.add(hintLabel);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
        mainPanel.add(footerPanel, BorderLayout.NORTH);
        footerPanel.add(footerLabel, BorderLayout.CENTER);
        // Sized before centering, so WindowCenterer.center sees the final 377 by 200.
        this.setSize(377,200);
        WindowCenterer.center(this);
    }

    /**
     * Hides through the overridden setVisible, so with fitFlag set the hide also reaches JDialog
     * twice; the dialog is not disposed.
     */
    void hideDialog(ActionEvent e) {
        this.setVisible(false);
    }

    public static void main(String[] args) {
        // Opens the application's main window, titled through this class's decode.
        MainWindow main = new MainWindow();
        main.setTitle(decode(""));
        main.setVisible(true);
    }

    // Restores an obfuscated literal by XOR-ing each char with a repeating five-value key
    private static String decode(String s) {
        // toCharArray returns a fresh array, so the argument string is left unchanged.
        char[] chars = s.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The key is chosen by position modulo 5. For example, index 3 gives key 32 and index
            // 8 gives 8 % 5 = 3, so it gets key 32 again. XORing a result with the same keys
            // restores the input.
            switch (index % 5) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 33;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }
}
