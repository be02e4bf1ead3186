/*
 * Builds an installer wizard panel that collects host, domain, user and password values and writes
 * them as a new child element into two XML-backed stores. The OK button goes through its adapter
 * class to handleOk. With valid input, handleOk replaces any entry for the same trimmed domain in
 * a fresh DomainExcludedListManager and saves it. It then calls handleWmiOk, which does the same
 * against a WMISetupManager, and then clears the fields and sets saved. isOk later lets the wizard
 * continue only when the confirm box is ticked or a save has happened. Most branches read the
 * static WMISetupManager.mode, and the writes happen only when it is 0.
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
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.jdom.Element;

public class DomainExcludedListConfigPanelWizard extends WizardPanel implements InstallPropertyNames
{
    
    BorderLayout mainLayout = new BorderLayout();
    /**
     * Set true only after a successful write in handleOk or handleWmiOk, and never reset here;
     * isOk accepts it in place of a ticked confirmBox.
     */
    boolean saved = false;
    /**
     * handleOk replaces this with a new manager on each valid OK, so a manager passed to
     * setExcludedListManager is not the one handleOk writes through.
     */
    DomainExcludedListManager excludedListManager = null;
    /**
     * Assigned in handleWmiOk just after its users are listed, and used there for the remove,
     * append and save steps.
     */
    WMISetupManager setupManager = null;
    Border border;
    TitledBorder titledBorder;
    JPanel contentPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();    
    BorderLayout contentLayout = new BorderLayout();        
    JLabel userLabel = new JLabel();
    JPanel fieldsPanel = new JPanel();
    JLabel passwordLabel = new JLabel();
    JLabel hostLabel = new JLabel();    
    JPasswordField passwordField = new JPasswordField();
    JTextField domainField = new JTextField();
    JTextField userField = new JTextField();
    JLabel domainLabel = new JLabel();
    JTextField hostField = new JTextField();    
    JPanel messagePanel = new JPanel();
    JLabel messageLabel = new JLabel();
    GridBagLayout fieldsLayout = new GridBagLayout();
    /**
     * Sits alone on the top grid row; in mode 0 its ticked state alone is enough for isOk to
     * return true.
     */
    JCheckBox confirmBox = new JCheckBox();
    
    public DomainExcludedListConfigPanelWizard( PropertyList installProperties, Log log )
    {
        super( installProperties, log );
        
        // Any exception while building the GUI is printed and swallowed, so the panel is still
        // constructed, possibly only partly laid out.
        try 
        {
            initGui();
        }   
        catch( Exception e ) 
        {
            e.printStackTrace();
        }
        
    }/* DomainExcludedListConfigPanelWizard */
    
    /******************************************************************************************************
    @method public void loadProperties( Properties p )
    @discussion Fills the fields from the given properties and disables them.
    ******************************************************************************************************/
    public void loadProperties( Properties p )
    {
        // Each value is read with get and cast to String, so a non-String value stored under a key
        // fails here with ClassCastException.
        hostField.setText( ( String ) p.get( decodeString("") ));
        userField.setText( ( String ) p.get( decodeString("")) );
        System.out.println( decodeString("")+  ( String ) p.get( decodeString("") ) );
        passwordField.setText( ( String ) p.get( decodeString("")) );  
        domainField.setText( ( String ) p.get( decodeString("")) );   
        // All four fields end up read-only, while enableFields reopens only host, user and
        // password; the domain field stays disabled until handleOk or handleWmiOk enables it.
        disableFields();    
                
    }/* loadProperties */  
    
    /******************************************************************************************************
    @method public String getName()
    @discussion returns the name of this installer.
    ******************************************************************************************************/
    public String getName()
    {
      return decodeString("");
    }/* getName */    
    
    /******************************************************************************************************
    @method public void disableFields()
    @discussion disables the domain fields.
    ******************************************************************************************************/
    public void disableFields()
    {
        // Both enabled and editable flags are cleared, so the field is greyed out and also rejects
        // typing.
        hostField.setEnabled( false );
        hostField.setEditable( false );
        userField.setEnabled( false );
        userField.setEditable( false );
        passwordField.setEnabled( false );
        passwordField.setEditable( false );
        domainField.setEnabled( false );
        domainField.setEditable( false );        
    }/* disableFields */    
    
    /******************************************************************************************************
    @method public void enableFields()
    @discussion enables the host, user and password fields.
    ******************************************************************************************************/
    public void enableFields()
    {
        // domainField is left untouched here, so after disableFields the domain stays locked.
        hostField.setEnabled( true );
        hostField.setEditable( true );
        userField.setEnabled( true );
        userField.setEditable( true );
        passwordField.setEnabled( true );
        passwordField.setEditable( true );
     
    }/* enableFields */    
    
    /******************************************************************************************************
    @method void initGui()
    @discussion initializes the gui components.
    ******************************************************************************************************/
    void initGui() throws Exception
    {
        
        // A raised etched edge with a white highlight and a grey shadow, wrapped in a titled
        // border that becomes the panel's own border.
        border = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
        titledBorder = new TitledBorder(border,decodeString(""));
        this.setLayout( mainLayout );
        this.setBorder( titledBorder );
        okButton.setText( decodeString("") );
        // Clicks are forwarded through the adapter object to handleOk, which is package-private on
        // this class.
        okButton.addActionListener( new DomainExcludedListConfigPanel_okButton_actionAdapter( this ) );
        contentPanel.setLayout( contentLayout );
        userLabel.setText(decodeString(""));
        fieldsPanel.setLayout( fieldsLayout );
        passwordLabel.setText(decodeString(""));
        hostLabel.setText(decodeString(""));
        // Text fields start empty; loadProperties or the user fill them later.
        passwordField.setText("");
        domainField.setText("");
        userField.setText("");
        domainLabel.setText(decodeString(""));
        hostField.setText("");
        messageLabel.setHorizontalAlignment( SwingConstants.CENTER );
        messageLabel.setHorizontalTextPosition( SwingConstants.CENTER );
        messageLabel.setText( decodeString("") );
        messageLabel.setVerticalAlignment( SwingConstants.CENTER );
        confirmBox.setText(decodeString(""));
        // Layout: content in the centre holds the field grid with the message panel beneath it,
        // and the OK button panel sits at the panel's bottom.
        this.add( contentPanel, BorderLayout.CENTER );
        contentPanel.add( fieldsPanel, BorderLayout.CENTER );
        // Grid cells: the checkbox is at column 0, row 0; labels are in column 0, rows 1 to 4
        // (host, domain, user, password); each field sits in column 1 on its label's row.
        fieldsPanel.add( confirmBox,       new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        fieldsPanel.add( hostLabel,       new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 27, 41, 0, 0 ), 0, 0 ) );
        fieldsPanel.add( domainLabel,       new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 26, 41, 0, 70 ), 0, 0 ) );
        fieldsPanel.add( userLabel,       new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 26, 41, 0, 55 ), 0, 0 ) );
        fieldsPanel.add( passwordLabel,      new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 26, 41, 0, 52 ), 0, 0 ) );
        // weightx 1.0 and HORIZONTAL fill let the fields take the spare width; ipadx adds 134
        // pixels to the preferred width (136 for the password field).
        fieldsPanel.add( hostField,  new GridBagConstraints( 1, 1, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 23, 30, 0, 107), 134, 0 ) );        
        fieldsPanel.add( domainField,  new GridBagConstraints( 1, 2, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 22, 30, 0, 107), 134, 0 ) );
        fieldsPanel.add( userField,   new GridBagConstraints( 1, 3, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 22, 30, 0, 107 ), 134, 0 ) );
        fieldsPanel.add( passwordField, new GridBagConstraints( 1, 4, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 24, 30, 0, 107 ), 136, 0 ) );
        contentPanel.add( messagePanel, BorderLayout.SOUTH );
        messagePanel.add( messageLabel, null );
        this.add( buttonPanel, BorderLayout.SOUTH );
        buttonPanel.add( okButton, null );
        
    }/* initGui */
    
    /******************************************************************************************************
    @method public boolean isFieldValid(JTextField textField)
    @discussion returns true if the specified field is not blank.
    ******************************************************************************************************/
    public boolean isFieldValid( JTextField textField )
    {
        // Length after trimming, so a field holding only spaces counts as blank; "  ab " gives 2.
        int count = textField.getText().trim().length();
        // In mode 0 any non-blank text is valid.
        if(WMISetupManager.mode==0)
        {
	        if(count > 0)
	        {
	            return true;
	        }
	        // A blank field in mode 0 falls through with count 0, and 0 & 1 is 0, so the result is
	        // false.
	        count = 0;
        }
        // Outside mode 0 the result is true only for an odd trimmed length: "abc" gives 3 & 1 = 1,
        // true; "ab" gives 0, false.
        return (count & 1)!=0;
    }/* isFieldValid */
    
    /******************************************************************************************************
    @method public boolean isInputValid()
    @discussion returns true if the input for this wizard is valid.
    ******************************************************************************************************/
    public boolean isInputValid()
    {
    	// In mode 0 the domain, password and user fields are checked in that order, and the first
    	// blank one returns false; the host field is never checked. In other modes only the domain
    	// check's result is returned.
    	int temp = WMISetupManager.mode;
        boolean flag = isFieldValid( domainField );
        if(temp==0)
        {
            if(!flag)
            {
                return false;
            }
            // JPasswordField extends JTextField, so it goes through the same trimmed-length check.
            flag = isFieldValid( passwordField );
        }

        if(temp==0)
        {
            if(!flag)
            {
                return false;
            }
            flag = isFieldValid( userField );
        }

        if(temp==0)
        {
            if(!flag)
            {
                return false;
            }
            // Reached only when all three checks passed.
            flag = true;
        }
        return flag;
    }/* isInputValid */

    /******************************************************************************************************
    @method public boolean isOk()
    @discussion returns true if it is ok to continue.
    ******************************************************************************************************/
    public boolean isOk()
    {
    	// In mode 0: true if the box is ticked, else true if a save has happened, else a note is
    	// shown and false is returned. In other modes the box's state is returned as is.
    	int temp = WMISetupManager.mode;
        boolean ok = true;
        boolean confirm = confirmBox.isSelected();
        if(temp==0)
        {
	        if(confirm)
	        {
	            return ok;
	        } 
	        
	        confirm = saved;
        }
        
        if(temp==0)
        {
	        if(confirm)
	        {
	            return ok;
	        }
            // Passes the message to the inherited note method before refusing to continue.
            note(decodeString(""));
            confirm = false;
        }
        
        return confirm;
    }/* isOk */
    
    /******************************************************************************************************
    @method void handleOk( ActionEvent e )
    @discussion handles the ok event.
    ******************************************************************************************************/
    void handleOk(ActionEvent e) 
    {
        // Only mode 0 with valid input writes anything; every other case falls through to the note
        // at the end.
        if(WMISetupManager.mode==0)
        {
	        if( isInputValid() )
	        {
	            // getEntries loads the document and fills the manager's root and entries; it must
	            // run before removeEntry, whose findEntry walks entries.
	            excludedListManager = new DomainExcludedListManager();
	            excludedListManager.getEntries();
	            
	            if(excludedListManager==null)
	            {
		            System.out.println(decodeString(""));
	            }
	            
	            // Re-enabled because loadProperties or disableFields may have locked it.
	            domainField.setEnabled(true);
	            
	            System.out.println(decodeString("") + domainField.getText().trim());
	            
	            // Removes an existing entry whose domain matches, ignoring case, so saving the
	            // same domain again replaces it instead of adding a duplicate; removeEntry also
	            // saves.
	            excludedListManager.removeEntry( domainField.getText().trim() );
	            
	            System.out.println(decodeString("") + domainField.getText().trim());
	            
	            // The new element gets its own text, then domain, user, password and host children
	            // in that order; here the password is taken untrimmed, while handleWmiOk trims it.
	            Element usrNode = new Element(decodeString(""));
	            usrNode.setText(decodeString(""));
	            Element domainNode = new Element(decodeString(""));
	            domainNode.setText( domainField.getText().trim() );
	            usrNode.addContent( domainNode );
	            Element userNode = new Element(decodeString(""));
	            userNode.setText( userField.getText().trim() );	            
	            Element pwdNode = new Element(decodeString(""));
	            pwdNode.setText( new String( passwordField.getPassword() ));
	            Element hstNode = new Element(decodeString(""));
	            hstNode.setText( hostField.getText().trim() );
	            usrNode.addContent( userNode );	            
	            usrNode.addContent( pwdNode );
	            usrNode.addContent( hstNode );	            
	            System.out.println( decodeString("") + excludedListManager.root.getName() );	            
	            (( Element ) excludedListManager.root.getChildren().get( 0 )).addContent( usrNode );	            	            
	            // save writes the document and reloads the manager's cached entries.
	            excludedListManager.save();  
	            
	            // Must run before clearFields, because handleWmiOk validates and reads the same
	            // field values.
	            handleWmiOk( e );
	                                    
	            clearFields();
	            
	            // Lets isOk pass even when the confirm box is not ticked.
	            saved = true; 	            
	            return;
	        }
        }
        note(decodeString(""));
    }/* handleOk */
    
    /******************************************************************************************************
    @method void handleWmiOk( ActionEvent e )
    @discussion handles the WmiOk event.
    ******************************************************************************************************/
    void handleWmiOk(ActionEvent e) 
    {
    	
    	// Same write sequence as handleOk, this time on a WMISetupManager. listUsers must run
    	// before removeUser and before rootElement is read.
    	if(WMISetupManager.mode==0)
    	{
	        if( isInputValid() )
	        {
	            WMISetupManager manager = new WMISetupManager();  
	            manager.listUsers();
	            setupManager = manager;
	            
	            if(setupManager==null)
	            {
		            System.out.println(decodeString(""));
	            }
	            
	            domainField.setEnabled(true);
	            
	            System.out.println(decodeString("") + domainField.getText().trim());
	            
	            // Drops an existing user for the same trimmed domain, so a repeat save replaces
	            // it.
	            setupManager.removeUser( domainField.getText().trim() );
	            
	            Element usrNode = new Element(decodeString(""));
	            usrNode.setText(decodeString(""));
	            Element domainNode = new Element(decodeString(""));
	            domainNode.setText( domainField.getText().trim() );
	            usrNode.addContent( domainNode );
	            Element userNode = new Element(decodeString(""));
	            userNode.setText( userField.getText().trim() );	            
	            Element pwdNode = new Element(decodeString(""));
	            // The password is trimmed here, unlike the copy written in handleOk.
	            pwdNode.setText( new String( passwordField.getPassword() ).trim() );
	            Element hstNode = new Element(decodeString(""));
	            hstNode.setText( hostField.getText().trim() );
	            usrNode.addContent( userNode );	            
	            usrNode.addContent( pwdNode );
	            usrNode.addContent( hstNode );	            
	            System.out.println( decodeString("") + setupManager.rootElement.getName() );	            
	            (( Element ) setupManager.rootElement.getChildren().get( 0 )).addContent( usrNode );	            	            
	            setupManager.saveUsers();   
	                                    
	            // When called from handleOk, this clears the fields first, and handleOk's own
	            // clearFields then runs on empty fields.
	            clearFields();
	            
	            saved = true; 	            
	            return;
	        }
    	}
    	// Reached when mode is not 0 or validation failed; nothing is written.
    	note(decodeString(""));
    }/* handleWmiOk */
    
    /******************************************************************************************************
    @method void clearFields()
    @discussion Clears the text fields.
    ******************************************************************************************************/
    void clearFields()
    {
        // Only the text is cleared; enabled and editable states are left as they are.
        domainField.setText("");
        hostField.setText("");
        passwordField.setText("");
        userField.setText("");        
    }/* clearFields */
    
    /******************************************************************************************************
    @method public void setExcludedListManager( DomainExcludedListManager excludedListManager )
    @discussion sets the excludedListManager for this panel.
    ******************************************************************************************************/
    public void setExcludedListManager( DomainExcludedListManager excludedListManager )
    {
        // handleOk overwrites this field with a new manager before using it.
        this.excludedListManager = excludedListManager;
    }
    
    /******************************************************************************************************
    @method private static String decodeString(String s)
    @discussion XORs every character with a repeating five-value key.
    ******************************************************************************************************/
    private static String decodeString(String s)
    {
        // Each character is XORed with a key chosen by its index mod 5; index 6 gives 6 % 5 = 1,
        // key 0x7d. Because XOR undoes itself, applying the method twice returns the input. Empty
        // input gives an empty result.
        char ac[] = s.toCharArray();
        int length = ac.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 0x15;
                    break;

                case 1:
                    key = 0x7d;
                    break;

                case 2:
                    key = 0x25;
                    break;

                case 3:
                    key = 0x2d;
                    break;

                default:
                    key = 0x40;
                    break;
            }
            ac[i] = (char)(ac[i] ^ key);
            i++;
        }
        return new String(ac);
    }
    
};
