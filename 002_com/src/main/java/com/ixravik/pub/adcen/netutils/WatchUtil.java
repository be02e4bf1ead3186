package com.ixravik.pub.adcen.netutils;

import java.util.StringTokenizer;

/**
 * Address helper of the domain classes: dotted IPv4 addresses as numbers,
 * range and net / mask tests.
 */
public class WatchUtil {

    /**
     * @return the dotted IPv4 address as a number, 0 when it is not one
     */
    public static long addressToLong(String ip) {
        if (ip == null)
            return 0L;
        StringTokenizer st = new StringTokenizer(ip, ".");
        if (st.countTokens() != 4)
            return 0L;
        long value = 0L;
        while (st.hasMoreTokens()) {
            int part;
            try {
                part = Integer.parseInt(st.nextToken().trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
            if (part < 0 || part > 255)
                return 0L;
            value = (value << 8) | part;
        }
        return value;
    }

    /**
     * @return true when ip lies between start and end (both included)
     */
    public static boolean isAddressInRange(String ip, String start, String end) {
        long value = addressToLong(ip);
        if (value == 0L)
            return false;
        return value >= addressToLong(start) && value <= addressToLong(end);
    }

    /**
     * @return true when ip lies in the subnet net / mask
     */
    public static boolean inNet(String ip, String net, String mask) {
        long value = addressToLong(ip);
        if (value == 0L)
            return false;
        long m = addressToLong(mask);
        return (value & m) == (addressToLong(net) & m);
    }
}
