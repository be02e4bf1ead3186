// Stand-in for com.denova.runtime.WindowsOS of the JExpress installer (not served): called members only.
// Registry queries run Windows' reg.exe through Exec's way of running commands; elsewhere they find nothing.
package com.denova.runtime;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class WindowsOS {
    String lastError = null;

    public String windowsDirectory() {
        String dir = System.getenv("SystemRoot");
        return dir == null ? "" : dir;
    }

    public boolean windowsNT() {
        String os = System.getProperty("os.name", "");
        return os.startsWith("Windows") && !os.startsWith("Windows 9") && !os.equals("Windows Me");
    }

    public void clearError() {
        lastError = null;
    }

    /** The value of the registry entry, null when there is none (or no registry). */
    public String queryWindowsRegistry(String key, String valueName) {
        try {
            Process p = new ProcessBuilder("reg", "query", key, "/v", valueName).redirectErrorStream(true).start();
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line, value = null;
            while ((line = in.readLine()) != null) {
                String[] parts = line.trim().split("\\s{2,}|\\t", 3);
                if (parts.length == 3 && parts[0].equalsIgnoreCase(valueName))
                    value = parts[2];
            }
            in.close();
            return p.waitFor() == 0 ? value : null;
        }
        catch (Exception e) {
            lastError = e.toString();
            return null;
        }
    }

    /** Desktop shortcuts need the Windows shell; without it none is made and false is answered. */
    public boolean addDesktopShortcut(String name, String description, String workingDir, String program,
            String arguments, String iconFile, String target) {
        lastError = "no Windows shell";
        return false;
    }
}
