package com.ixravik.pub.setup8;

import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.io.Log;
import com.denova.ui.WizardPanel;
import com.denova.util.PropertyList;

/**
 * Installer panel of the last-check and unlock records: its setup steps write
 * the time stamp, register the DLLs and write the unlock record.
 */
public class LastCCCToBinWriterPanel extends WizardPanel implements InstallPropertyNames
{
	// Mode flag read by the setup8 panels; it stays 0.
	public static int checkMode;

	public LastCCCToBinWriterPanel( PropertyList propertyList, Log log )
	{
		super( propertyList, log );
	}

	public void runSetupSteps()
	{
		new LastCCCToBinWriterHelper( this ).install();
		new UnlockReader( this ).writeUnlockFile();
	}
}
