/*
 * Loads key/value text pairs for a ListResourceBundle from a file chosen by a language label and a
 * country label. Each constructor calls openFile, which builds the file name, falls back to
 * fallbackName when that file does not exist, and keeps a reader open in a field.
 * ListResourceBundle calls getContents the first time it needs its table, and getContents reads
 * that reader to its end. The reader is therefore shared state: openFile has to run first. The
 * static Messages.bypass and StatefulNode.enabled flags change which steps run and are toggled by
 * the constructors.
 */
package com.ixravik.i18n;

import com.ixravik.pub.adcen.util.ManagerUtil;
import com.ixravik.rmi.StatefulNode;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.StringTokenizer;

public class TextBundle extends ListResourceBundle {

    private String prefix = null;
    private String fileName = null;
    private String fallbackName = null;
    private String directory = null;
    private static File currentFile = null;
    private InputStream stream = null;
    private BufferedReader reader = null;
    private URL resourceUrl = null;
    public static Applet applet = null;
    public static boolean debugMode = false;

    public TextBundle() {
        super();
        boolean bypassHolder = Messages.bypass;
        prefix = decodeXor("");
        fileName = "";
        fallbackName = prefix + decodeXor("");
        directory = "";
        stream = null;
        reader = null;
        resourceUrl = null;
        // Language and country come from ManagerUtil. When StatefulNode.enabled is set,
        // Messages.bypass is flipped from the value captured before the file was opened.
        openFile(ManagerUtil.language, ManagerUtil.country);
        if (StatefulNode.enabled) {
            Messages.bypass = !bypassHolder;
        }
    }

    public TextBundle(String primaryLabel, String secondaryLabel) {
        super();
        boolean bypassHolder = Messages.bypass;
        prefix = decodeXor("");
        fileName = "";
        fallbackName = prefix + decodeXor("");
        directory = "";
        stream = null;
        reader = null;
        resourceUrl = null;
        openFile(primaryLabel, secondaryLabel);
        // Only a bypass flag captured as true flips StatefulNode.enabled after the file is opened.
        if (bypassHolder) {
            StatefulNode.enabled = !StatefulNode.enabled;
        }
    }

    @Override
    public Object[][] getContents() {
        boolean bypassHolder = Messages.bypass;
        // A Hashtable keeps the last value for a duplicate key. Its key order is unspecified, so
        // the rows returned are not in file order.
        Hashtable hashtable = new Hashtable();
        String value = "";
        String key = "";
        int i = 0;
        try {
            String line = "";
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("")) {
                    continue;
                }
                if (line.startsWith("")) {
                    continue;
                }
                if (line.trim().equals("")) {
                    continue;
                }
                if (line.indexOf(decodeXor("")) == -1) {
                    continue;
                }
                // StringTokenizer treats every character of the separator string as a delimiter.
                // The first token becomes the key, the second the value, and any further tokens
                // are ignored.
                StringTokenizer stringtokenizer = new StringTokenizer(line,
                        decodeXor(""));
                key = stringtokenizer.nextToken().trim();
                try {
                    // A line with no second token throws NoSuchElementException here; the empty
                    // catch swallows it, so that line is skipped.
                    value = stringtokenizer.nextToken().trim();
                    if ((value != null)
                            && !value.equals("")) {
                        hashtable.put(key, value);
                    }
                } catch (Exception exception) {
                }
            }
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        int size = hashtable.size();
        // Unless bypass is set, an empty table gets one placeholder entry, so the array always has
        // at least one row.
        if (!bypassHolder) {
            if (size == 0) {
                hashtable.put("", "");
            }
            size = hashtable.size();
        }
        Object[][] objects = new Object[size][2];
        Enumeration enumeration = hashtable.keys();
        while (enumeration.hasMoreElements()) {
            objects[i][0] = enumeration.nextElement();
            // With bypass set, only the first row's key is filled before returning; its value and
            // all other rows stay null.
            if (bypassHolder) {
                return objects;
            }
            objects[i][1] = hashtable.get(objects[i][0]);
            i++;
            if (bypassHolder) {
                break;
            }
        }
        return objects;
    }

    /*
     * file I/O
     */
    void openFile(
            String primaryLabel,
            String secondaryLabel) {
        boolean bypassHolder = Messages.bypass;
        try {
            if (!bypassHolder
                    && (primaryLabel != null)
                    && (secondaryLabel != null)) {
                // Normal case: the second label comes before the first, both trimmed. Otherwise
                // the labels go in untrimmed, first before second, and string concatenation writes
                // a null label as the text "null".
                fileName = prefix + "" + secondaryLabel.trim()
                        + ""
                        + primaryLabel.trim()
                        + decodeXor("");
            } else {
                fileName = prefix + "" + primaryLabel + ""
                        + secondaryLabel
                        + decodeXor("");
            }
            directory = decodeXor("");
            // currentFile is static, so each call replaces the file seen by every TextBundle.
            currentFile = new File(directory, fileName);
            if (!bypassHolder) {
                // The fallback file is not checked. If it is missing too, FileReader throws
                // FileNotFoundException, which the catch prints, leaving reader null.
                if (!currentFile.exists()) {
                    currentFile = new File(directory, fallbackName);
                }
                reader = new BufferedReader(new FileReader(currentFile));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each char at index i is XORed with one of five constants chosen by i % 5, so applying the
     * method twice returns the input.
     */
    private static String decodeXor(
            String xorDecodeString) {
        char[] data = xorDecodeString.toCharArray();
        int dataLength = data.length;
        for (int i = 0, n = dataLength; i < n; i++) {
            data[i] ^= (i % 5) == 0 ? 0x77 : (i % 5) == 1 ? 0x18 : (i % 5) == 2 ? 0x15 : (i % 5) == 3 ? 0x19 : 0x3c;
        }
        return new String(data);
    }
}
