// Stand-in for com.denova.io.Log of the JExpress installer (not served): called members only.
package com.denova.io;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class Log {
    String fileName;
    boolean logging = false;
    PrintWriter out;

    public Log() {
    }

    public Log(String fileName) {
        this.fileName = fileName;
    }

    public void setLogging(boolean on) {
        logging = on;
    }

    public void write(String s) {
        if (!logging) {
            return;
        }
        try {
            if (out == null && fileName != null && fileName.length() > 0) {
                out = new PrintWriter(new FileWriter(fileName, true), true);
            }
        }
        catch (IOException e) {
            out = null;
        }
        if (out != null) {
            out.println(s);
        }
        else {
            System.out.println(s);
        }
    }

    public void write(Throwable t) {
        write(String.valueOf(t));
    }

    public void stopLogging() {
        logging = false;
        if (out != null) {
            out.close();
            out = null;
        }
    }
}
