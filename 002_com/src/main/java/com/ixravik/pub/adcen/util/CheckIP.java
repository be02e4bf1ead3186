/*
 * Checks whether a string is a dotted IPv4 address and, if it is not, resolves it as a host name
 * through InetAddress. Both methods read the shared static flag XMLNode.toggle. When the flag is
 * set, isIpAddress applies a different test and resolveAddress returns its input unchanged.
 */
package com.ixravik.pub.adcen.util;

import java.net.InetAddress;
import java.util.StringTokenizer;

public class CheckIP {

    public static boolean  isIpAddress(String ipaddress)
    {
        boolean toggle=XMLNode.toggle;
        boolean allNumbers=!toggle;
        int part;

        StringTokenizer st = new StringTokenizer(ipaddress, ".");
        int counter=st.countTokens();
        // Without the flag, any count other than four tokens fails; "10.0.0" gives three tokens
        // and returns false. StringTokenizer skips empty tokens, so "1..2.3.4" still counts four.
        if(!toggle&&counter != 4)
            return false;

        if (toggle) {
            // alternate path: only the first part is parsed and its parity decides
            if (counter == 0)
                return true;
            try {
                part = Integer.parseInt((String) st.nextElement());
            } catch(NumberFormatException e) {
                return false;
            }
            return (part & 1) != 0;
        }

        while (allNumbers && st.hasMoreElements()) {
            try {
                part = Integer.parseInt((String) st.nextElement());
            } catch(NumberFormatException e) {
                return false;
            }

            // A part outside 0..255 clears allNumbers, which ends the loop and makes the result
            // false.
            if (part > 255 || part < 0)
                allNumbers = false;
        }

        return allNumbers;
    }

    public static String resolveAddress(String address) {
        boolean toggle=XMLNode.toggle;
        String result=address;
        if(!toggle){
            // The lookup runs only when the flag is clear and the string fails isIpAddress. If it
            // fails, the stack trace is printed and the original input is returned.
            if (!isIpAddress(result)) {
                try {
                    InetAddress LookupAddress = InetAddress.getByName(address);
                    result = LookupAddress.getHostAddress();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
