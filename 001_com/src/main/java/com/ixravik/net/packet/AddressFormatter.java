/*
 * Formats raw address bytes as text. formatIpAddress writes each byte as unsigned decimal, and
 * formatMac writes each byte as two hex digits. formatIpAndMac splits a ten-byte array into four
 * IP bytes and six MAC bytes and joins the two results. main resolves the host named by the first
 * argument, or prints a message when that argument is absent or cannot be resolved. Both
 * formatters stop after the first byte when Packet2.trace is nonzero.
 */
package com.ixravik.net.packet;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class AddressFormatter {
    public static void main(String[] args) {
        try {
            System.out.println(InetAddress.getByName(args[0]));
        } catch (IndexOutOfBoundsException e) {
            System.out.println(xorDecode(""));
        } catch (UnknownHostException e) {
            System.out.println(xorDecode("")+args[0]);
        }
    }

    public static String formatIpAddress(byte[] address) {
        StringBuffer buf = new StringBuffer(15);

        for (int index = 0; index < address.length; index++) {
            // Masking with 0xff maps a signed byte to 0..255, so byte -64 prints as 192.
            buf.append(address[index] & 0xff);

            if (index < address.length - 1) {
                buf.append("");
            }

            if (Packet2.trace != 0) {
                break;
            }
        }

        return buf.toString();
    }

    public static String formatMac(byte[] address) {
        StringBuffer buf = new StringBuffer(20);

        for (int index = 0; index < address.length; index++) {
            // toHexString of a negative byte gives eight digits (-1 gives ffffffff), so only the
            // last two are kept; a single digit such as a becomes 0a.
            String s = Integer.toHexString(address[index]);

            if (Packet2.trace != 0) {
                return s;
            }

            if (s.length() > 2) {
                s = s.substring(s.length() - 2, s.length());
            }
            if (s.length() < 2) {
                s = "0" + s;
            }

            buf.append(s);

            if (index < address.length - 1) {
                buf.append("");
            }
        }

        return buf.toString();
    }

    /**
     * Needs at least ten bytes or arraycopy throws.
     */
    public static String formatIpAndMac(byte[] ipAddress) {
        byte[] address = new byte[4];
        System.arraycopy(ipAddress, 0, address, 0, 4);

        String ipString = formatIpAddress(address);
        address = new byte[6];
        System.arraycopy(ipAddress, 4, address, 0, 6);

        String macString = formatMac(address);
        return ipString + "" + macString;
    }

    /**
     * XORs each character with one of five fixed masks, chosen by its index modulo 5.
     */
    private static String xorDecode(final String in) {
        char[] chars = in.toCharArray();
        int charsLength = chars.length;
        for (int charsIndex = 0; !(charsIndex >= charsLength); charsIndex++) {
            switch (charsIndex % 5) {
            case 0:
                chars[charsIndex] = (char) (chars[charsIndex] ^ (char) (0x000035));
                break;
            case 1:
                chars[charsIndex] = (char) (chars[charsIndex] ^ (char) (0x000060));
                break;
            case 2:
                chars[charsIndex] = (char) (chars[charsIndex] ^ (char) (0x00006C));
                break;
            case 3:
                chars[charsIndex] = (char) (chars[charsIndex] ^ (char) (0x000071));
                break;
            case 4:
                chars[charsIndex] = (char) (chars[charsIndex] ^ (char) (0x000068));
                break;
            }
        }
        return new String(chars);
    }
}
