// Stand-in for com.denova.JExpress.Installer.CustomUninstaller of the JExpress installer (not served):
// called members only; collects the files to delete on uninstall and appends them to the uninstall log.
package com.denova.JExpress.Installer;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

public class CustomUninstaller {
    Vector files = new Vector();

    public void deleteFile(String path) {
        files.addElement(path);
    }

    public void append(String logFile) throws IOException {
        PrintWriter out = new PrintWriter(new FileWriter(logFile, true));
        for (int i = 0; i < files.size(); i++)
            out.println(files.elementAt(i));
        out.close();
    }
}
