package com.ixravik.pub.adcen.wmisetup;

public class Selection {
  public static String defaultSelection = Selection
      .decodeString("");

  private static String decodeString(String text) {
    char[] arr = text.toCharArray();
    int length = arr.length;
    int i1 = 0;
    // a buffer of at most one character is not checked
    // against its end before the first character
    boolean checkEnd = true;
    while (true) {
      // check is the end of the buffer reached
      if (checkEnd && i1 >= length) {
        // convert buffer back into String and return it
        return new String(arr);
      }
      // perform xor over character with a key from a
      // set according to a position of character in
      // the buffer
      int key;
      switch (i1 % 5) {
        case 0:
          key = 55;
          break;
        case 1:
          key = 19;
          break;
        case 2:
          key = 17;
          break;
        case 3:
          key = 72;
          break;
        default:
          key = 20;
          break;
      }
      arr[i1] = (char) (arr[i1] ^ key);
      ++i1;
      checkEnd = true;
    }
  }

}
