/*
 * Shows a wizard step that may register a DLL by running a bundled helper on the Windows
 * directory, and refreshes the installer's shared logo panel. The constructor lays out a bold
 * heading and a second label. setActive and isOk each rebuild the logo, and isOk decides from the
 * prefix of an install property whether to call registerDll. Every display string and property
 * name passes through decodeString first.
 */
package com.ixravik.pub.setup8;

import com.denova.JExpress.Installer.CustomInstaller;
import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.io.Log;
import com.denova.lang.LangUtilities;
import com.denova.runtime.WindowsOS;
import com.denova.ui.GridBagControl;
import com.denova.ui.LocaleTranslator;
import com.denova.ui.UiUtilities;
import com.denova.ui.WizardPanel;
import com.denova.util.PropertyList;

import java.awt.Font;
import java.awt.GridBagConstraints;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class SetDLLHostRegisterPanel extends WizardPanel
        implements InstallPropertyNames {

    JTextField pathField;
    JLabel statusLabel;

    public SetDLLHostRegisterPanel(PropertyList properties, Log log) {

        super(properties, log);

        GridBagConstraints gc;

        int linesHeight = 20;
        int margins = 20;
        // The same 20-pixel margin is applied on all four sides of the panel.
        EmptyBorder eb = new EmptyBorder(margins,margins,margins,margins);


        //  The whole panel has a box layout going top down
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(eb);

        gc = GridBagControl.getDefaultConstraints();
        gc.anchor = GridBagConstraints.CENTER;

        GridBagConstraints labelGc = GridBagControl.getDefaultConstraints();
        labelGc.weightx = 1;
        labelGc.fill = GridBagConstraints.HORIZONTAL;

        GridBagControl.getDefaultConstraints().fill = GridBagConstraints.HORIZONTAL;

        JPanel labelsPanel = new JPanel();
        GridBagControl labelsPanelLayout = new GridBagControl(labelsPanel);
        // The heading ends its grid row, so the next label starts on a new row beneath it.
        JLabel label = new JLabel(decodeString("")); //$NON-NLS-1$
        LocaleTranslator.setFont(label, new java.awt.Font(decodeString(""), Font.BOLD, 12)); //$NON-NLS-1$
        labelsPanelLayout.endRow(label);
        labelsPanelLayout.add(gc, new JLabel(decodeString(""))); //$NON-NLS-1$

        add(labelsPanel);

    }

    /**
     * Does nothing on deactivation; on activation it clears the installer's shared logo panel and
     * fills it with one image label.
     */
    public void setActive(boolean b) {
        if (b == false) {
            return;
        }

        String logoResName = decodeString(""); //$NON-NLS-1$
        JPanel logoPanel = CustomInstaller.getLogoPanel();
        logoPanel.removeAll();
        java.io.File resFile = new java.io.File(logoResName);
        // Put the logo on disk if it is bundled
        if (CustomInstaller.getResourceAsFile(logoResName) == false && logoResName != null && resFile.exists() == false) {
            LangUtilities.getResourceAsFile(resFile.getPath());
        }
        JLabel logoLabel = new JLabel();
        logoLabel.setIcon(new ImageIcon(logoResName));
        logoPanel.add(logoLabel);

    }


    public boolean isOk() {
        // A missing property yields an empty string, so the prefix tests below never see null.
        String uninstallDir = getPropertyList().getProperty(decodeString(""), ""); //$NON-NLS-1$ //$NON-NLS-2$
        boolean result = true;

        // Three separate prefixes lead to the same registerDll call, and any other value skips
        // registration; every branch returns true, so this step never blocks the wizard.
        if (uninstallDir.startsWith(decodeString(""))) { //$NON-NLS-1$
            registerDll();
            result = true;
        } else if (uninstallDir.startsWith(decodeString(""))) { //$NON-NLS-1$
            registerDll();
            result = true;
        } else if (uninstallDir.startsWith(decodeString(""))) { //$NON-NLS-1$
            registerDll();
            result = true;
        } else {
            result = true;
        }


        // Rebuilds the logo exactly as setActive does, after any registration has run.
        String logoResName = decodeString(""); //$NON-NLS-1$
        JPanel logoPanel = CustomInstaller.getLogoPanel();
        logoPanel.removeAll();
        java.io.File resFile = new java.io.File(logoResName);
        // Put the logo on disk if it is bundled
        if (CustomInstaller.getResourceAsFile(logoResName) == false && logoResName != null && resFile.exists() == false) {
            LangUtilities.getResourceAsFile(resFile.getPath());
        }
        JLabel logoLabel = new JLabel();
        logoLabel.setIcon(new ImageIcon(logoResName));
        logoPanel.add(logoLabel);

        return result;
    }


    boolean isNextEnabled() {
        return(true);
    }


    boolean hasText(String s) {
        return(s.trim().length() > 0);
    }


    /**
     * Passes the Windows directory joined with a fixed suffix as the target file. A false result
     * from the runner shows a note, an exception shows an error dialog instead, and neither is
     * rethrown.
     */
    void registerDll() {
        WindowsOS wos = new WindowsOS();
        String windowsDir = wos.windowsDirectory();
       try {

        SetDLLHostRunner sdh = new SetDLLHostRunner();
        boolean x = sdh.runCommand(
        decodeString(""), //$NON-NLS-1$
        windowsDir + decodeString(""), //$NON-NLS-1$
        decodeString(""), //$NON-NLS-1$
        null
        );
        if (x == false) {
              note(decodeString("")); //$NON-NLS-1$
        }

        } catch (Exception ex) {
            UiUtilities.noteError(decodeString("")); //$NON-NLS-1$

        }
    }


    void storeProperty(PropertyList pl, String name, String value) {

        pl.setProperty(name, value);
    }

    public boolean isPreviousButtonEnabled() {
        return false;
    }

    /**
     * XORs each character with a key chosen by its index modulo 5, so index 7 uses the third key
     * 0x6c; the output has the input's length, and applying it twice returns the input.
     */
    private static String decodeString(String s) {
    int offset = 0;
    char[] ca = s.toCharArray();
    int max = ca.length;
    for (int i=offset; i < max; i++,offset++) {
    switch( offset % 5 ) {
    case 0 :
    ca[i] = (char)(ca[i] ^ 0x79);
    break;
    case 1 :
    ca[i] = (char)(ca[i] ^ 0x6);
    break;
    case 2 :
    ca[i] = (char)(ca[i] ^ 0x6c);
    break;
    case 3 :
    ca[i] = (char)(ca[i] ^ 0x68);
    break;
    default :
    ca[i] = (char)(ca[i] ^ 0x48);
    break;
    }
    }
    return new String(ca);
    }


}
