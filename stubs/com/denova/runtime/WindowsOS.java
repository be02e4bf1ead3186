// Stand-in for com.denova.runtime.WindowsOS of the JExpress installer (not served): called members only.
package com.denova.runtime;

public class WindowsOS {

    public String windowsDirectory() {
        String dir = System.getenv("SystemRoot");
        return dir == null ? "" : dir;
    }
}
