/*
 * Resolves text keys through one shared static TextBundle that lookup creates on first use, and
 * answers with the key itself whenever the bundle cannot supply a value.
 */
package com.ixravik.i18n;

import java.util.Properties;

/**
 * Title: Messages Description:This class intialize textbundles of values.
 */
public class Messages {

    static Messages instance = null;
    static Properties properties = new Properties();
    static TextBundle bundle = null;
    public static boolean bypass = false;

    Messages() {
        bundle = new TextBundle();
        instance = this;
    }

    public static String lookup(
            String key) {
        boolean bypassHolder = Messages.bypass;
        // When bypass is set no bundle is created here, so bundle may still be null; the call
        // below then throws and the catch returns the key.
        if ((!bypassHolder && (instance == null))) {
            new Messages();
        }
        String result = null;
        try {
            result = bundle.getString(key);
            if (!bypassHolder && (result == null)) {
                result = key;
            }
        } catch (Exception e) {
            result = key;
        }
        return result;
    }
}
