/*
 * Reads resource bytes either from a zip archive, whose path comes from a system property, or
 * directly from a file path, and wraps them as text, icons or images. isPackaged decides which: it
 * compares the prefix of a class's resource URL with a decoded string. readResource then either
 * loads the whole archive through ZipEntryCache and picks one entry, or reads the named file.
 * IOException is rethrown as AppException.
 */
package app.ui.actions;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.ImageIcon;

import app.ui3.AppException;

/**
 * Resource loader reading either plain files or the entries of a zip archive
 */
class ResourceLoader {

    /**
     * Resolved once by isPackaged and reused; the fields are not synchronized.
     */
    static Class cachedClass;
    static Class cachedLoaderClass;

    /**
     * Checks the location prefix of this class's resource URL
     */
    private static boolean isPackaged() {

        if (cachedClass == null) {
            cachedClass = loadClass(decodeText(""));
        }

        // Turns the dotted class name into a slash-separated resource path.
        String name1 = cachedClass.getName().
            replace('.', '/');

        if (cachedLoaderClass == null) {
            cachedLoaderClass = loadClass(decodeText(""));
        }

        // getResource returns null when nothing matches, and toString then throws
        // NullPointerException.
        String name2 = cachedLoaderClass.
            getResource("" + name1 + decodeText("")).toString();
        
        return name2.startsWith(decodeText(""));
    }

    private static String getJarPath() {

        // Returns null when not packaged; readResource calls this only after isPackaged has
        // returned true.
        return isPackaged() ? System.getProperty(decodeText("")) : null;
    }

    /**
     * Reads bytes of resource
     */
    static byte[] readResource(final String resourceName)
        throws AppException {

        try {
            
            if (isPackaged()) {
                String jarPath = getJarPath();
                // Each call builds a new cache that reads every entry of the archive; an unknown
                // entry name returns null.
                ZipEntryCache zec = new ZipEntryCache(jarPath);
                return zec.getEntryBytes(resourceName);
            }
            
            ByteArrayOutputStream bos = new ByteArrayOutputStream();            
            FileInputStream fis = new FileInputStream(resourceName);
            int b;
            // Copies one byte per read until read returns -1 at end of file.
            while ((b = fis.read()) != -1) {
                bos.write(b);
            }
            byte[] bytes = bos.toByteArray();
            
            fis.close();
            bos.close();
            
            return bytes;
            
        } catch (IOException iox) {
            throw new AppException(iox);
        }
    }

    /**
     * Reads string of resource
     */
    static String readText(final String resourceName)
        throws AppException {

        // Decodes with the platform default charset.
        return new String(readResource(resourceName));
    }
    
    /**
     * Reads the icon resource
     */
    static ImageIcon readIcon(final String resourceName) throws AppException {
        return new ImageIcon(readResource(resourceName));
    }
    
    /**
     * Reads the image resource
     */
    static Image readImage(final String resourceName) throws AppException {
        return readIcon(resourceName).getImage();
    }                           

    /**
     * Returns class
     */
    static Class loadClass(final String className) {
        try {
          // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with
          // the same message.
          return Class.forName(className);
        } catch (ClassNotFoundException cnfx) {
            throw new NoClassDefFoundError(cnfx.getMessage());
        }
    }

    /**
     * Uses the same five-position XOR cycle as the other classes, but with its own keys.
     */
    private static String decodeText(String x2) {

        char[] x = x2.toCharArray();
        int y = x.length;

        for (int i = 0; i < y; i++) {

            switch (i % 5) {

            case 0:
                x[i] = (char) (x[i] ^ 107);
                break;

            case 1:
                x[i] = (char) (x[i] ^ 90);
                break;

            case 2:
                x[i] = (char) (x[i] ^ 71);
                break;

            case 3:
                x[i] = (char) (x[i] ^ 113);
                break;

            default:
                x[i] = (char) (x[i] ^ 13);
                break;

            }
        }

        return new String(x);
    }
}
