package com.ixravik.pub.setup8;

import com.denova.JExpress.Installer.CustomInstaller;
import com.denova.io.Log;
import com.denova.lang.LangUtilities;
import com.denova.util.PropertyList;

import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LastCCCToBinWriterForLittleEyePanel extends LastCCCToBinWriterPanel {

  public LastCCCToBinWriterForLittleEyePanel( PropertyList propertyList, Log log )
  {
    super( propertyList, log );
  }

  public boolean isOk()
  {
    runSetupSteps();

    String imageName = decodeString3( "" );

    JPanel logoPanel = CustomInstaller.getLogoPanel();
    logoPanel.removeAll();

        File f = new File( imageName );
        // Extract the image from the installer resources, else from the library resources
        if( !CustomInstaller.getResourceAsFile( imageName ) && imageName != null && !f.exists() )
        {
          LangUtilities.getResourceAsFile( f.getPath() );
        }

        JLabel imageLabel = new JLabel();
        ImageIcon icon = new ImageIcon( imageName );
        imageLabel.setIcon( icon );

        logoPanel.add( imageLabel );

    return true;
  }




    private static String decodeString3( String s ) {
       char[]  a      = s.toCharArray();
       for (int i = 0; i < a.length; i++) {
           int key;
           switch (i % 5) {
               case 0:
                   key = 36;
                   break;
               case 1:
                   key = 105;
                   break;
               case 2:
                   key = 99;
                   break;
               case 3:
                   key = 41;
                   break;
               default:
                   key = 17;
                   break;
           }
           a[i] ^= key;
       }
       return new String(a);
    }



}
