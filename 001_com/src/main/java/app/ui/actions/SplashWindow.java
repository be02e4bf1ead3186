/*
 * A window with no decorations, holding one image label with a one-pixel blue border. The
 * constructor sizes it, centres it and shows it at once, and close disposes it.
 */
package app.ui.actions;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;

import app.ui3.AppException;

class SplashWindow extends JWindow
{

	SplashWindow()
	{
		JLabel label=new JLabel();
		// If the image cannot be read, the error is dropped and the window shows only the empty
		// bordered label.
		try{label.setIcon(ResourceLoader.readIcon(deco("")));}catch(AppException e){}
		label.setBorder(BorderFactory.createLineBorder(Color.BLUE,1));
		getContentPane().add(label);
		pack();
		UiHelper.center(this);
		setVisible(true);
	}

	void close()
	{
		dispose();
	}

	// XOR-decodes an encoded string literal.
	private static String deco(String input)
	{
		// Works like the ChartFrame helper of the same name, but with its own five XOR keys.
		final char[] characters=input.toCharArray();
		for(int i=0;i<characters.length;i++)
			switch (i%5)
			{
				case 0:characters[i]^=0x73;break;
				case 1:characters[i]^=0x66;break;
				case 2:characters[i]^=0x6F;break;
				case 3:characters[i]^=0x3F;break;
				default:characters[i]^=0x51;
			}
		return new String(characters);
	}
}
