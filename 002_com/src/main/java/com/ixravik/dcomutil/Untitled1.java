/*
 * Prints decoded strings from main. Two decoded parts are joined around a decoded middle part and
 * printed twice, once built inline and once from s2, and then one more decoded string follows.
 * decodeString XORs each character with one of five constants chosen by index modulo 5.
 */
package com.ixravik.dcomutil;

public class Untitled1 {
    public Untitled1() {
    }

public static void main(String[] arg)
{
   String u = decodeString
   ("");
   String u1 = decodeString
   ("");
   String s2 = new StringBuffer(u) .append
                  (decodeString
                  ("")) .append
                  (u1).toString();
   System.out.println( new StringBuffer(u) .append
                  (decodeString
                  ("")) .append
                  (u1).toString());
   System.out.println(s2);
   System.out.println( decodeString
   (""));
}

 private static String decodeString(String s)
 {
    char value[] = s.toCharArray(); int i = 0, len = value.length;
    for (; i < len; i++) {
       value[i] = (char) (value[i] ^
          ((i % 5 == 0) ? 0x69 : (i % 5 == 1) ? 41
          : (i % 5 == 2) ? 25 :  (i % 5 == 3) ? 45 : 62));
    }       
       return new String(value);
 }
}
