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
    public static long ipToLong(String ip) {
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
    public static boolean isInRange(String ip, String start, String end) {
        long value = ipToLong(ip);
        if (value == 0L)
            return false;
        return value >= ipToLong(start) && value <= ipToLong(end);
    }

    /**
     * @return true when ip lies in the subnet net / mask
     */
    public static boolean inNet(String ip, String net, String mask) {
        long value = ipToLong(ip);
        if (value == 0L)
            return false;
        long m = ipToLong(mask);
        return (value & m) == (ipToLong(net) & m);
    }
}
