/*
 * Builds an installer wizard page that collects a connection type, user, server, domain and
 * password. When the wizard calls isOk it checks these values and writes them, as five label-value
 * lines, to an encrypted file in the settings directory. The shared static WMISetupManager.mode
 * chooses the checking rules. In mode 0 all four text fields must be non-empty unless the second
 * type entry is chosen, while in any other mode isOk saves the values and then refuses to advance.
 * The check box reloads the fields from the wizard's property list through loadSettings. Labels,
 * messages and property keys all pass through xorString before use.
 */
package com.ixravik.pub.adcen.wmisetup;

import com.ixravik.ext.DataWriterC;
import com.ixravik.guil.layout.XYConstraints;
import com.ixravik.guil.layout.XYLayout;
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
import java.io.File;
import java.io.OutputStreamWriter;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class LocalSettingsPanelWizard extends WizardPanel implements InstallPropertyNames {
  JButton okButton;
	/**
	 * In mode 0, returns true if the trimmed text of the field is not empty.
	 * @return boolean
	 */
	
	public boolean isFilled(JTextField field) {
		// The trimmed length drives both modes, so surrounding spaces never count; for example "
		// ab " trims to length 2.
		int len = field.getText().trim().length();
		int mode = WMISetupManager.mode;

		// In mode 0 any non-empty trimmed text is enough to return true at once.
		if (mode == 0) {
			if (len > 0) {
				return true;
			}
			else {
				len = 0;
			}
		}
		// Outside mode 0 the result depends on the parity of the trimmed length: length 3 gives
		// true and length 4 gives false. In mode 0 only an empty field gets this far, and its
		// length of 0 returns false.
		return (len & 1) != 0;
	}
  
	/**
	 * Checks server, password, domain and user in that order and returns false at the first field
	 * isFilled rejects. In any mode other than 0 only the server field is tested, and its isFilled
	 * result is returned. JPasswordField is a JTextField, so its text goes through the same test.
	 */
	public boolean validateFields() {
		int mode = WMISetupManager.mode;
		boolean fieldsOK = isFilled(serverField); // Check to make sure the server field is filled

    if (mode == 0) {
    	if (!fieldsOK) {
				return false;
			}
			fieldsOK = isFilled(passwordField);// Check to make sure the password field is filled
    }
    if (mode == 0) {
    	if (!fieldsOK) {
				return false;
			}
			fieldsOK = isFilled(domainField);// Check to make sure the domain field is filled
    }
    if (mode == 0) {
  		if (!fieldsOK) {
  			return false;
  		}
  		else {
    		fieldsOK = isFilled(userField);// Check to make sure the user field is filled
   		}
    }
    // Reaching the last step in mode 0 means all four fields passed.
    if (mode == 0) {
   		if (!fieldsOK) {
   			return false;
   		}
   		else {
   			fieldsOK = true;
   		}
  	}
		return fieldsOK;	
	}
  
	/*
	  Incomplete fields are accepted only when the second combo entry is selected.
	  The settings are saved before returning.
	*/
	public boolean isOk() {
		// Passes when validateFields succeeds, or when it fails in mode 0 but the combo sits on
		// index 1, which lets incomplete fields through as OK. Any other index shows a note and
		// returns false before anything is saved.
		int mode = WMISetupManager.mode;
  	boolean fieldsOK = validateFields();

		if (mode == 0) {
			if (!fieldsOK) {
        int comboIndex = typeCombo.getSelectedIndex();
      	if (mode == 0) {
      		// Index 1 is the only choice that accepts incomplete fields; index 0, or -1 when
      		// nothing is selected, rejects them.
      		if (comboIndex != 1) {
        		note(xorString(""));
        		return false;
      		}
      	}
      	else {
      		note(xorString(""));
      		return (comboIndex != 0);
      	}
      	fieldsOK = true;
			}
		}
    // Reached only when the mode-0 checks passed or when the mode is non-zero, so input rejected
    // above is never written.
    saveSettings();
    if (mode == 0) {
    	return fieldsOK;
		}
		else {
	    // In a non-zero mode the settings have already been saved, yet the page shows a note and
	    // refuses to advance.
	    note(xorString(""));
			return false;
		}
  }
  public String getName() {
    return xorString("");
  }
  
  /**
   * Builds the layout at once; a failure in initComponents is only printed, which leaves the panel
   * partly built instead of failing construction.
   */
  public LocalSettingsPanelWizard(PropertyList sl, Log log) {
    super(sl, log);

    try {
      initComponents();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * These components are created by field initializers, which run before the constructor body, so
   * initComponents can configure them.
   */
  JPanel outerPanel = new JPanel();
  JLabel domainLabel = new JLabel();
  JPanel fieldPanel = new JPanel();
  JLabel passwordLabel = new JLabel();
  GridBagLayout fieldLayout = new GridBagLayout();
  JLabel typeLabel = new JLabel();
  JTextField userField = new JTextField();
  /**
   * Receives two entries at the end of initComponents; loadSettings selects an entry by its value
   * and isOk reads it by index.
   */
  JComboBox typeCombo = new JComboBox();
  JPasswordField passwordField = new JPasswordField();
  JTextField serverField = new JTextField();
  JTextField domainField = new JTextField();
  JLabel serverLabel = new JLabel();
  JLabel userLabel = new JLabel();
  /**
   * Used by saveSettings as a text buffer for the lines it writes; initComponents never adds it to
   * a container.
   */
  JTextArea summaryArea = new JTextArea();
  JLabel noteLabel = new JLabel();
  JPanel notePanel = new JPanel();
  JPanel xyPanel = new JPanel();
  JPanel checkPanel = new JPanel();
  JLabel introLabel = new JLabel();
  JCheckBox enableCheckBox = new JCheckBox();
  BorderLayout checkLayout = new BorderLayout();
  JLabel messageLabel = new JLabel();
  XYLayout xyLayout = new XYLayout();
  BorderLayout mainLayout = new BorderLayout();
  Border etchedBorder;
  TitledBorder titledBorder;
  BorderLayout outerLayout = new BorderLayout();
  Border secondaryBorder;
  TitledBorder blankTitledBorder;
  /**
   * Lays out three regions: a north strip using XYLayout with the intro and message labels at
   * fixed coordinates, a centre grid, and a south check box. The grid holds labels in column 0 and
   * inputs in column 1, with row 0 type, 1 user, 2 server, 3 domain and 4 password. Only column 1
   * has weightx 1.0, so the inputs take any extra width.
   */
  void initComponents() throws Exception {
	  etchedBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
    titledBorder = new TitledBorder(etchedBorder, xorString(""));
    secondaryBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
    blankTitledBorder = new TitledBorder(BorderFactory.createEmptyBorder(),
                                         "");
    this.setLayout(mainLayout);
    this.setBorder(titledBorder);
    outerPanel.setLayout(outerLayout);
    domainLabel.setText(xorString(""));
    fieldPanel.setLayout(fieldLayout);
    passwordLabel.setText(xorString(""));
    typeLabel.setText(xorString(""));
    userField.setText("");
    passwordField.setText("");
    serverField.setText("");
    domainField.setText("");
    serverLabel.setText(xorString(""));
    userLabel.setText(xorString(""));
    noteLabel.setText(xorString(""));
    outerPanel.setBorder(blankTitledBorder);
    introLabel.setText(xorString(""));
    enableCheckBox.setText(xorString(""));
    
    // Each action on the check box reloads the fields from the property list through
    // handleCheckAction, whether the box was checked or cleared.
    enableCheckBox.addActionListener(new LocalSettingsPanelWizard_jCheckBox1_actionAdapter(this));
    checkPanel.setLayout(checkLayout);
    messageLabel.setText(xorString(""));
    xyPanel.setLayout(xyLayout);
    this.add(outerPanel, BorderLayout.CENTER);
    outerPanel.add(fieldPanel, BorderLayout.CENTER);
    fieldPanel.add(userLabel,
                   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(27, 41, 0, 0), 0, 0));
    fieldPanel.add(typeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                     , GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(65, 41, 0, 38), 0, 0));
    fieldPanel.add(serverLabel,
                   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(26, 41, 0, 70), 0, 0));
    fieldPanel.add(domainLabel,
                   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(26, 41, 0, 55), 0, 0));
    fieldPanel.add(passwordLabel,
                   new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(26, 41, 0, 52), 0, 0));
    fieldPanel.add(typeCombo,
                   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                          , GridBagConstraints.CENTER,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(65, 30, 0, 107), 110, 0));
    fieldPanel.add(userField,
                   new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(23, 30, 0, 107), 134, 0));
    fieldPanel.add(serverField,
                   new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(22, 30, 0, 107), 134, 0));
    fieldPanel.add(domainField,
                   new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(22, 30, 0, 107), 134, 0));
    fieldPanel.add(passwordField,
                   new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(24, 30, 0, 107), 136, 0));
    outerPanel.add(notePanel, BorderLayout.SOUTH);
    notePanel.add(noteLabel, null);
    this.add(xyPanel, BorderLayout.NORTH);
    xyPanel.add(introLabel, new XYConstraints(61, 0, 270, -1));
    xyPanel.add(messageLabel, new XYConstraints(85, 14, 223, -1));
    this.add(checkPanel, BorderLayout.SOUTH);
    checkPanel.add(enableCheckBox, BorderLayout.CENTER);
    // The order of the entries matters, because isOk treats index 1 as the choice that allows
    // incomplete fields.
    typeCombo.addItem(xorString(""));
    typeCombo.addItem(xorString(""));
  }
  /**
   * Rebuilds summaryArea, appending one line per value in the order type, user, server, domain,
   * password. It then writes the whole text through DataWriterC's encrypted writer to a file
   * inside getSettingsDirectory.
   */
  void saveSettings() {
    // Clearing the text first keeps a second call from appending a duplicate set of lines.
    summaryArea.setText("");
    summaryArea.append( xorString( "") + this.typeCombo.getSelectedItem() + "\n" );
	  summaryArea.append(xorString("")+userField.getText()+"\n");
	  summaryArea.append(xorString("")+serverField.getText()+"\n");
	  summaryArea.append(xorString("")+domainField.getText()+"\n");
	  // getPassword returns a char array, which is turned into a String so the password is stored
	  // in the file like the other values.
	  summaryArea.append(xorString("")+new String(passwordField.getPassword())+"\n");
	  
	  DataWriterC dw = new DataWriterC();
	  OutputStreamWriter writer = dw.openEncryptedFileWriter( new File( this.getSettingsDirectory()+File.separator+xorString("")));
	  StringBuffer imploded = new StringBuffer();
	  String ls = "";
	  int lineCount = summaryArea.getLineCount();
	  // A failure to write or close is printed and swallowed, so isOk's result reflects only
	  // validation, not whether the file was written.
	  try {
	  	writer.write( summaryArea.getText());
	  	writer.close();
	  	writer = null;
	  }
	  catch (Exception ex) {
	  	ex.printStackTrace();
	  }
  }
  /**
   * Looks the directory up in the wizard property list and falls back to an empty string when the
   * key is absent.
   */
  public String getSettingsDirectory() {
    return getPropertyList().getProperty(xorString(""), "");
  }
  /*
    handleCheckAction
    Description:
      Reloads the components from the property list
  */
  void handleCheckAction(ActionEvent e) {
  	// The PropertyList is passed as Properties, so loadSettings reads it through the standard
  	// getProperty calls.
  	Properties registry = this.getPropertyList();
    loadSettings(registry);
  }
  /*
    loadSettings
    Description:
      Set all the components based on the registry information
  */
  public void loadSettings(Properties registry) {
    // Each absent key falls back to an empty string, so a missing entry clears the matching field
    // instead of keeping its old text.
    userField.setText(registry.getProperty(xorString(""),
                                              ""));
    domainField.setText(registry.getProperty(xorString(""), ""));
    passwordField.setText(registry.getProperty(xorString(""), ""));
    serverField.setText(registry.getProperty(xorString(""),
        ""));
    // On this non-editable combo, setSelectedItem leaves the current selection unchanged when the
    // stored value matches neither entry.
    typeCombo.setSelectedItem(registry.getProperty(xorString(""), ""));
  }
  /**
   * Performs the same setup as initComponents. Then, if DomainConfigPanelWizard.ready is set, it
   * raises the shared mode by one from the value read on entry, so 0 becomes 1. That switches
   * isFilled, validateFields and isOk to their non-zero branches. Running it on a panel already
   * built by initComponents would add a second check box listener and two more combo entries.
   */
  void initComponentsCounted() throws Exception {
	  int mode = WMISetupManager.mode;
	    
	    etchedBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
	    titledBorder = new TitledBorder(etchedBorder, xorString(""));
	    secondaryBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
	    blankTitledBorder = new TitledBorder(BorderFactory.createEmptyBorder(),
	                                         "");
	    this.setLayout(mainLayout);
	    this.setBorder(titledBorder);
	    outerPanel.setLayout(outerLayout);
	    domainLabel.setText(xorString(""));
	    fieldPanel.setLayout(fieldLayout);
	    passwordLabel.setText(xorString(""));
	    typeLabel.setText(xorString(""));
	    userField.setText("");
	    passwordField.setText("");
	    serverField.setText("");
	    domainField.setText("");
	    serverLabel.setText(xorString(""));
	    userLabel.setText(xorString(""));
	    noteLabel.setText(xorString(""));
	    outerPanel.setBorder(blankTitledBorder);
	    introLabel.setText(xorString(""));
	    enableCheckBox.setText(xorString(""));
	    
	    enableCheckBox.addActionListener(new LocalSettingsPanelWizard_jCheckBox1_actionAdapter(this));
	    checkPanel.setLayout(checkLayout);
	    messageLabel.setText(xorString(""));
	    xyPanel.setLayout(xyLayout);
	    this.add(outerPanel, BorderLayout.CENTER);
	    outerPanel.add(fieldPanel, BorderLayout.CENTER);
	    fieldPanel.add(userLabel,
	                   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	                                          , GridBagConstraints.WEST,
	                                          GridBagConstraints.NONE,
	                                          new Insets(27, 41, 0, 0), 0, 0));
	    fieldPanel.add(typeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	                                                     , GridBagConstraints.WEST,
	                                                     GridBagConstraints.NONE,
	                                                     new Insets(65, 41, 0, 38), 0, 0));
	    fieldPanel.add(serverLabel,
	                   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
	                                          , GridBagConstraints.WEST,
	                                          GridBagConstraints.NONE,
	                                          new Insets(26, 41, 0, 70), 0, 0));
	    fieldPanel.add(domainLabel,
	                   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
	                                          , GridBagConstraints.WEST,
	                                          GridBagConstraints.NONE,
	                                          new Insets(26, 41, 0, 55), 0, 0));
	    fieldPanel.add(passwordLabel,
	                   new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
	                                          , GridBagConstraints.WEST,
	                                          GridBagConstraints.NONE,
	                                          new Insets(26, 41, 0, 52), 0, 0));
	    fieldPanel.add(typeCombo,
	                   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
	                                          , GridBagConstraints.CENTER,
	                                          GridBagConstraints.HORIZONTAL,
	                                          new Insets(65, 30, 0, 107), 110, 0));
	    fieldPanel.add(userField,
	                   new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
	                                          , GridBagConstraints.WEST,
	                                          GridBagConstraints.HORIZONTAL,
	                                          new Insets(23, 30, 0, 107), 134, 0));
	    fieldPanel.add(serverField,
	                   new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
	                                          , GridBagConstraints.WEST,
	                                          GridBagConstraints.HORIZONTAL,
	                                          new Insets(22, 30, 0, 107), 134, 0));
	    fieldPanel.add(domainField,
	                   new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
	                                          , GridBagConstraints.WEST,
	                                          GridBagConstraints.HORIZONTAL,
	                                          new Insets(22, 30, 0, 107), 134, 0));
	    fieldPanel.add(passwordField,
	                   new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
	                                          , GridBagConstraints.WEST,
	                                          GridBagConstraints.HORIZONTAL,
	                                          new Insets(24, 30, 0, 107), 136, 0));
	    outerPanel.add(notePanel, BorderLayout.SOUTH);
	    notePanel.add(noteLabel, null);
	    this.add(xyPanel, BorderLayout.NORTH);
	    xyPanel.add(introLabel, new XYConstraints(61, 0, 270, -1));
	    xyPanel.add(messageLabel, new XYConstraints(85, 14, 223, -1));
	    this.add(checkPanel, BorderLayout.SOUTH);
	    checkPanel.add(enableCheckBox, BorderLayout.CENTER);
	    typeCombo.addItem(xorString(""));
	    typeCombo.addItem(xorString(""));
	    // mode was captured at entry, so the stored value is the entry value plus one, even if
	    // WMISetupManager.mode changed in between.
	    if ( DomainConfigPanelWizard.ready ) {
	    	mode++;
	    	WMISetupManager.mode = mode;
	    }
	  }
  /**
   * Combines each character by XOR with one of five key characters, chosen by its position modulo
   * 5, so positions 0 and 5 share the first key. Because XOR undoes itself, applying the method
   * twice returns the input, and the output always has the input's length.
   */
  private static String xorString(String s) {
		char[] input = s.toCharArray();
		int l = input.length;
		int i = 0;
		while (i < l) {
				switch(i % 5) {
					case 0:
						input[i] = (char) ((int) input[i] ^ 'l');
						break;
					case 1:
						input[i] = (char) ((int) input[i] ^ '\u007f');
						break;
					case 2:
						input[i] = (char) ((int) input[i] ^ 'H');
						break;
					case 3:
						input[i] = (char) ((int) input[i] ^ 'D');
						break;
					default:
						input[i] = (char) ((int) input[i] ^ 'i');
				}
				i++;
		}
		return new String(input);
	}  
}
