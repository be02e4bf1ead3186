package com.ixravik.pub.setup8;

import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.runtime.Exec;

import java.io.File;
import java.io.IOException;

/**
 * Starts the installed client program from the install directory of the panel's setup.
 */
public class LittleEyeClientStarter implements InstallPropertyNames
{
	ProgramGUIStartHelpPanel panel;

	public LittleEyeClientStarter( ProgramGUIStartHelpPanel panel )
	{
		this.panel = panel;
	}

	public void startClient( String program ) throws IOException
	{
		String installDir = panel.getPropertyList().getProperty( InstallDirectory, "" );
		File client = new File( installDir, program );
		if ( !Exec.execCommand( client.getPath() ) )
			throw new IOException( client.getPath() );
	}
}
