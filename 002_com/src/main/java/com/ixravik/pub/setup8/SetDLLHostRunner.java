/*
 * Runs a bundled command-line helper against a file, first making sure the helper exists on disk.
 * runCommand extracts the helper from the installer's resources when it is absent, resolves its
 * path and launches it as one command string.
 */
package com.ixravik.pub.setup8;

import com.denova.JExpress.Installer.CustomInstaller;
import com.denova.lang.LangUtilities;
import com.denova.runtime.Exec;

import java.io.File;

public class SetDLLHostRunner {

    public SetDLLHostRunner() {
    }


    /**
     * Returns false when the helper can't be found or extracted, or when launching throws; true
     * only means execCommand returned without an exception.
     */
    public boolean runCommand(String cmd, String file, String letFileName, String regName) {

        String exePath;
        boolean worked;

        worked = false;

        File localCmdFile = new File(cmd);
        File installCmdFile = new File(decodeString("")); //$NON-NLS-1$
        // If the command is bundled, write it to disk
        boolean usedResource = CustomInstaller.getResourceAsFile(cmd);
        // The helper is dropped only if the installer lookup fails, no file exists and the
        // fallback extraction also fails.
        if (usedResource == false && localCmdFile != null && localCmdFile.exists() == false
            && LangUtilities.getResourceAsFile(localCmdFile.getPath()) == false) {
            localCmdFile = null;
        }
        usedResource = CustomInstaller.getResourceAsFile(decodeString("")); //$NON-NLS-1$
        if (usedResource == false && installCmdFile != null && installCmdFile.exists() == false
            && LangUtilities.getResourceAsFile(installCmdFile.getPath()) == false) {
            installCmdFile = null;
        }

        if (localCmdFile == null) {
            return worked;
        }

        try {
            // Resolving the canonical path can throw, in which case the absolute path is used
            // instead.
            exePath = localCmdFile.getCanonicalPath();
        } catch (Exception ex) {
            exePath = localCmdFile.getAbsolutePath();
        }

        String[] cmdLine = new String[4];
        cmdLine[0] = exePath;
        cmdLine[1] = file;
        cmdLine[2] = letFileName;
        cmdLine[3] = regName;


        try {

            // The command line is the helper path, the file and letFileName, separated by single
            // spaces.
            String s1 = "" + exePath + "" + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                + file + " " //$NON-NLS-1$
                + letFileName ;
            Exec.execCommand(s1);

            return true;
        } catch (Exception ex) {
        }

        return worked;
    }

    /**
     * Uses the same XOR scheme as the panel's version, with its own five keys: 0x18, 0x12, 0x45,
     * 0x0d and 0x38.
     */
    private static String decodeString(String s) {
    int offset = 0;
    char[] ca = s.toCharArray();
    int max = ca.length;
    for (int i=offset; i < max; i++,offset++) {
    switch( offset % 5 ) {
    case 0 :
    ca[i] = (char)(ca[i] ^ 0x18);
    break;
    case 1 :
    ca[i] = (char)(ca[i] ^ 0x12);
    break;
    case 2 :
    ca[i] = (char)(ca[i] ^ 0x45);
    break;
    case 3 :
    ca[i] = (char)(ca[i] ^ 0xd);
    break;
    default :
    ca[i] = (char)(ca[i] ^ 0x38);
    break;
    }
    }
    return new String(ca);
    }


}
