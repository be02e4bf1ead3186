/*
 * Returns messages unchanged; main only builds an instance and does nothing else.
 */
package com.ixravik.pub.adcen.util;

public class ManagerUtil {

    public static void main(String[] astring) {
        new ManagerUtil();
    }

    public static String passThrough(String message) {
        return message;
    }
}
