/*
 * Serves three fixed texts, each decoded on demand, from one shared instance that is created
 * lazily. It creates that instance only when LastCCCToBinWriterPanel.checkMode is 0 at the time of
 * the call.
 */
package com.ixravik.pub.setup8;

public class DialogHelpExplanation {

   /**
    * Shared across all callers and set only by getInstance.
    */
   static DialogHelpExplanation instance = null;

   /**
    * In mode 0 the first call creates and stores the instance; in any other mode the call returns
    * whatever is already stored, which is null until a mode-0 call has run.
    */
   public static DialogHelpExplanation getInstance() {
      int checkMode = LastCCCToBinWriterPanel.checkMode;
      DialogHelpExplanation de = instance;
      if(checkMode==0){
         if(de==null){de = new DialogHelpExplanation();instance=de;}
      }
      return( de );
   }

   public String getFirstText() {
      return( decodeString("") );
   }

   public String getSecondText() {
      return( decodeString("") );
   }

   public String getThirdText() {
      return( decodeString("") );
   }

   /**
    * Works like the decoder in DecisionTree but with its own five keys, so its strings are not
    * decoded with that class's keys.
    */
   private static String decodeString(String source) {

      // Convert source to a char array
      char chars[] = source.toCharArray();

      int length = chars.length;

      int i = 0;

      // Xor each source char value with its key value,
      // cycling through five key values
      while (i < length) {
         int keyValue;
         switch (i % 5) {
            case 0:
               keyValue = 29;
               break;
            case 1:
               keyValue = 28;
               break;
            case 2:
               keyValue = 109;
               break;
            case 3:
               keyValue = 39;
               break;
            default:
               keyValue = 53;
               break;
         }
         char sourceCh = chars[i];
         chars[i] = (char) (sourceCh ^ keyValue);
         ++i;
      }

      // Convert decoded char array to a String
      return new String(chars);
   }
}
