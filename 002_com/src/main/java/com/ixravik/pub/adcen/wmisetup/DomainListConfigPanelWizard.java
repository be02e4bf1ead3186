/*
 * Builds the installer wizard panel where a name, a server and a password are entered and stored
 * in a DomainList. The OK button reaches onOkClicked through
 * DomainListConfigPanel_okButton_actionAdapter. In mode 0, onOkClicked checks the fields with
 * isInputValid and replaces any entry with the same name. It then appends a new element, saves the
 * list, clears the fields and sets saved. isOk lets the wizard move on when the check box is
 * ticked or, in mode 0, when a save has succeeded. fillFields shows stored properties read-only
 * and enableFields makes the fields editable again.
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

public class DomainListConfigPanelWizard extends WizardPanel implements InstallPropertyNames 
{

	JButton actionButton;
    BorderLayout panelLayout = new BorderLayout();
    /**
     * Set only after onOkClicked stores an entry without an exception. In mode 0, isOk falls back
     * to it when the check box is not ticked.
     */
    boolean saved = false;
    /**
     * Given through setDomainList. In mode 0, onOkClicked always replaces it with a new
     * DomainList.
     */
    DomainList domainList = null;
    Border etchedBorder;
    TitledBorder titledBorder;
    JPanel contentPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    BorderLayout contentLayout = new BorderLayout();
    JLabel serverLabel = new JLabel();
    JPanel fieldsPanel = new JPanel();
    JLabel passwordLabel = new JLabel();
    GridBagLayout fieldsLayout = new GridBagLayout();
    JLabel nameLabel = new JLabel();
    JPasswordField passwordField = new JPasswordField();
    JTextField serverField = new JTextField();
    JTextField nameField = new JTextField();
    JButton okButton = new JButton();
    JPanel messagePanel = new JPanel();
    JLabel messageLabel = new JLabel();
    JCheckBox enabledCheckBox = new JCheckBox();

    /**
     * Exceptions from initComponents are printed and swallowed, so the panel can be left only
     * partly built.
     */
    public DomainListConfigPanelWizard( PropertyList properties, Log log )
	{
        super( properties, log );

        try
		{
            initComponents();
        }
		catch ( Exception e )
		{
            e.printStackTrace();
        }
    }

    /**
     * In mode 0 a field passes when its trimmed text is non-empty. In other modes it passes only
     * when the trimmed length is odd, checked by its low bit: "abc" (3) passes and "ab" (2) fails.
     */
    public boolean isFieldValid( JTextField textfield)
   {
        int isfieldvalid = textfield.getText().trim().length();
		if (WMISetupManager.mode == 0)
		{
			return isfieldvalid > 0;
		}
		return (isfieldvalid & 1) != 0;
    }

    /**
     * In mode 0 this checks password, server and name in that order and stops at the first that
     * fails. In other modes only the password check decides the result.
     */
    public boolean isInputValid()
	{
		boolean isok = isFieldValid( passwordField );
		if (WMISetupManager.mode == 0)
		{
			if ( !isok )
			{
				return false;
			}
			isok = isFieldValid( serverField );
		}
		if (WMISetupManager.mode == 0)
		{
			if ( !isok )
			{
				return false;
			}
			isok = isFieldValid( nameField );
		}
		if (WMISetupManager.mode == 0)
		{
			if ( !isok )
			{
				return false;
			}
			isok = true;
		}
		return isok;
    }

    /**
     * A ticked check box always gives true. Otherwise, in mode 0 the result is saved, and a note
     * is shown when that is also false. In other modes the result is just the check box state.
     */
    public boolean isOk()
	{
		boolean isok = enabledCheckBox.isSelected();
		if ( (WMISetupManager.mode == 0) & (!isok) )
		{
			isok = saved;
		}

		if ( (WMISetupManager.mode == 0) & (!isok) )
		{
            String s = decryptString("");
            note( s );
		}
		return isok;
	}

    /**
     * Overrides Component.getName, so code that asks this panel for its name gets the string from
     * decryptString.
     */
    public String getName()
	{
		return decryptString("");
	}

    /**
     * Looks up three entries in prop and puts them into the name, server and password fields. It
     * prints one looked-up value to standard output, then locks the fields.
     */
    public void fillFields(Properties prop)
	{
        nameField.setText( (String) prop.get(decryptString("")));
        serverField.setText((String) prop.get(decryptString("")));
		String s = decryptString("") + (String) prop.get(decryptString(""));
        System.out.println(s);
        passwordField.setText( (String) prop.get(decryptString("")));
        disableFields();
    }

    /**
     * Both enabled and editable are cleared, so the fields are greyed out and cannot be typed
     * into. enableFields sets both back.
     */
    public void disableFields()
	{
		nameField.setEnabled(false);
        nameField.setEditable(false);
		serverField.setEnabled(false);
        serverField.setEditable(false);
		passwordField.setEnabled(false);
        passwordField.setEditable(false);
    }

    public void enableFields()
	{
		nameField.setEnabled(true);
        nameField.setEditable(true);
		serverField.setEnabled(true);
        serverField.setEditable(true);
		passwordField.setEnabled(true);
        passwordField.setEditable(true);
    }

    /**
     * The check box sits in row 0, and name, server and password fill rows 1 to 3. Labels go in
     * column 0, and fields go in column 1 with weightx 1 so they take the spare width. The message
     * label goes below the grid and the OK button goes in the panel's south area.
     */
    void initComponents() throws Exception
	{
        etchedBorder = new EtchedBorder( EtchedBorder.RAISED, Color.white, new Color( 148, 145, 140 ) );
        titledBorder = new TitledBorder( etchedBorder,decryptString("") );
        setLayout( panelLayout );
        setBorder( titledBorder );
        contentPanel.setLayout( contentLayout );
        serverLabel.setText(decryptString(""));
        fieldsPanel.setLayout( fieldsLayout );
        passwordLabel.setText(decryptString(""));
        nameLabel.setText(decryptString(""));
        passwordField.setText("");
        serverField.setText("");
        nameField.setText("");
        okButton.setText(decryptString(""));
        // The adapter keeps this panel and calls onOkClicked on each click.
        okButton.addActionListener( new DomainListConfigPanel_okButton_actionAdapter( this ) );
        messageLabel.setHorizontalAlignment( JLabel.CENTER );
        messageLabel.setText(decryptString(""));
        enabledCheckBox.setText( decryptString(""));
        add( contentPanel, BorderLayout.CENTER);
        contentPanel.add( fieldsPanel, BorderLayout.CENTER);
		fieldsPanel.add( nameLabel, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 25, 41, 0, 0 ), 0, 0 ) );
        fieldsPanel.add(serverLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(28, 41, 0, 55), 0, 0));
        fieldsPanel.add(passwordLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(26, 41, 0, 52), 0, 0));
        fieldsPanel.add(nameField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(25, 30, 0, 107), 134, 0));
        fieldsPanel.add(serverField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(24, 30, 0, 107), 134, 0));
        fieldsPanel.add(passwordField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(25, 30, 0, 107), 136, 0));
        fieldsPanel.add(enabledCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        contentPanel.add(messagePanel, BorderLayout.SOUTH);
        messagePanel.add(messageLabel, null);
        add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
    }

    void onOkClicked(ActionEvent event)
	{
		boolean isok = false;
		// Outside mode 0, isok stays false, but the check below also needs mode 0, so validation
		// is skipped there.
		if (WMISetupManager.mode == 0)
		{
			isok = isInputValid();
			
		}
		if ( (WMISetupManager.mode == 0) & (!isok) )
		{
            String s = decryptString("");
            note( s );
			return;
		}
		try
		{
			DomainList domainlist = domainList;
			// In mode 0 a fresh DomainList is always used. In other modes the one from
			// setDomainList is used; if it is null, the call below throws, and the catch prints
			// the exception and returns.
			if (WMISetupManager.mode == 0)
			{
				if (domainlist == null)
				{
					System.out.println(decryptString(""));
				}
				domainlist = new DomainList();
			}
			// Called on the list before removeDomain and the append below touch it.
			domainlist.getAllDomains();			
			domainList = domainlist;
			String s2 = nameField.getText().trim();
			if ( (WMISetupManager.mode == 0) )
			{
				s2 = nameField.getText().trim();
			}

			if ( (s2 != null) )
			{
				int j = s2.length();
				// Runs only in mode 0 with a non-empty trimmed name. It removes the entry for that
				// name first, so saving the same name twice leaves one entry.
				if ( (WMISetupManager.mode == 0) & (j > 0) )
				{
					domainList.removeDomain( nameField.getText().trim() );
				}
			}

			// The new element gets three children in this order: server, password (from
			// getPassword, trimmed), then name, each taken from the current field text.
			Element element = new Element(decryptString(""));
			element.setText(decryptString(""));
			Element element1 = new Element(decryptString(""));
			element1.setText( serverField.getText().trim() );
            Element element2 = new Element(decryptString(""));
            element2.setText(new String( passwordField.getPassword()).trim());
			Element element3 = new Element(decryptString(""));
			element3.setText( nameField.getText().trim() );
			element.addContent( element1 );
		   element.addContent( element2 );
		   element.addContent( element3 );
		   String s = decryptString("") + domainList.rootElement.getName();
            System.out.println(s);
            ( (Element)domainList.rootElement.getChildren().get( 0 ) ).addContent( element );
            domainList.saveDomains();
        }
		catch ( Exception exception )
		{
            exception.printStackTrace();
            return; // nothing stored: the fields stay and saved stays false
        }
        // Reached only when nothing above threw, so a failed save leaves the typed values in
        // place.
        clearFields();
        saved = true;

    }

    void clearFields()
	{
        nameField.setText("");
        passwordField.setText("");
        serverField.setText("");
    }

    public void setDomainList( DomainList domainlist )
	{
        domainList = domainlist;
    }

    /**
     * XORs each char with one of five keys chosen by index mod 5: 0x3d, 0x6c, 0x23, 0x17, then
     * 0x7c for index 4 through default. For example, index 7 gives 7 % 5 = 2 and uses 0x23.
     * Running it twice returns the input.
     */
    private static String decryptString(String s)
    {
        char ac[] = s.toCharArray();
        for(int i = 0; i < ac.length; i++)
        {
            switch(i % 5)
            {
            case 0: // '\0'
                ac[i] = (char)(ac[i] ^ 0x3d);
                break;

            default:
                ac[i] = (char)(ac[i] ^ 0x7c);
                break;

            case 1: // '\001'
                ac[i] = (char)(ac[i] ^ 0x6c);
                break;

            case 2: // '\002'
                ac[i] = (char)(ac[i] ^ 0x23);                
                break;

            case 3: // '\003'
                ac[i] = (char)(ac[i] ^ 0x17);
                break;
            }
        }

        return new String(ac);
    }
}
