/*
 * Shows an installer wizard page that asks for a Windows user name, domain and password, and on
 * acceptance writes them to an encrypted file in the install target directory. initComponents
 * builds the labelled form once, during construction. isOk runs isInputValid and, only when that
 * passes, calls saveSettings. loadSettings refills the three fields from a Properties map. The
 * static flag DomainConfigPanelWizard.ready, owned by another class, switches behaviour: when it
 * is set, only the user name is checked and nothing is saved. Label texts, property keys and the
 * output file name are all produced by decodeString.
 */
package com.ixravik.pub.adcen.wmisetup;

import com.ixravik.ext.DataWriterC;
import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.io.Log;
import com.denova.ui.WizardPanel;
import com.denova.util.PropertyList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.OutputStreamWriter;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class LocalWindowsSettingsPanelWizard extends WizardPanel
implements
    InstallPropertyNames {
  BorderLayout mainLayout = new BorderLayout();
  Border border;
  TitledBorder titledBorder;
  JPanel topPanel = new JPanel();
  JPanel centerPanel = new JPanel();
  BorderLayout centerLayout = new BorderLayout();
  JLabel domainLabel = new JLabel();
  JPanel formPanel = new JPanel();
  JLabel passwordLabel = new JLabel();
  GridBagLayout formLayout = new GridBagLayout();
  JPasswordField passwordField = new JPasswordField();
  JTextField userNameField = new JTextField();
  JTextField domainField = new JTextField();
  JLabel userNameLabel = new JLabel();
  JLabel titleLabel = new JLabel();
  JTextArea outputArea = new JTextArea();

  /**
   * Any exception while building the components is printed and swallowed, so construction always
   * completes, possibly with a partly built panel.
   */
  public LocalWindowsSettingsPanelWizard(PropertyList plist, Log log) {
    super(plist, log);
    try {
      initComponents();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Text is trimmed before it is measured, so while the ready flag is clear a field holding only
   * spaces counts as empty.
   */
  public boolean isFieldFilled(JTextField field) {
    int c = field.getText().trim().length();
    if (!DomainConfigPanelWizard.ready) {
      if (c > 0) {
        return true;
      } else
        c = 0;
    }
    return (c & 1) != 0;
  }

  /**
   * Fields are checked in the order user name, password, domain, and the method returns false at
   * the first empty one. JPasswordField extends JTextField, so the same check serves it. When
   * DomainConfigPanelWizard.ready is set, only the user name check runs and its result is
   * returned.
   */
  public boolean isInputValid() {
    boolean skipChecks = DomainConfigPanelWizard.ready;
    boolean valid = false;
    valid = isFieldFilled(userNameField);
    if (!skipChecks) {
      if (valid)
        valid = isFieldFilled(passwordField);
      else
        return valid;
    }
    if (!skipChecks) {
      if (valid)
        valid = isFieldFilled(domainField);
      else
        return valid;
    }
    if (!skipChecks) {
      if (valid)
        valid = true;
      else
        return valid;
    }
    return valid;
  }

  /**
   * The only path that saves is ready flag clear plus valid input: saveSettings runs and true is
   * returned at once, with no note. In every other case a note is shown. The result is then false
   * when the flag is clear, or the isInputValid result when it is set.
   */
  public boolean isOk() {
    boolean skipChecks = DomainConfigPanelWizard.ready;
    boolean valid = isInputValid();
    if (!skipChecks) {
      if (valid) {
        valid = true;
        saveSettings();
        if (!skipChecks)
          return valid;
      }
      valid = false;
    }
    note(decodeString(""));

    return valid;
  }

  public String getName() {
    return decodeString("");
  }

  /**
   * The form is a three-row GridBagLayout with labels in column 0 and fields in column 1, in the
   * row order user name, domain, password. Only the field column has weightx 1.0, so it takes any
   * extra width. An ipadx of 134 or 136 widens each field beyond its preferred size.
   */
  void initComponents() throws Exception {
    border = new EtchedBorder(EtchedBorder.RAISED, Color.white,
        new Color(148, 145, 140));
    titledBorder = new TitledBorder(border,
        decodeString(""));
    setLayout(mainLayout);
    this.setBorder(titledBorder);
    centerPanel.setLayout(centerLayout);
    domainLabel.setText(decodeString(""));
    formPanel.setLayout(formLayout);
    passwordLabel.setText(decodeString(""));
    passwordField.setText("");
    userNameField.setText("");
    domainField.setText("");
    userNameLabel.setText(decodeString(""));
    titleLabel.setText(decodeString(""));
    add(topPanel, BorderLayout.NORTH);
    topPanel.add(titleLabel, null);
    add(centerPanel, BorderLayout.CENTER);
    centerPanel.add(formPanel,
        BorderLayout.CENTER);
    formPanel.add(userNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(26, 41, 0, 70), 0, 0));
    formPanel.add(domainLabel,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(26, 41, 0, 55), 0, 0));
    formPanel.add(passwordLabel,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(26, 41, 0, 52), 0, 0));
    formPanel.add(userNameField,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(22, 30, 0, 107), 134, 0));
    formPanel.add(domainField,
        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(22, 30, 0, 107), 134, 0));
    formPanel.add(passwordField,
        new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(24, 30, 0, 107), 136, 0));
  }

  /**
   * Reads the target directory from the installer property list, with an empty default when the
   * property is absent.
   */
  public String getTargetDirectory() {
    return getPropertyList().getProperty(decodeString(""), "");
  }

  /**
   * outputArea serves as a text buffer. It is cleared first so that repeated saves do not
   * accumulate. Three lines are then added (a prefix, the user name, domain or password, and a
   * newline), and the whole text is written in one call.
   */
  void saveSettings() {

    outputArea.setText("");
    outputArea.append(new StringBuffer(decodeString(""))
        .append(userNameField.getText()).append("\n").toString());

    outputArea.append(new StringBuffer(decodeString(""))
        .append(domainField.getText()).append("\n").toString());

    // StringBuffer.append(char[]) appends the password characters themselves rather than the
    // array's identity string.
    outputArea
        .append(new StringBuffer(decodeString("")).append(
            passwordField.getPassword()).append("\n").toString());
    DataWriterC w;
    File file;
    OutputStreamWriter os = null;
    w = new DataWriterC();
    // String.valueOf turns a null directory into the text "null", so the path is never built from
    // a null.
    file = new File(new StringBuffer(String.valueOf(String
        .valueOf(getTargetDirectory()))).append(File.separator).append(
        decodeString("")).toString());
    // Opening the writer sits outside the try block, so a failure here propagates out of
    // saveSettings and isOk. A failure in write is printed, and close is then skipped.
    os = w.openEncryptedFileWriter(file);
    try {
      os.write(outputArea.getText());
      os.close();
    } catch (Exception ioe) {
      ioe.printStackTrace();
    }
  }

  /**
   * A missing key yields null, and setText(null) leaves that field empty.
   */
  public void loadSettings(Properties settings) {
    String value = ((String) settings.get(decodeString("")));
    domainField.setText(value);
    value = ((String) settings.get(decodeString("")));
    passwordField.setText(value);
    value = ((String) settings.get(decodeString("")));
    userNameField.setText(value);
  }

  /**
   * Each character is XORed in place with a key chosen by its index modulo 5: 104, 118, 8, 122,
   * 91. Applying the routine twice with the same keys restores the input, so one routine both
   * encodes and decodes. For example, index 7 gives 7 % 5 = 2, so key 8. Because checkEnd is
   * always true, the loop stops when i1 reaches the length, and empty input returns at once.
   */
  private static String decodeString(String text) {
    char[] arr = text.toCharArray();
    int length = arr.length;
    int i1 = 0;
    // a buffer of at most one character is not checked
    // against its end before the first character
    boolean checkEnd = true;
    while (true) {
      // check is the end of the buffer reached
      if (checkEnd && i1 >= length) {
        // convert buffer back into String and return it
        return new String(arr);
      }
      // perform xor over character with a key from a
      // set according to a position of character in
      // the buffer
      int key;
      switch (i1 % 5) {
        case 0:
          key = 104;
          break;
        case 1:
          key = 118;
          break;
        case 2:
          key = 8;
          break;
        case 3:
          key = 122;
          break;
        default:
          key = 91;
          break;
      }
      arr[i1] = (char) (arr[i1] ^ key);
      ++i1;
      checkEnd = true;
    }
  }
}
