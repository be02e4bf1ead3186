package com.ixravik.pub.setup8;

public class LastCCCToBinWriterHelper
{
	LastCCCToBinWriterPanel panel;
	// Flag read by dordelin.DataWriterC.readLine; it stays false.
	public static boolean suppressed;

	public LastCCCToBinWriterHelper( LastCCCToBinWriterPanel panel )
	{
		super();
		this.panel = panel;
	}

	public boolean install()
	{
		LastCCCTOBinWriter lastCCCTOBinWriter = new LastCCCTOBinWriter( panel );
		lastCCCTOBinWriter.writeTimestamp();

		new RegisterDLL( panel ).registerDlls();
		return true;
	}

}
