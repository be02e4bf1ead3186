/*
 * Returns the given message unchanged, so null comes back as null.
 */
package com.ixravik.pub.adcen.util;

public class ClientUtil {

    public static String passThrough(String message) {
        return message;
    }

}
