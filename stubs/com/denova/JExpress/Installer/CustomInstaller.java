// Stand-in for com.denova.JExpress.Installer.CustomInstaller of the JExpress installer (not served): called members only.
package com.denova.JExpress.Installer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import javax.swing.JPanel;

public class CustomInstaller {

    static JPanel logoPanel = new JPanel();

    /** The installer's logo panel, beside the wizard panels in the host's frame. */
    public static JPanel getLogoPanel() {
        return logoPanel;
    }

    /** Copies the named resource of the installer (the classpath here) to a file of that name. */
    public static boolean getResourceAsFile(String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        InputStream in = CustomInstaller.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            return false;
        }
        try {
            Files.copy(in, new File(name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            in.close();
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }
}
