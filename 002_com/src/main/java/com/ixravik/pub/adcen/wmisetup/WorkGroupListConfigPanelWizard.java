/*
 * Wizard panel that collects a host, user name and password and appends them as one account
 * element to the XML tree of a WGListManager, which is then saved through saveDomains. Its OK
 * button adapter calls handleOk. When WMISetupManager.mode is 0, handleOk checks the three fields,
 * creates a new manager, adds the element under the first child of the root and sets saved. isOk
 * accepts the panel when confirmBox is ticked or a save has been made. loadProperties fills the
 * fields from stored properties and locks them.
 */
package com.ixravik.pub.adcen.wmisetup;

import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.io.Log;
import com.denova.ui.WizardPanel;
import com.denova.util.PropertyList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.jdom.Element;

/**
 * Collect and store the host, user name and password entries for a work group list.
 */
public class WorkGroupListConfigPanelWizard extends WizardPanel implements InstallPropertyNames {

    JButton actionButton;

    JPanel buttonPanel = new JPanel();

    JButton okButton = new JButton();

    /**
     * Set true only after saveDomains returns in handleOk, and never reset here.
     */
    boolean saved = false;

    /**
     * Read by handleOk for rootElement and saveDomains.
     */
    WGListManager manager = null;

    /**
     * Despite its name, this holds the etched border that titledBorder wraps.
     */
    Border emptyBorder;
    
    TitledBorder titledBorder;

    JPanel contentPanel = new JPanel();

    JPanel formPanel = new JPanel();

    JPanel labelPanel = new JPanel();

    JLabel hostLabel = new JLabel();

    JLabel passwordLabel = new JLabel();

    JLabel usernameLabel = new JLabel();

    JPasswordField passwordField = new JPasswordField();

    JTextField hostField = new JTextField();

    JTextField usernameField = new JTextField();

    JLabel noteLabel = new JLabel();

    GridBagLayout formLayout = new GridBagLayout();

    FlowLayout flowLayout = new FlowLayout();

    BorderLayout contentLayout = new BorderLayout();

    BorderLayout mainLayout = new BorderLayout();

    /**
     * In mode 0, isOk accepts the panel at once when this is ticked, before it looks at saved.
     */
    JCheckBox confirmBox = new JCheckBox();

    public WorkGroupListConfigPanelWizard(PropertyList pl, Log l) {
        super(pl, l);
        // Exceptions from building the layout are printed and swallowed, so the panel may come up
        // incomplete.
        try {
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The trimmed length decides the result, so spaces alone count as empty. In mode 0, any
     * non-empty text, such as "x", passes.
     */
    public boolean isFieldValid(JTextField f) {
        int length = 0;
        String field = f.getText();
        field = field.trim();
        length = field.length();
        if (WMISetupManager.mode == 0) {
            if (length > 0) {
                return true;
            }
            length = 0;
        }
        return ((length & 1) != 0);
    }

    /**
     * In mode 0, checks password, host and user name in that order and stops at the first empty
     * one; any other mode returns the password field's result alone.
     */
    public boolean isInputValid() {
        int currentMode = WMISetupManager.mode;
        boolean valid = isFieldValid(passwordField);
        if (currentMode == 0) {
            if (!valid) {
                return false;
            }
            valid = isFieldValid(hostField);
        }
        if (currentMode == 0) {
            if (!valid) {
                return false;
            }
            valid = isFieldValid(usernameField);
        }
        if (currentMode == 0) {
            if (!valid) {
                return false;
            }
            valid = true;
        }
        return valid;
    }

    /**
     * In mode 0, a ticked confirmBox or a completed save returns true; otherwise a note is shown
     * and false returned. In any other mode the check box state is returned.
     */
    public boolean isOk() {
        int currentMode = WMISetupManager.mode;
        boolean valid = confirmBox.isSelected();
        if (currentMode == 0) {
            if (valid) {
                return true;
            }
            valid = saved;
        }
        if (currentMode == 0) {
            if (valid) {
                return true;
            }
            note(decodeString(""));
            valid = false;
        }
        return valid;
    }

    public String getName() {
        return decodeString("");
    }

    /**
     * Fills user name, host and password from three properties, then locks them with
     * disableFields.
     */
    public void loadProperties(Properties p) {
        String key = decodeString("");
        usernameField.setText((String) p.get(key));
        key = decodeString("");
        hostField.setText((String) p.get(key));
        key = decodeString("");
        passwordField.setText((String) p.get(key));
        disableFields();
    }

    public void disableFields() {
        usernameField.setEnabled(false);
        usernameField.setEditable(false);
        hostField.setEnabled(false);
        hostField.setEditable(false);
        passwordField.setEnabled(false);
        passwordField.setEditable(false);
    }

    /**
     * Reverses disableFields for all three fields.
     */
    public void enableFields() {
        usernameField.setEnabled(true);
        usernameField.setEditable(true);
        hostField.setEnabled(true);
        hostField.setEditable(true);
        passwordField.setEnabled(true);
        passwordField.setEditable(true);
    }

    /**
     * In the two-column form grid, confirmBox takes cell (0,0), and user name, host and password
     * take rows 1, 2 and 4, leaving row 3 empty. The note label sits south of the form, and the OK
     * button sits in a panel at the south of the whole panel.
     */
    void initComponents() throws Exception {
        emptyBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
        titledBorder = new TitledBorder(emptyBorder, decodeString(""));
        this.setLayout(mainLayout);
        okButton.setText(decodeString(""));
        okButton.addActionListener(new WorkGroupListConfigPanel_okButton_actionAdapter(this));
        this.setBorder(titledBorder);
        contentPanel.setLayout(contentLayout);
        labelPanel.setLayout(flowLayout);
        formPanel.setLayout(formLayout);
        hostLabel.setText(decodeString(""));
        passwordLabel.setText(decodeString(""));
        usernameLabel.setText(decodeString(""));
        passwordField.setText("");
        hostField.setText("");
        usernameField.setText("");
        noteLabel.setText(decodeString(""));
        confirmBox.setText(decodeString(""));
        this.add(contentPanel, BorderLayout.CENTER);
        contentPanel.add(formPanel, BorderLayout.CENTER);
        formPanel.add(usernameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 25, 0, 0), 0, 0));
        formPanel.add(usernameField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 48, 0, 126), 95, 0));
        formPanel.add(hostLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 25, 0, 62), 0, 0));
        formPanel.add(hostField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(14, 48, 0, 126), 95, 0));
        formPanel.add(passwordLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 25, 26, 61), 0, 0));
        formPanel.add(passwordField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(14, 48, 26, 126), 97, 0));
        formPanel.add(confirmBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        contentPanel.add(labelPanel, BorderLayout.SOUTH);
        labelPanel.add(noteLabel, null);
        this.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
    }

    /**
     * Works only when WMISetupManager.mode is 0 and the input passes isInputValid; otherwise it
     * shows a note and changes nothing.
     */
    void handleOk(ActionEvent e) {
        int currentMode = WMISetupManager.mode;
        if (currentMode == 0) {
            if (!isInputValid()) {
                note(decodeString(""));
                return;
            }
            // A new manager is built, and listDomains called, on every accepted OK before
            // rootElement is read.
            WGListManager newManager = new WGListManager();
            newManager.listDomains();
            manager = newManager;
            if (manager == null) {
                System.out.println(decodeString(""));
            }
            // The element gets its own text plus children in the order host, password and user
            // name, each trimmed.
            Element accountParse = new Element(decodeString(""));
            accountParse.setText(decodeString(""));
            Element stringHost = new Element(decodeString(""));
            stringHost.setText(hostField.getText().trim());
            Element passwordField1 = new Element(decodeString(""));
            String mString = new String(passwordField.getPassword());
            passwordField1.setText(mString.trim());
            Element usernameField1 = new Element(decodeString(""));
            usernameField1.setText(usernameField.getText().trim());
            accountParse.addContent(stringHost);
            accountParse.addContent(passwordField1);
            accountParse.addContent(usernameField1);
            System.out.println(decodeString("") + manager.rootElement.getName());
            // The account goes under the root's first child; get(0) throws
            // IndexOutOfBoundsException when the root has none.
            List fieldElements = manager.rootElement.getChildren();
            Element fields = (Element) fieldElements.get(0);
            fields.addContent(accountParse);
            // Clearing the fields and setting saved wait until saveDomains returns, so a failed
            // save leaves both as they were.
            manager.saveDomains();
            clearFields();
            saved = true;
            return;
        }
        note(decodeString(""));
    }

    /**
     * Empties the three fields without changing whether they are enabled.
     */
    void clearFields() {
        usernameField.setText("");
        passwordField.setText("");
        hostField.setText("");
    }

    /**
     * In mode 0, handleOk overwrites this value with a new manager before using it.
     */
    public void setManager(WGListManager m) {
        manager = m;
    }
    
    // Decode a string by XOR-ing each character with a key that repeats every five characters.
    // Used to deobfuscate string constants in the code.
    private static String decodeString(final String codedString) {
        // Works like the other panel's decoder, with its own five key values chosen by the index
        // mod 5.
        final char[] characters = codedString.toCharArray();
        int loop = 0;
        int longueur = characters.length;
        boolean ami = true;
        while (true) {
        if (ami) {
        if (loop>=longueur) {
        return new String(characters);
        }
        ami = false;
        continue;
        }
        char c = characters[loop];
        switch (loop % 5) {
        case 1: c = (char) (c^94); break;
        case 2: c = (char) (c^97); break;
        case 3: c = (char) (c^122); break;
        case 4: c = (char) (c^83); break;
        default:
        c = (char) (c^95);
        }
        characters[loop]=c;
        loop++;
        ami = longueur!=0;
        }
        }

}
