/*
 * Builds a non-resizable 500 by 200 dialog that shows three text lines at fixed pixel positions
 * inside a titled etched border, with one button below them. The dialog is not set modal here. One
 * listener is attached to the button and another to window events, and each is handed this dialog.
 * hideOnButton and hideOnWindowClose only hide the window, so the same instance can be shown again
 * without being rebuilt. The label texts and border titles pass through this class's own decode.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class DetailsDialog extends JDialog {
    JPanel contentPanel = new JPanel();

    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();

    AbsoluteLayout firstLayout = new AbsoluteLayout();

    JLabel firstLabel = new JLabel();
    JLabel secondLabel = new JLabel();
    JLabel thirdLabel = new JLabel();

    AbsoluteLayout absoluteLayout = new AbsoluteLayout();

    /**
     * The field initializers call decode, which is static, so the border titles are ready before
     * the constructor body runs.
     */
    Border innerEtchedBorder = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
    Border innerTitledBorder = new TitledBorder(innerEtchedBorder, decode(""));
    Border outerEtchedBorder = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
    Border outerTitledBorder = new TitledBorder(outerEtchedBorder, decode(""));

    BorderLayout contentLayout = new BorderLayout();

    public DetailsDialog() {
        // Exceptions from setup are printed and swallowed, which can leave a dialog that is only
        // partly built.
        try {
            initComponents();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void initComponents() throws Exception  {

        // AbsoluteLayout places each child by the AbsoluteConstraints given when it is added, so
        // the panel must use this layout before the labels are added.
        contentPanel.setLayout(absoluteLayout);
        firstLabel.setText(decode(""));

        secondLabel.setText(decode(""));

        thirdLabel.setText(decode(""));

        okButton.addActionListener(new DetailsDialogButtonListener(this));
        this.setResizable(false);
        this.setTitle(decode(""));
        // With a BorderLayout on the content pane, the button row keeps its preferred height in
        // the south while the label panel fills the rest.
        this.getContentPane().setLayout(contentLayout);
        this.addWindowListener(new WindowClosedForwarder(this));
        contentPanel.setBorder(outerTitledBorder);
        okButton.setText(decode(""));
        buttonPanel.add(okButton);
        // The constraints are x, y, width and height in pixels, where a height of -1 means the
        // label's preferred height. The three rows sit 39 pixels apart, at 57, 96 and 135, and
        // grow wider going down. The last row spans from x 14 to 455.
        contentPanel.add(firstLabel, new AbsoluteConstraints(160, 57, 140, -1));
        contentPanel.add(secondLabel, new AbsoluteConstraints(119, 96, 222, -1));
        contentPanel.add(thirdLabel, new AbsoluteConstraints(14, 135, 441, -1));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        // The size is fixed before WindowCenterer.center is called, so that call sees the final
        // dimensions.
        setSize(500,200);
        WindowCenterer.center(this);
    }

    /**
     * Only hides the dialog and does not dispose it, so its components remain for a later
     * setVisible(true); the event is unused.
     */
    public void hideOnButton(ActionEvent e) {
        this.setVisible(false);
    }

    /**
     * Has the same effect as hideOnButton, for window events; the event is unused.
     */
    public void hideOnWindowClose(WindowEvent we) {
        this.setVisible(false);
    }

    // Restores an obfuscated literal by XOR-ing each char with a repeating five-value key
    private static String decode(String s) {
        // toCharArray returns a fresh array, so editing it in place does not change the argument.
        char[] chars = s.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The key is chosen by position modulo 5. For example, index 6 gives 6 % 5 = 1 and key
            // 37. XOR with the same key reverses itself, so decoding a result again restores the
            // input.
            switch (index % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }
}
