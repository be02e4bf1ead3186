/*
 * Stands in for net.sourceforge.jpcap.util.FileUtility of jpcap (not served): reads a file into
 * bytes and writes (or appends) bytes to a file.
 */
package net.sourceforge.jpcap.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtility
{
   public static byte[] readFile(String fileName) throws IOException {
      File file = new File(fileName);
      byte[] bytes = new byte[(int)file.length()];
      FileInputStream in = new FileInputStream(file);
      try {
         int read = 0;
         while (read < bytes.length) {
            int n = in.read(bytes, read, bytes.length - read);
            if (n < 0) break;
            read += n;
         }
      }
      finally {
         in.close();
      }
      return bytes;
   }

   public static void writeFile(byte[] bytes, String fileName, boolean append) throws IOException {
      FileOutputStream out = new FileOutputStream(fileName, append);
      try {
         out.write(bytes);
      }
      finally {
         out.close();
      }
   }
}
