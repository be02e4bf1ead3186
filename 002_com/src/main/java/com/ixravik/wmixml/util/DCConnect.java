/*
 * Holds five connection settings as process-wide static fields and renders them as labelled text.
 * toConfigString writes one line per field, each prefixed by a label from decodeString, and reset
 * restores every field to its default.
 */
package com.ixravik.wmixml.util;

public class DCConnect {
 public static String first = null;
 public static String second = null;
 /**
  * -1 marks this field as unset, and reset restores it.
  */
 public static int third = -1;
 public static String fourth = null;
 public static String fifth = null;

  public static String toConfigString() {
    StringBuffer sb = new StringBuffer();
    // StringBuffer.append prints a null String as "null", so after reset the first line ends in
    // null and the third in -1.
    sb.append(decodeString("")).append(first).append("\n");
    sb.append(decodeString("")).append(second).append("\n");
    sb.append(decodeString("")).append(third).append("\n");
    sb.append(decodeString("")).append(fourth).append("\n");
    sb.append(decodeString("")).append(fifth).append("\n");
    return sb.toString();
  }

  public static void reset() {
    first = null;
    second = null;
    third = -1;
    fourth = null;
    fifth = null;
  }

  // Reverses the XOR obfuscation applied to string literals
  private static String decodeString(String str) {
    // Index i is XORed with the key at i % 5, and the method returns once i reaches the length.
    int isDigit = 1;
    char[] array = str.toCharArray();
    int len = array.length;
    if (len > 1) {
      isDigit = 1;
    }
    for (int i = 0; true; i++) {
      while (isDigit != 0) {
        if (i >= len) {
          return new String(array);
        }
        isDigit = 0;
      }
      switch (i % 5) { case 0: isDigit = 103; break; case 1: isDigit = 83; break; case 2: isDigit = 41; break; case 3: isDigit = 43; break; default: isDigit = 90; }
      array[i] = (char) (array[i] ^ isDigit);
      if (len != 0) {
        isDigit = 1;
      } else {
        array = array;
        i = len;
      }
    }
  }
}
