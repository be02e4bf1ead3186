/*
 * Unchecked exception whose two-string constructor joins both strings into one message. Each
 * string is preceded by the output of a private routine that XORs characters against a repeating
 * key.
 */
package com.ixravik.pub.adcen.util;

public class XMLDataException
    extends RuntimeException {
    public XMLDataException() {
        super();
    }

    public XMLDataException(String s) {
        super(s);
    }

    public XMLDataException(String s, String s1) {
        super(decryptString("") + s + decryptString("") + s1);

    }

    private static String decryptString(String s) {

        char[] ac = s.toCharArray();
        int len=ac.length;
        int i = 0;
        while (i < len) {
            // Each character is XORed with one of five fixed values, chosen by its index modulo 5,
            // so the pattern repeats every five characters.
            ac[i] = (char) (ac[i] ^  ((i % 5) == 0 ? 55: ((i % 5) == 1 ? 113 : ((i % 5) == 2 ? 12 : ((i % 5) == 3 ? 96 : 89)))));
            i++;
        }
        return new String(ac);
    }
}
