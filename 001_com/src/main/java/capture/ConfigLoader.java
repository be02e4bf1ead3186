/*
 * Reads a properties file once per construction and copies every key and value into a static map
 * shared by all callers. The file path is built from a system property plus a file name. Any
 * failure to open or load it is printed, and the map is left with whatever it already held.
 */
package capture;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * reads properties and returns a map.
 */

public class ConfigLoader
{
   /**
    * The map is static, so each new ConfigLoader adds to the same map, and a later load overwrites
    * values for repeated keys.
    */
   public static HashMap entries = new HashMap();
   
   public ConfigLoader(){
   
      Properties p = new Properties();
      try{
         FileInputStream file = new FileInputStream(new File(
         System.getProperty(decrypt("")) + File.separator +
            decrypt("")));
         p.load(file);
         Iterator j = p.keySet().iterator();
         while(j.hasNext()){
            String key = (String)j.next();
            // Values are stored as strings; ModuleRegistry parses them as port numbers.
            entries.put(key, p.getProperty(key));
         
         }
      } catch (Exception e){
         e.printStackTrace();
      }
   
   }
   
   public static HashMap getEntries(){
      return entries;
   }

 // XORs each char with a key that cycles over five values.
 private static String decrypt(String val) {
	   char[] data = val.toCharArray();
	   int len = data.length;
	   int i = 0;
	   while (i < len) {
	      int key;
	      // Same cycling scheme as the other classes, with its own five keys; for example, index 3
	      // uses key 90.
	      switch (i % 5) {
	         case 0:
	            key = 45;
	            break;
	         case 1:
	            key = 31;
	            break;
	         case 2:
	            key = 102;
	            break;
	         case 3:
	            key = 90;
	            break;
	         default:
	            key = 14;
	            break;
	      }
	      data[i] = (char) (data[i] ^ key);
	      i++;
	   }
	   return new String(data);
   }
}
