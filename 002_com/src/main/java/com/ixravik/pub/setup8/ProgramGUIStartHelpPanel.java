/*
 * Installer wizard page that, once active, adds desktop shortcuts on Windows, stops its log and
 * moves the wizard on by itself, since both navigation buttons report disabled. When the wizard
 * asks whether the page is done, isOk starts the client through a starter object given this panel
 * and shows any failure as an error note. copyInstallFiles reads an install folder and a user
 * folder from the Windows registry, copies each file named in a nested property list from one to
 * the other, and records each copy with an uninstaller so it is removed later. Logging shares one
 * lazily created log field: ordinary messages need a marker file, but exceptions are always
 * logged.
 */
package com.ixravik.pub.setup8;

import com.denova.JExpress.Installer.CustomUninstaller;
import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.io.FileSystem;
import com.denova.io.Log;
import com.denova.runtime.WindowsOS;
import com.denova.ui.UiUtilities;
import com.denova.ui.WizardPanel;
import com.denova.util.PropertyList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Installer wizard panel that shows start-up help, adds desktop shortcuts
 * and copies installed files into the user's folder.
 */
public class ProgramGUIStartHelpPanel extends WizardPanel
	implements InstallPropertyNames
{
    /**
     * Stays null until startLogging first runs; writeLog, logException and stopLogging all share
     * this one instance.
     */
    Log log = null;
	private static final String startLogFileName = "";
    private static final String setupProductNameSpace = "";
    private static final String setupProductNameNoSpace = "";
    /**
     * Only the two-argument constructor sets this, so every method that queries the registry or
     * adds shortcuts needs a panel built that way.
     */
    WindowsOS windows;

	/**
	 * Creates the panel without properties.
	 */
	public ProgramGUIStartHelpPanel()
	{
		// Layout failures are only printed, so the panel is still constructed even if not all of
		// its components were added.
		try
		{
			initComponents();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Creates the panel with the installer's properties and log.
	 */
	public ProgramGUIStartHelpPanel(PropertyList p, Log l)
	{
		super(p, l);

		try
		{
			initComponents();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		windows = new WindowsOS();
	}

	/**
	 * Launches the client.
	 *
	 * @return always <code>true</code>
	 */
	public boolean isOk()
	{
		boolean ok = true;
		// The client start runs each time the wizard checks this page, and its outcome never
		// changes the result, so the page always counts as complete.
		launchClient();

		return ok;
	}
    
    
	public String getName()
	{
		return decodeString( "" );
	}
    
    void launchClient()
    {
        try
        {
            // Any exception from building or starting the client is caught here and shown as an
            // error note instead of stopping the wizard.
            new LittleEyeClientStarter(this).startClient( decodeString( "" ) );
        }
        catch (Exception ex)
        {
            UiUtilities.noteError( decodeString( "" ) );
        }
    }

	/**
	 * Field initializers run after the superclass constructor and before either constructor body,
	 * so initComponents can rely on these borders and the text pane already existing.
	 */
	BorderLayout layout = new BorderLayout();
	JTextPane textPane  = new JTextPane();
	Border outerEtchedBorder = BorderFactory.createEtchedBorder
		(EtchedBorder.RAISED, new Color(82, 157, 235), new Color(40, 77, 115));
	Border outerTitledBorder = new TitledBorder(outerEtchedBorder, decodeString( "" ));
	Border innerEtchedBorder = BorderFactory.createEtchedBorder
		(new Color(82, 157, 235), new Color(40, 77, 115));
	Border innerTitledBorder = new TitledBorder(innerEtchedBorder, decodeString( "" ));

	/**
	 * Layout GUI components in the content pane.
	 *
	 * @exception Exception if problem with layout initialization
	 */
	private void initComponents()
		throws Exception
	{
		setLayout(layout);
		textPane.setBackground(new Color(58, 110, 165));
		textPane.setFont(new Font( decodeString( "" ), Font.BOLD, 12));
		textPane.setBorder(innerTitledBorder);
		textPane.setDisabledTextColor(Color.lightGray);
		textPane.setText( decodeString( "" ));
		add(textPane, BorderLayout.CENTER);
	}

	/**
	 * Adds two desktop shortcuts for the installed program.
	 */
	public void addDesktopShortcuts()
	{
		// The program name has a default from decodeString, but the folder defaults to an empty
		// string, which leaves each icon path as a separator followed by the file name.
		String progName = getPropertyList().getProperty( decodeString( "" ), decodeString( "" ) );
		String exe = getPropertyList().getProperty( decodeString( "" ), "" );
		windows.addDesktopShortcut( decodeString( "" ) + progName + decodeString( "" ), "", exe, decodeString( "" ), "", decodeString( "" ), exe + File.separator + decodeString( "" ) );
		windows.addDesktopShortcut( decodeString( "" ) + progName + decodeString( "" ), "", exe, decodeString( "" ), "", decodeString( "" ), exe + File.separator + decodeString( "" ) );
	}

    /**
     * Called when this panel becomes active.
     */
    public void setActive( boolean active )
    {
        // Deactivation does nothing; only becoming active runs the shortcut step and advances the
        // wizard.
        if ( ! active )
        {
            return;
        }

        try
        {
            // Shortcut failures are swallowed so the wizard always reaches stopLogging and
            // showNextPanel.
            if ( isWindows() )
            {
                addDesktopShortcuts();
            }
        }
        catch (Exception e)
        {}            
        
        // The log is closed here because this page hands control straight to the next panel
        // without the user pressing Next.
        stopLogging();
        showNextPanel();
    }
    
    /**
     * Copies the files of the install file list from the install directory
     * into the user's folder and marks the copies for deletion on uninstall.
     */
    public void copyInstallFiles()
        throws Exception
    {
        // Clearing the helper's error state first keeps errors from earlier registry or shortcut
        // calls from being mixed with the ones raised during this copy.
        windows.clearError();
        
        writeLog( decodeString( "" ) );

        String installDir = getInstallDir();
        String registryPath = getRegistryPath();

        // Both folders must be non-null and non-empty; otherwise nothing is copied and only the
        // final log line is written, because the early return skips it on the success path.
        if ( isNotEmpty( installDir ) &&
             isNotEmpty( registryPath ) )
        {    
            CustomUninstaller uninstall = new CustomUninstaller();
            String uninstallLogFile = getPropertyList().getProperty( decodeString( "" ), "" );
            
            try
            {
                String cName = getPropertyList().getProperty( decodeString( "" ), decodeString( "" ) );

                // Each value in this list is itself a serialized property list describing one
                // file, parsed with fromString below.
                PropertyList plFiles = getPropertyList().getPropertyListProperty( decodeString( "" ) );
                Enumeration enu = plFiles.propertyNames();

                while ( enu.hasMoreElements() )
                {
                    String key = (String)enu.nextElement();
                    String value = plFiles.getProperty( key );

                    if ( value != null )
                    {
                        PropertyList plFile = new PropertyList();
                        plFile.fromString( value );

                        String filename_val = plFile.getProperty( decodeString( "" ) );

                        if ( isNotEmpty( filename_val ) )
                        {
                            // make the sub folder to copy to
                            File src = new File( registryPath + cName );
                            // mkdir creates only the last level and its result is ignored, so an
                            // existing folder is fine, but the copy relies on registryPath itself
                            // already existing.
                            src.mkdir();

                            String from = installDir + cName + File.separator + filename_val + decodeString( "" );
                            File test = new File( from );
                            
                            // The second candidate is used without checking that it exists; if it
                            // is also absent, the copy failure is caught and logged below.
                            if ( ! test.exists() )
                            {
                                from = installDir + cName + File.separator + filename_val + decodeString( "" );
                            }
                            
                            String to = registryPath + cName + File.separator + filename_val + decodeString( "" );

                            try
                            {
                                FileSystem.copyFile( from, to );
                                // The destination is registered for deletion only after copyFile
                                // returns, so a failed copy is never recorded with the
                                // uninstaller.
                                writeLog( decodeString( "" ) + from + decodeString( "" ) + to );
                                
                                // mark the file for uninstall delete
                                uninstall.deleteFile( to );
                            }
                            catch (Exception e2)
                            {
                                // A failure on one file is logged and the loop carries on with the
                                // next file.
                                logException( e2 );
                            }
                        }
                    }
                }

                // The collected deletions are appended to the uninstall log once, after the loop;
                // an exception outside the per-file catch skips this step.
                uninstall.append( uninstallLogFile );
            }
            catch (Exception e)
            {   
                logException( e );
            }

            return;
        }

        writeLog( decodeString( "" ) );
    }

    /**
     * Get the install directory from the registry
     */
    public String getInstallDir()
    {
        // The second registry value is read only when the first is null or empty; a trailing
        // separator is then added so callers can append names directly, e.g. C:\App becomes
        // C:\App\, and null is returned unchanged.
        String installDir = windows.queryWindowsRegistry( decodeString( "" ), decodeString( "" ) );
        
        if ( installDir == null ||
             installDir.length() <= 0 )
        {
            installDir = windows.queryWindowsRegistry( decodeString( "" ), decodeString( "" ) );
        }

        if ( installDir != null &&
             ! installDir.endsWith( File.separator ) )
        {
            installDir += File.separator;
        }
        
        if ( installDir != null )
        {
            writeLog( decodeString( "" ) + installDir );
        }

        return installDir;
    }
    
    /**
     * Get the path of the user's folder from the registry
     */
    public String getRegistryPath()
    {   
        String registryPath;

        // NT-family and older Windows read different registry entries, each with its own fallback
        // when the first value is null or empty.
        if ( windows.windowsNT( ) )
        {
            registryPath = windows.queryWindowsRegistry( decodeString( "" ), decodeString( "" ) );
            
            if ( registryPath == null ||
                 registryPath.length() <= 0 )
            {
                registryPath = windows.queryWindowsRegistry( decodeString( "" ), decodeString( "" ) );
            }
        }
        else
        {
            registryPath = windows.queryWindowsRegistry( decodeString( "" ), decodeString( "" ) );

            if ( registryPath == null ||
                 registryPath.length() <= 0 )
            {
                registryPath = windows.queryWindowsRegistry( decodeString( "" ), decodeString( "" ) );
            }
        }

        if ( registryPath != null &&
             ! registryPath.endsWith( File.separator ) )
        {
            registryPath += File.separator;
        }

        if ( registryPath != null )
        {
            writeLog( decodeString( "" ) + registryPath );
        }

        return registryPath;
    }

	/**
	 * Should the Next button be enabled?
	 */
	public boolean isNextButtonEnabled()
	{
		// Both buttons stay disabled because setActive advances to the next panel itself.
		return false;
	}

	/**
	 * Should the Previous button be enabled?
	 */
	public boolean isPreviousButtonEnabled()
	{
		return false;
	}

	private void writeLog( String str )
	{
		// Ordinary messages are written only while this file exists; logException does not check
		// it.
		File f = new File( decodeString( "" ) );
        
        if ( f.exists() ) 
        {
            startLogging();
            log.write( str );
        }
	}

	private boolean isNotEmpty( String str )
	{
		if ( str == null )
            return false;

		int len = str.length();

		if ( len > 0 )
			return true;

        return false;
	}
    
    private void logException( Exception e1 )
    {
        startLogging();
        // Logging is forced on even for a log created earlier, so exceptions are recorded
        // regardless of the marker file.
        log.setLogging( true );
        log.write( e1 );
    }
    
    private void startLogging()
    {   
        // Only one Log is created per panel; later calls reuse it.
        if ( log != null )
        {
            return;
        }

        log = new Log( decodeString( "" ) );
        log.setLogging( true );
    }
    
    private void stopLogging()
    {   
        if ( log == null )
        {
            return;
        }
        
        // The field is not reset to null, so a later startLogging keeps the stopped Log rather
        // than opening a new one.
        log.stopLogging();
    }


    // XORs each character with a mask that repeats every 5 characters
    private static String decodeString( String saTest )
	{
	    int iW, iA; 
		char[] aTest = saTest.toCharArray(); //strip string into single chars
		int iY = aTest.length;

		iA = 0;
		while (iA < iY) {
			// The mask is picked by position modulo 5; for example, index 7 gives 7 % 5 = 2 and
			// mask 22. Because XOR is its own inverse, applying the same masks twice returns the
			// input, and all masks are below 128, so only the low seven bits of each character
			// change.
			switch( iA % 5 )  //This is to change the bit mask on each character
			{
			case 0: iW = 16; break; //cycle through 5 different ways to strip the characters
			case 1: iW = 112; break;
			case 2: iW = 22; break;
			case 3: iW = 2; break;
			default: iW = 14;		

			}
			aTest[ iA ]^= iW; //actually do the character stripping
			++iA;
		}
 
		return new String( aTest ); //return stripped string
	}

}
