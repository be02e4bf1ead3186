package com.ixravik.pub.setup8;

public class LastCCCToBinWriterHelper
{
	LastCCCToBinWriterPanel panel;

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
