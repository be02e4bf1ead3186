/*
 * Shows a wizard panel with a bold title, a centered status label and a hidden path field, and
 * puts a logo image into the installer's shared logo panel. Both setActive and isOk clear that
 * logo panel and add the image again, extracting it from installer resources first when the static
 * LastCCCToBinWriterPanel.checkMode is 0. isOk picks a key from the program name property, looks
 * for a file with that name in a subdirectory of the Windows directory, and sets the status text
 * from the mode and whether that file exists. The panel never blocks advancing and keeps the
 * Previous button disabled.
 */
package com.ixravik.pub.setup8;

import com.denova.JExpress.Installer.CustomInstaller;
import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.io.Log;
import com.denova.lang.LangUtilities;
import com.denova.runtime.WindowsOS;
import com.denova.ui.GridBagControl;
import com.denova.ui.LocaleTranslator;
import com.denova.ui.WizardPanel;
import com.denova.util.PropertyList;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/** Checks for a configuration file below the Windows directory,
    chosen by the program name property, and shows the logo image.
 */
public class CheckInstallsWizardPanel extends WizardPanel implements
        InstallPropertyNames {

    JTextField inputField;
    JLabel statusLabel = new JLabel();
    JLabel titleLabel;
    /**
     * Added to the layout but hidden at once, so it takes no visible space.
     */
    JTextField pathField = new JTextField();
    JPanel contentPanel = new JPanel();
    /**
     * Adds components into contentPanel, which the constructor then adds to this panel.
     */
    GridBagControl gridControl = new GridBagControl(contentPanel);

    public CheckInstallsWizardPanel(PropertyList propertyList, Log log) {
        super(propertyList, log);

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(new EmptyBorder(20, 20, 20, 20));

        GridBagConstraints labelGC = GridBagControl.getDefaultConstraints();
        // Centers the status label in its grid cell.
        labelGC.anchor = GridBagConstraints.CENTER;

        GridBagConstraints childGC = GridBagControl.getDefaultConstraints();
        childGC.weightx = 1.0;
        childGC.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints menuGC = GridBagControl.getDefaultConstraints();
        menuGC.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints lastGC = GridBagControl.getDefaultConstraints();
        // Lets the hidden path field stretch across the row width.
        lastGC.fill = GridBagConstraints.HORIZONTAL;

        JLabel title = new JLabel(decodeString(""));
        LocaleTranslator.setFont(title, new Font(decodeString(""), Font.BOLD, 12));
        gridControl.endRow(title);

        // The status label starts out empty and gets its text only in isOk.
        gridControl.add(labelGC, statusLabel);

        pathField.setVisible(false);
        gridControl.add(lastGC, pathField);

        add(contentPanel);
    }


    public void setActive(boolean active) {
        // Reads the mode once so the whole call uses the same value.
        final int mode = LastCCCToBinWriterPanel.checkMode;
        if (active) {
            String imageName = decodeString("");
            JPanel logoPanel = CustomInstaller.getLogoPanel();
            // Clearing first keeps logos from piling up, since isOk adds one to the same panel
            // too.
            logoPanel.removeAll();
            String fileName = imageName;
            File fileObj = new File(fileName);
            // extract the image from the installer resources if it is not on disk yet
            if (mode == 0 && !CustomInstaller.getResourceAsFile(fileName)) {
                if (fileName != null && !fileObj.exists()) {
                    LangUtilities.getResourceAsFile(fileObj.getPath());
                }
            }
            JLabel logoLabel = new JLabel();
            // The icon is built from the bare file name, so it loads from the working directory
            // whether or not extraction ran.
            ImageIcon logoIcon = new ImageIcon(imageName);
            logoLabel.setIcon(logoIcon);
            logoPanel.add(logoLabel);
        }
        return;
    }


    public boolean isOk() {
        final int mode = LastCCCToBinWriterPanel.checkMode;
        boolean isOk = true;
        WindowsOS winOS = new WindowsOS();
        String winDir = winOS.windowsDirectory();
        // The starting value stays as the key when no branch below matches.
        String v8Key = decodeString("");
        // The empty default means a missing property still gives a string, so the comparisons
        // below cannot throw.
        String programName = getPropertyList().getProperty(decodeString(""), "");
        // With a nonzero mode only one name is compared; otherwise a chain of exact,
        // case-insensitive matches and case-sensitive prefix matches is tried in order, and the
        // first match wins.
        if (mode != 0) {
            if (programName.equalsIgnoreCase(decodeString(""))) {
                v8Key = decodeString("");
            }
        } else if ( programName.equalsIgnoreCase(decodeString("")) ) {
            v8Key = decodeString("");
        } else if ( programName.startsWith(decodeString("")) ) {
            v8Key = decodeString("");
        } else if ( programName.startsWith(decodeString("")) ) {
            v8Key = decodeString("");
        } else if ( programName.startsWith(decodeString("")) ) {
            v8Key = decodeString("");
        } else if ( programName.equalsIgnoreCase(decodeString("")) ) {
            v8Key = decodeString("");
        } else if ( programName.equalsIgnoreCase(decodeString("")) ) {
            v8Key = decodeString("");
        } else if ( programName.equalsIgnoreCase(decodeString("")) ) {
            v8Key = decodeString("");
        } else if ( programName.equalsIgnoreCase(decodeString("")) ) {
            v8Key = decodeString("");
        } else if ( programName.equalsIgnoreCase(decodeString("")) ) {
            v8Key = decodeString("");
        } else if ( programName.equalsIgnoreCase(decodeString("")) ) {
            v8Key = decodeString("");
        } else if ( programName.equalsIgnoreCase(decodeString("")) ) {
            v8Key = decodeString("");
        } else if ( programName.equalsIgnoreCase(decodeString("")) ) {
            v8Key = decodeString("");
        } else if ( programName.equalsIgnoreCase(decodeString("")) ) {
            v8Key = decodeString("");
        } else if ( programName.equalsIgnoreCase(decodeString("")) ) {
            v8Key = decodeString("");
        } else if ( programName.equalsIgnoreCase(decodeString("")) ) {
            v8Key = decodeString("");
        }

        // The path is the Windows directory, then a fixed subdirectory, then the chosen key,
        // joined with the platform separator.
        File minConfigFile = new File(winDir + File.separator + decodeString("")
                + File.separator + v8Key);
        // A nonzero mode sets the status without checking the file at all.
        if (mode != 0) {
            statusLabel.setText(decodeString(""));
        } else if (!minConfigFile.exists()) {
            statusLabel.setText(decodeString(""));
        } else {
            statusLabel.setText(decodeString(""));
            // Only the branch where the file exists writes a note to the log.
            note(decodeString(""));
        }


        String imageName = decodeString("");
        JPanel logoPanel = CustomInstaller.getLogoPanel();
        // Refreshes the logo again so it is shown after validation, just as in setActive.
        logoPanel.removeAll();
        String fileName = imageName;
        File fileObj = new File(fileName);
        // extract the image from the installer resources if it is not on disk yet
        if (mode == 0 && !CustomInstaller.getResourceAsFile(fileName)) {
            if (fileName != null && !fileObj.exists()) {
                LangUtilities.getResourceAsFile(fileObj.getPath());
            }
        }
        JLabel logoLabel = new JLabel();
        ImageIcon logoIcon = new ImageIcon(imageName);
        logoLabel.setIcon(logoIcon);
        logoPanel.add(logoLabel);

        // isOk is never changed after it is set, so this always returns true and the file check
        // never stops the wizard.
        return(isOk);
    }


    boolean canAdvance() {
        return(true);
    }


    /**
     * Tests whether the trimmed length is odd; a null value would throw. With mode 0 any nonblank
     * value counts as odd: for " ab " the length is 2, giving false in other modes but 1, and so
     * true, in mode 0.
     */
    boolean hasOddTrimmedLength(String value) {
        int length = value.trim().length();
        if (LastCCCToBinWriterPanel.checkMode == 0) {
            length = (length > 0) ? 1 : 0;
        }
        return((length & 1) != 0);
    }


    void storeProperty(PropertyList p, String key, String value) {
        p.setProperty(key, value);
    }


	/**
	 * Returning false keeps the user from going back from this panel.
	 */
	public boolean isPreviousButtonEnabled() {
		return(false);
	}


 /** Decodes a string by XOR-ing each character with a repeating
     five-character key.
 */
private static String decodeString(String s) {
    // Works on a char array, changes each character in place, then builds a new String from it.
    char[] chars = s.toCharArray();
    int len = chars.length;
    for (int i = 0; i < len; i++) {
        int c1 = chars[i];
        int c2 = 0;
        // Each character's position modulo 5 picks one of five key characters; for example
        // position 7 gives case 2.
        switch (i % 5) {
            case 0:
                c2 = 'S';
                break;
            case 1:
                c2 = 'x';
                break;
            case 2:
                c2 = 'L';
                break;
            case 3:
                c2 = '5';
                break;
            default:
                c2 = '7';
        }
        // XOR with the same key character undoes itself, so running a result through this method
        // again gives the input back.
        c1 = c1 ^ c2;   // xor
        chars[i] = (char) c1;
    }
    String s2 = new String(chars);
    return (s2);
}

}
