/*
 * Orders FolderItem objects by a long key through the inherited compare(long, long): getStart by
 * default, and getEnd in MODE_ALTERNATE unless RemotePanel.mode is non-zero.
 */
package com.ixravik.ui.table;

import com.ixravik.base.AbstractComparator;
import com.ixravik.cache.FolderItem;

class PacketComparator extends AbstractComparator 
{
   public static final int MODE_DEFAULT   = 0;
   public static final int MODE_ALTERNATE = 1;

   /**
    * The two-argument form always uses MODE_DEFAULT, so it sorts by start.
    */
   public int compare(Object obj, Object obj1) {
      return compare(obj, obj1, MODE_DEFAULT);
   }

   public int compare(Object obj, Object obj1, int mode) {
      long lval;
      long rval;

      if (mode == MODE_ALTERNATE) {
         lval = ((FolderItem) obj).getEnd();
         rval = ((FolderItem) obj1).getEnd();

         // A non-zero global RemotePanel.mode overrides the alternate key, so both modes then sort
         // by start.
         if (RemotePanel.mode != 0) {
            lval = ((FolderItem) obj).getStart();
            rval = ((FolderItem) obj1).getStart();
         }
      } else {
         lval = ((FolderItem) obj).getStart();
         rval = ((FolderItem) obj1).getStart();
      }

      return (compare(lval, rval));
   }
}
