/*
 * Builds a wizard form for one domain entry: domain, address, password and account fields, four
 * more text fields, an enabled checkbox and three buttons. initComponents lays these out on a grid
 * and wires the OK and add buttons to adapter objects that call back into handleOk and
 * handleAddNew. Clicking OK runs validateFields and, if it passes, sets the validated flag. isOk
 * later reads that flag, or the checkbox, to decide whether the panel may be left. loadFields
 * fills the form from a Properties map, and every label, key and message text comes from the local
 * decrypt routine.
 */
package com.ixravik.pub.adcen.wmisetup;

import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.io.Log;
import com.denova.ui.WizardPanel;
import com.denova.util.PropertyList;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Built on the installer's WizardPanel, which receives the property list and log; implementing
 * InstallPropertyNames puts that interface's constants in scope.
 */
public class DomainIPListConfigPanelWizard 
extends WizardPanel 
implements InstallPropertyNames {
  JPanel mainPanel = new JPanel();
  JLabel hostLabel = new JLabel();
  JLabel addressLabel = new JLabel();
  JTextField domainField = new JTextField();
  JTextField addressField = new JTextField();
  JLabel passwordLabel = new JLabel();
  JPasswordField passwordField = new JPasswordField();
  JPanel buttonPanel = new JPanel();
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
  BorderLayout borderLayout = new BorderLayout();
  JButton addNewButton = new JButton();
  /**
   * Set to true only by handleOk once the four required fields are filled, and never reset here,
   * so one successful OK satisfies isOk for the life of the panel.
   */
  boolean validated = false;
  JLabel label4 = new JLabel();
  JTextField field4 = new JTextField();
  JLabel label5 = new JLabel();
  JTextField field5 = new JTextField();
  JLabel label6 = new JLabel();
  JTextField accountField = new JTextField();
  JLabel label7 = new JLabel();
  JTextField field7 = new JTextField();
  JLabel label8 = new JLabel();
  JTextField field8 = new JTextField();
  GridBagLayout spareLayout = new GridBagLayout();
  GridBagLayout gridLayout = new GridBagLayout();
  /**
   * When selected, isOk accepts the panel without looking at the fields or the validated flag.
   */
  JCheckBox enabledCheckBox = new JCheckBox();


  /**
   * Any exception from initComponents is printed and swallowed, so the panel can still be
   * constructed with a partly built layout.
   */
  public DomainIPListConfigPanelWizard(PropertyList pl, Log log) {
    super(pl, log);
    try {
      initComponents();
    } catch (Exception ex) { ex.printStackTrace(); }
  }

  /**
   * Whitespace-only text counts as empty, because the text is trimmed before its length is tested;
   * "  " gives length 0 and false.
   */
  public boolean isFilled(JTextField field) {

    boolean filled = field.getText().trim().length() > 0x0;
    return filled;
  }
  /**
   * Checks account, password, address and domain in that order and stops at the first empty one.
   * The result is returned in a local variable, so the validated field is left for handleOk to
   * set. The password field is a JPasswordField, which is a JTextField, so isFilled can take it.
   */
  public boolean validateFields() {

    boolean validated = isFilled(accountField);

    if (validated) {
      validated = isFilled(passwordField);
    }

    if (validated) {
      validated = isFilled(addressField);
    }

    if (validated) {
      validated = isFilled(domainField);
    }
    return validated;
  }

  /**
   * Checkbox first, then the flag from handleOk; only when both fail is a message shown and false
   * returned.
   */
  public boolean isOk() {

    boolean checked = enabledCheckBox.isSelected();
    
    if (checked) {
      return true;
    }

    if (validated) {
      return true;
    }

    note(decrypt(""));

    return false;
  }

  /**
   * Returns a fixed text from decrypt rather than a stored component name.
   */
  public String getName() {
    return decrypt("");
  }

  /**
   * Copies eight entries from the map into the form, casting each value to String. A value of
   * another type throws ClassCastException.
   */
  public void loadFields(Properties properties) {
    domainField.setText((String)properties.get(decrypt("")));
    addressField.setText((String)properties.get(decrypt("")));
    passwordField.setText((String)properties.get(decrypt("")));
    accountField.setText((String)properties.get(decrypt("")));
    field7.setText((String)properties.get(decrypt("")));
    field8.setText((String)properties.get(decrypt("")));
    field5.setText((String)properties.get(decrypt("")));
    field4.setText((String)properties.get(decrypt("")));

  }

  /**
   * Sets the border layout on the panel and the grid layout on mainPanel, assigns texts, wires the
   * two button listeners, and then places every component in mainPanel.
   */
  void initComponents() throws Exception {
    setLayout(borderLayout);
    mainPanel.setLayout(gridLayout);

    hostLabel.setText(decrypt(""));
    addressLabel.setText(decrypt(""));
    passwordLabel.setText(decrypt(""));

    // The fields start empty so validateFields fails until the user types into them.
    domainField.setText("");//default values
    addressField.setText("");
    passwordField.setText("");

    cancelButton.setText(decrypt(""));
    okButton.setText(decrypt(""));
    // Listeners are adapter objects holding this panel, so clicks reach the package-private
    // handleOk and handleAddNew.
    okButton.addActionListener(new DomainIPListConfigPanel_okButton_actionAdapter(this));
    addNewButton.setText(decrypt(""));
    addNewButton.addActionListener(new DomainIPListConfigPanel_addNewButton_actionAdapter(this));
    label4.setText(decrypt(""));
    label5.setText(decrypt(""));
    label6.setText(decrypt(""));
    field4.setText("");
    field5.setText("");//default values

    label7.setText(decrypt(""));
    label8.setText(decrypt(""));
    field8.setText("");
    enabledCheckBox.setText(decrypt(""));

    // layout fields.
    mainPanel.add(hostLabel,
        new GridBagConstraints(0x0, 0x1, 0x2, 0x1, 0x0, 0x0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0x0, 0x29, 0x0, 0x0), 0x0, 0x0));
    mainPanel.add(addressLabel,
        new GridBagConstraints(0x0, 0x2, 0x2, 0x1, 0x0, 0x0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0x18, 0x29, 0x0, 0x37), 0x0, 0x0));
    mainPanel.add(passwordLabel,
        new GridBagConstraints(0x0, 0x3, 0x2, 0x1, 0x0, 0x0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0x13, 0x29, 0x8, 0x34), 0x0, 0x0));
    // Constraint order is gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
    // insets, ipadx, ipady. The hex values equal the decimal ones below: 0x29 is 41, 0x1e is 30,
    // 0x6b is 107 and 0x86 is 134. Fields sit in column 2 with weightx 1, so they take any extra
    // width. This one spans rows 0 and 1.
    mainPanel.add(domainField,
        new GridBagConstraints(0x2, 0x0, 0x1, 0x2, 0x1, 0x0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0x17, 0x1e, 0x0, 0x6b), 0x86, 0x0));
    mainPanel.add(addressField,
        new GridBagConstraints(0x2, 0x2, 0x1, 0x1, 0x1, 0x0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0x17, 0x1e, 0x0, 0x6b), 0x86, 0x0));
    mainPanel.add(passwordField,
        new GridBagConstraints(0x2, 0x3, 0x1, 0x1, 0x1, 0x0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0x18, 0x1e, 0x0, 0x6b), 0x88, 0x0));
    // Buttons appear left to right in the order they are added.
    buttonPanel.add(addNewButton, null);
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);

    // The checkbox takes cell 0,0 above the labels, which start at row 1.
    mainPanel.add(enabledCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    mainPanel.add(label4, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 41, 8, 62), 0, 0));
    mainPanel.add(field4, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(19, 30, 0, 107), 134, 0));
    mainPanel.add(label5, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 41, 6, 30), 0, 0));
    mainPanel.add(field5, new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(16, 30, 0, 107), 134, 0));
    mainPanel.add(label6, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 41, 0, 70), 0, 0));
    mainPanel.add(accountField, new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 30, 0, 107), 134, 0));
    mainPanel.add(label7, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 44, 0, 35), 0, 0));
    mainPanel.add(field7, new GridBagConstraints(2, 7, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(11, 30, 0, 107), 134, 0));
    mainPanel.add(label8, new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(36, 44, 0, 40), 0, 0));
    mainPanel.add(field8, new GridBagConstraints(2, 8, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(22, 30, 8, 107), 134, 0));
    // Row 9 spans all three columns with fill BOTH and both weights at 1, so the button strip
    // absorbs any leftover space. An ipadx of -21 narrows its minimum size and an ipady of 48 adds
    // height.
    mainPanel.add(buttonPanel, new GridBagConstraints(0, 9, 3, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(11, -1, 0, 1), -21, 48));

    add(mainPanel, BorderLayout.CENTER);
  }

  /**
   * On failure a message is shown and the flag is left as it was; on success only the flag
   * changes, and nothing is saved here.
   */
  void handleOk(ActionEvent ae) {
    if (validateFields() == false) {
      note(decrypt(""));
      return;
    }
    validated = true;
  }

  // XORs each character with a five-value rolling key.
  private static String decrypt(String str) {
    char[] crypt = str.toCharArray();
    int cryptlength = crypt.length;
    int cryptbit = 0;

    while (cryptbit < cryptlength) {
      int key;
      // The key cycles with the index modulo 5. For index 7, 7 % 5 = 2 selects key 59. XOR with
      // the same key undoes itself, so running the routine twice returns the input.
      switch (cryptbit % 5) {
        case 0:
          key = 32;
          break;
        case 1:
          key = 126;
          break;
        case 2:
          key = 59;
          break;
        case 3:
          key = 62;
          break;
        default:
          key = 40;
          break;
      }
      // Every key is below 128, so only the low seven bits of each char can change.
      crypt[cryptbit] = (char) (crypt[cryptbit] ^ key);
      cryptbit++;
    }
    return new String(crypt);
  }

  void handleAddNew(ActionEvent ae) {
  }
}
