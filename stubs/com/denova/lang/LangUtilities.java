// Stand-in for com.denova.lang.LangUtilities of the JExpress installer (not served): called members only.
package com.denova.lang;

import com.denova.JExpress.Installer.CustomInstaller;

public class LangUtilities {

    public static boolean getResourceAsFile(String name) {
        return CustomInstaller.getResourceAsFile(name);
    }
}
