// Stand-in for com.denova.io.FileSystem of the JExpress installer (not served): called members only.
package com.denova.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileSystem {

    public static void copyFile(File from, File to) throws IOException {
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static void copyFile(String from, String to) throws IOException {
        copyFile(new File(from), new File(to));
    }
}
