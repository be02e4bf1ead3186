/*
 * Builds and shows a fixed-size modal confirmation window whose OK button ends the process. The
 * constructor registers a DialogCloseListener and then calls buildUi. buildUi creates the etched
 * border, sets the button text, both message lines, the title, the footer font name and the footer
 * text from strings passed through xorDecode, and nests the panels. The footer sits at the top,
 * the message in the centre and the button at the bottom. Clicking OK goes through
 * ConfirmExitButtonListener to onExitAction, while a windowClosed event only hides the dialog.
 */
package app.ui;

import com.ixravik.widgets.OrientedFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class ConfirmExitDialog
    extends JDialog 
{
  JPanel mainPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  JPanel messagePanel = new JPanel();
  JLabel line1Label = new JLabel();
  JLabel line2Label = new JLabel();
  BorderLayout mainLayout = new BorderLayout();
  Border etchedBorder;
  OrientedFlowLayout messageLayout = new OrientedFlowLayout();
  JPanel footerPanel = new JPanel();
  JLabel footerLabel = new JLabel();
  BorderLayout footerLayout = new BorderLayout();

  public ConfirmExitDialog() {
    try {
      this.addWindowListener(new DialogCloseListener(this));
      buildUi();
    } catch(Exception e) {
      // A failure while building is printed and swallowed, so the constructor still returns a
      // dialog that may lack some components.
      e.printStackTrace();
    }
  }

  /**
   * Standalone entry point; because the dialog is modal, setVisible blocks here until the dialog
   * is hidden.
   */
  public static void main(String[] args) {
    ConfirmExitDialog dialog = new ConfirmExitDialog();
    dialog.setVisible(true);
  }

  private void buildUi() throws Exception {
    this.etchedBorder = 
      BorderFactory.createEtchedBorder(
          Color.white, 
          new Color(148, 145, 140));
    this.mainPanel.setLayout(mainLayout);
    this.okButton.setText(
        xorDecode(
            ""));
    this.okButton.addActionListener(
        new ConfirmExitButtonListener(this));

    //write message
    this.messagePanel.setLayout(messageLayout);
    this.line1Label.setHorizontalAlignment(SwingConstants.CENTER);
    this.line1Label.setText(
        xorDecode(
           ""));
    this.line2Label.setHorizontalAlignment(SwingConstants.CENTER);
    this.line2Label.setText(
        xorDecode(
            ""));
    this.setModal(true);
    this.setResizable(false);
    this.setTitle(
        xorDecode(
            ""));
    this.messagePanel.setBorder(etchedBorder);
    // Style 1 equals Font.BOLD and the size is 14 points; only the font name is decoded.
    this.footerLabel.setFont(
        new Font(
            xorDecode(
                ""), 
                1, 
                14));
    this.footerLabel.setHorizontalAlignment(SwingConstants.CENTER);
    this.footerLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    this.footerLabel.setText(
        xorDecode(
            ""));
    this.footerPanel.setLayout(footerLayout);
    this.messageLayout.setAlignment(1);
    getContentPane().add(
        mainPanel, 
        BorderLayout.CENTER);
    mainPanel.add(messagePanel, BorderLayout.CENTER);
    messagePanel.add(line1Label, null);
    messagePanel.add(line2Label, null);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(okButton, null);
    mainPanel.add(footerPanel, BorderLayout.NORTH);
    footerPanel.add(footerLabel, BorderLayout.CENTER);

    // The size must be set before centring, because WindowCenterer.center reads getSize to compute
    // the location.
    this.setSize(377, 200);
    //Center the window
    WindowCenterer.center(this);

  }
  /**
   * Hides the window first, then ends the JVM with status 0, so no code after this call runs.
   */
  void onExitAction(ActionEvent e) {
    setVisible(false);
    System.exit(0);
  }

  // Reverses the XOR obfuscation of string literals with a five-value repeating key.
  private static String xorDecode(String s) {
    char ac[] = s.toCharArray();
    int len = ac.length;
    int i = 0;
    // Each character is XORed with one of five keys chosen by its index mod 5, so index 7 uses the
    // third key (7 % 5 = 2) and index 5 reuses the first. The output always has the input's
    // length, and decoding a result again returns the original.
    while (i < len) {
      int key;
      switch(i % 5) {
        case 0: key = 36; break;
        case 1: key = 48; break;
        case 2: key = 43; break;
        case 3: key = 114; break;
        default: key = 11; break;
      }
      ac[i] ^= key;
      i++;
    }
    return new String(ac);
  }
}
