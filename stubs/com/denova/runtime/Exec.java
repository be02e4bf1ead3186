// Stand-in for com.denova.runtime.Exec of the JExpress installer (not served): runs the command for real.
package com.denova.runtime;

public class Exec {

    /** Runs the command and waits for it; true when it ran and ended with 0. */
    public static boolean execCommand(String command) {
        try {
            Process p = Runtime.getRuntime().exec(command);
            p.getOutputStream().close();
            return p.waitFor() == 0;
        }
        catch (Exception e) {
            System.err.println(e);
            return false;
        }
    }
}
