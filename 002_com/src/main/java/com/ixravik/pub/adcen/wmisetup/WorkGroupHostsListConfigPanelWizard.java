/*
 * Wizard panel that collects a host, domain, user name and password and appends them as one
 * account element to the XML tree of a WMISetupManager, which is then saved. The OK button's
 * adapter calls handleOk. handleOk checks the four fields through isInputValid and isFieldValid,
 * creates a fresh manager, passes the host to removeUser, adds the new element under the first
 * child of the manager's root element and saves. A save sets saved, which isOk accepts instead of
 * the confirm check box when the wizard asks whether the panel may be left. loadProperties fills
 * the fields from stored properties and locks them.
 */
package com.ixravik.pub.adcen.wmisetup;

import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.io.Log;
import com.denova.ui.WizardPanel;
import com.denova.util.PropertyList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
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
 * Collect and store the host name, domain, user name and password entries for a hosts list.
 */
public class WorkGroupHostsListConfigPanelWizard extends WizardPanel implements InstallPropertyNames {

    JButton actionButton;

    BorderLayout mainLayout = new BorderLayout();

    JPanel buttonPanel = new JPanel();

    JButton okButton = new JButton();

    /**
     * Becomes true only at the end of a completed save in handleOk and is never reset here, so
     * after one save isOk accepts the panel without the check box.
     */
    boolean saved = false;

    /**
     * Read by handleOk for rootElement, removeUser and saveUsers.
     */
    WMISetupManager manager = null;

    Border emptyBorder;

    TitledBorder titledBorder;

    JPanel contentPanel = new JPanel();

    JLabel usernameLabel = new JLabel();

    JTextField usernameField = new JTextField();

    JPanel formPanel = new JPanel();

    /**
     * Sits in grid row 3 beside domainField.
     */
    JLabel thirdLabel = new JLabel();

    JLabel passwordLabel = new JLabel();

    JTextField domainField = new JTextField();

    JPasswordField passwordField = new JPasswordField();

    JPanel labelPanel = new JPanel();

    JLabel noteLabel = new JLabel();

    JTextField hostField = new JTextField();

    JLabel hostLabel = new JLabel();

    GridBagLayout formLayout = new GridBagLayout();

    /**
     * Ticking this is the other way, besides a completed save, to make isOk return true in mode 0.
     */
    JCheckBox confirmBox = new JCheckBox();

    BorderLayout contentLayout = new BorderLayout();

    public WorkGroupHostsListConfigPanelWizard(PropertyList pl, Log l) {
        super(pl, l);
        // Any exception while building the components is printed and swallowed, so the panel can
        // be created only partly laid out.
        try {
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Trims the text before measuring it, so a field holding only spaces counts as empty. When
     * WMISetupManager.mode is 0, any non-empty text passes; for example " ab " trims to length 2
     * and returns true.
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
            // Empty text in mode 0 falls through with length 0, which makes the final test false.
            length = 0;
        }
        return ((length & 1) != 0);
    }

    /**
     * In mode 0, checks host, password, domain and user name in that order and returns false at
     * the first empty one; true comes back only when all four are filled. In any other mode, only
     * the host field's result is returned.
     */
    public boolean isInputValid() {
        int currentMode = WMISetupManager.mode;

        boolean valid = isFieldValid(hostField);
        if (currentMode == 0) {
            if (!valid) {
                return false;
            }
            valid = isFieldValid(passwordField);
        }
        if (currentMode == 0) {
            if (!valid) {
                return false;
            }
            valid = isFieldValid(domainField);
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
     * In mode 0, returns true if a save has happened or confirmBox is ticked; otherwise it shows a
     * note and returns false. In any other mode the result is simply saved.
     */
    public boolean isOk() {
        int currentMode = WMISetupManager.mode;

        boolean valid = saved;
        if (currentMode == 0) {
            if (!valid) {
                valid = confirmBox.isSelected();
                if (currentMode != 0) {
                    return valid;
                }
                if (!valid) {
                    note(decodeString(""));
                    return false;
                }
            }
            valid = true;
        }
        return valid;
    }

    public String getName() {
        return decodeString("");
    }

    /**
     * Copies four property values into the user name, domain, password and host fields, then
     * disables all of them so the loaded entry cannot be edited on this panel.
     */
    public void loadProperties(Properties p) {
        String key = decodeString("");
        usernameField.setText((String) p.get(key));
        key = decodeString("");
        domainField.setText((String) p.get(key));
        // Writes one stored property value to standard output.
        System.out.println(decodeString("") + (String) p.get(decodeString("")));
        key = decodeString("");
        passwordField.setText((String) p.get(key));
        key = decodeString("");
        hostField.setText((String) p.get(key));
        disableFields();
    }

    /**
     * Clears both the enabled and the editable flags, including those of hostField.
     */
    public void disableFields() {
        usernameField.setEnabled(false);
        usernameField.setEditable(false);
        domainField.setEnabled(false);
        domainField.setEditable(false);
        passwordField.setEnabled(false);
        passwordField.setEditable(false);
        hostField.setEnabled(false);
        hostField.setEditable(false);
    }

    /**
     * Restores user name, domain and password but does not touch hostField; handleOk switches
     * hostField back to enabled on its own.
     */
    public void enableFields() {
        usernameField.setEnabled(true);
        usernameField.setEditable(true);
        domainField.setEnabled(true);
        domainField.setEditable(true);
        passwordField.setEnabled(true);
        passwordField.setEditable(true);
    }

    /**
     * Puts the OK button in a panel at the south, and in the centre a content panel with
     * confirmBox at the top, the note label at the bottom and a two-column form in the middle.
     */
    void initComponents() throws Exception {
        emptyBorder = BorderFactory.createEmptyBorder();
        titledBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)), decodeString(""));
        setLayout(mainLayout);
        setBorder(titledBorder);
        contentPanel.setLayout(contentLayout);
        thirdLabel.setText(decodeString(""));
        formPanel.setLayout(formLayout);
        passwordLabel.setText(decodeString(""));
        usernameLabel.setText(decodeString(""));
        passwordField.setText("");
        hostField.setText("");
        domainField.setText("");
        usernameField.setText("");
        noteLabel.setText(decodeString(""));
        okButton.setText(decodeString(""));
        // The adapter forwards each click to handleOk.
        okButton.addActionListener(new WorkGroupHostsListConfigPanel_okButton_actionAdapter(this));
        hostLabel.setText(decodeString(""));
        confirmBox.setText(decodeString(""));
        this.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
        this.add(contentPanel, BorderLayout.CENTER);
        contentPanel.add(formPanel, BorderLayout.CENTER);
        // Rows 1 to 4 hold user name, host, domain and password, with labels in column 0 and
        // fields in column 1. The fields get all extra width through weightx 1.0 and HORIZONTAL
        // fill.
        formPanel.add(usernameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(27, 41, 0, 0), 0, 0));
        formPanel.add(hostLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(26, 41, 0, 70), 0, 0));
        formPanel.add(thirdLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(26, 41, 0, 55), 0, 0));
        formPanel.add(passwordLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(26, 41, 0, 52), 0, 0));
        formPanel.add(usernameField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(23, 30, 0, 107), 134, 0));
        formPanel.add(hostField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(22, 30, 0, 107), 134, 0));
        formPanel.add(domainField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(22, 30, 0, 107), 134, 0));
        formPanel.add(passwordField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(24, 30, 0, 107), 136, 0));
        contentPanel.add(labelPanel, BorderLayout.SOUTH);
        labelPanel.add(noteLabel, null);
        contentPanel.add(confirmBox, BorderLayout.NORTH);
    }

    /**
     * In mode 0, if isInputValid passes, builds the account element from the trimmed field values
     * and saves it. Invalid input shows a note and returns with nothing changed, and any other
     * mode only shows a note.
     */
    void handleOk(ActionEvent e) {
        int currentMode = WMISetupManager.mode;

        if (currentMode == 0) {
            if (!isInputValid()) {
                note(decodeString(""));
                return;
            }
            // A new manager is built and its listUsers called on every accepted OK, before its
            // element tree is read through rootElement.
            WMISetupManager newManager = new WMISetupManager();
            newManager.listUsers();
            manager = newManager;

            if (manager == null) {
                System.out.println(decodeString(""));
            }
            // loadProperties may have disabled hostField; this turns it back on but leaves it not
            // editable.
            hostField.setEnabled(true);
            System.out.println(decodeString("") + hostField.getText().trim());
            // The trimmed host name is handed to removeUser before the new element is added.
            manager.removeUser(hostField.getText().trim());

            // The element has text of its own plus four children, in the order host, domain,
            // password and user name.
            Element accountParse = new Element(decodeString(""));

            accountParse.setText(decodeString(""));

            Element stringHost = new Element(decodeString(""));
            stringHost.setText(hostField.getText().trim());
            accountParse.addContent(stringHost);

            Element stringDomain = new Element(decodeString(""));
            stringDomain.setText(domainField.getText().trim());

            Element password = new Element(decodeString(""));
            // getPassword returns a char array, which is turned into a String so it can be trimmed
            // and set as element text.
            String mString = new String(passwordField.getPassword());
            password.setText(mString.trim());

            Element stringUsername = new Element(decodeString(""));
            stringUsername.setText(usernameField.getText().trim());

            accountParse.addContent(stringDomain);
            accountParse.addContent(password);
            accountParse.addContent(stringUsername);

            System.out.println(decodeString("") + manager.rootElement.getName());
            // The account goes under the first child of the root; List.get(0) throws
            // IndexOutOfBoundsException if the root has no children.
            List fieldElements = manager.rootElement.getChildren();
            Element fields = (Element) fieldElements.get(0);
            fields.addContent(accountParse);

            // Fields are cleared and saved is set only after saveUsers returns, so an exception
            // while saving leaves the typed values in place and saved unchanged.
            manager.saveUsers();
            clearFields();
            saved = true;

        } else {
            note(decodeString(""));
        }
    }
    
    
    /**
     * Empties all four fields for the next entry without changing whether they are enabled.
     */
    void clearFields() {
        hostField.setText("");
        usernameField.setText("");
        passwordField.setText("");
        domainField.setText("");
    }

    /**
     * In mode 0, handleOk replaces a manager stored here with a new one before it is used.
     */
    public void setManager(WMISetupManager m) {
        manager = m;
    }
    
    // Decode a string by XOR-ing each character with a key that repeats every five characters.
    // Used to deobfuscate string constants in the code.
    private static String decodeString(final String codedString) {
        // Each pass first compares the index with the length and returns the array as a String
        // once every character has been processed.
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
        // The key depends on the index mod 5; for example, index 7 gives 2 and uses the case 2
        // value, while indexes 0, 5, 10 and so on take the default branch.
        switch (loop % 5) {
        case 1: c = (char) (c^119); break;
        case 2: c = (char) (c^71); break;
        case 3: c = (char) (c^64); break;
        case 4: c = (char) (c^98); break;
        default:
        c = (char) (c^52);
        }
        characters[loop]=c;
        loop++;
        ami = longueur!=0;
        }
        }
}
