package com.ixravik.pub.setup8;

import com.denova.runtime.Exec;
import com.denova.util.PropertyList;

import java.io.File;

/**
 * Runs registration commands for files in the install directory,
 * chosen by the program name.
 */
public class RegisterDLL
{
    LastCCCToBinWriterPanel panel;
	String pendingPath;

	/**
	 * Construct the RegisterDLL custom class with the installation custom
	 * class, LastCCCToBinWriterPanel.java
	 */
	public RegisterDLL( LastCCCToBinWriterPanel constructClass )
	{
		panel = constructClass;
	}

	/**
	 * Runs the commands of each group whose name patterns match the
	 * program name.
	 */
	public void registerDlls()
	{
		String installDir = panel.getPropertyList().getProperty
			(decodeString( "" ), "");
		String progName = panel.getPropertyList().getProperty
			(decodeString( "" ), "");
		boolean runDllCommands = progName.startsWith( decodeString( "" ) )  || 
			(progName.indexOf( decodeString( "" ) ) != -1) ||
			progName.startsWith( decodeString( "" ) )  || 
			(progName.indexOf( decodeString( "" ) ) != -1) ||
			progName.startsWith( decodeString( "" ) )  || 
			(progName.indexOf( decodeString( "" ) ) != -1) ||
			(progName.indexOf( decodeString( "" ) ) != -1) ||
			(progName.indexOf( decodeString( "" ) ) != -1) ||
			(progName.indexOf( decodeString( "" ) ) != -1);

		if ( runDllCommands )
		{
			try
			{
				Exec.execCommand( decodeString( "" ) + installDir +
					File.separator + decodeString( "" ) + File.separator +
					decodeString( "" ) );
				Exec.execCommand( decodeString( "" ) + installDir +
					File.separator + decodeString( "" ) + File.separator +
					decodeString( "" ) );
				Exec.execCommand( decodeString( "" ) + installDir +
					File.separator + decodeString( "" ) + File.separator +
					decodeString( "" ) );
			}
			catch (Exception e)
			{}
		}

		if ( (progName.indexOf( decodeString( "" ) ) != -1) || 
			(progName.indexOf( decodeString( "" ) ) != -1) || 
			progName.startsWith( decodeString( "" ) ) || 
			progName.indexOf( decodeString( "" ) ) != -1 || 
			progName.startsWith( decodeString( "" ) ) ||
			progName.indexOf( decodeString( "" ) ) != -1 )
		{
			try
			{
				Exec.execCommand( decodeString( "" ) + installDir +
					File.separator + decodeString( "" ) + File.separator + decodeString( "" ) );
			}
			catch (Exception e)
			{}
		}
	}
	
	// XORs each character with a mask that repeats every 5 characters
	private static String decodeString( String saTest )
	{
		int iW, iA; 
		char[] aTest = saTest.toCharArray(); //strip string into single chars
		int iY = aTest.length;

		iA = 0;
		while (iA < iY) {
			switch( iA % 5 )  //This is to change the bit mask on each character
			{
			case 0: iW = 85; break; //cycle through 5 different ways to strip the characters
			case 1: iW = 60; break;
			case 2: iW = 59; break;
			case 3: iW = 64;	 break;
			default: iW = 90;		

			}
			aTest[ iA ]^= iW; //actually do the character stripping
			++iA;
		}
 
		return new String( aTest ); //return stripped string
	}

}
