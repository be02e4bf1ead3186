/*
 * Stores Registration values under 6-byte keys in a five-level trie of arrays. Bytes 0-1 form a
 * 16-bit index into a top array that can grow, bytes 2-4 pick entries in three 256-entry levels,
 * and byte 5 picks the slot in the final bucket. put checks the key and value, then builds the
 * path through getOrCreateBucket. get and containsKey walk the path without writing to it, and
 * remove nulls the slot after a successful get. Key and value checks and lazy level creation run
 * only while TrieIndex.debugMode is false.
 */
package com.ixravik.cache;

import com.ixravik.base.Table;

class ArrayTrieCache6 implements Table {
   private final DialogHelper owner;
   /**
    * Top level, indexed by the 16-bit value of key bytes 0-1. In the non-debug path it starts at
    * 2048 entries and doubles as needed. Deeper levels hold 256 entries each and are created on
    * first put.
    */
   Object[][][][][] slots;
   final int branchFactor;

   /**
    * Releases all stored subtrees by nulling each top entry. The grown top array is kept rather
    * than shrunk.
    */
   public void clear() {
      int index = 0;

      while(index < this.slots.length) {
         this.slots[index] = (Object[][][][])null;
         ++index;
         if(TrieIndex.debugMode) {
            break;
         }
      }

   }

   private byte[] extractSuffix(byte[] keyBytes) {
      byte[] suffix = new byte[4];
      // Copies key bytes 2 through 5. Its first three bytes choose levels here; byte 5 is used
      // directly by the caller as the bucket slot.
      System.arraycopy(keyBytes, 2, suffix, 0, 4);
      return suffix;
   }

   // Grows the top level when needed and creates the missing levels on the key's path.
   final Object[] getOrCreateBucket(int index, byte[] suffix) {
      boolean debug = TrieIndex.debugMode;
      if(!debug) {
         // Doubling until the index fits. For index 3000, the top array grows once, from 2048 to
         // 4096. At most 65535 can be requested, which ends the doubling at 65536.
         while(index >= this.slots.length) {
            Object[][][][][] grown = new Object[this.slots.length * 2][][][][];
            System.arraycopy(this.slots, 0, grown, 0, this.slots.length);
            this.slots = grown;
         }
      } else {
         Object[][][][][] grown = new Object[index * this.slots.length][][][][];
         System.arraycopy(this.slots, 0, grown, 0, this.slots.length);
         this.slots = grown;
      }

      // Each level below is allocated only when missing, then reread, so the walk continues on the
      // stored array and shared prefixes reuse arrays.
      Object[][][][] level1 = this.slots[index];
      if(!debug) {
         if(level1 == null) {
            this.slots[index] = new Object[256][][][];
         }

         level1 = this.slots[index];
      }

      // suffix[0] is key byte 2, matching the byte get masks at this level. & 0xff keeps the index
      // in 0..255.
      int position = suffix[0] & 0xff;
      Object[][][] level2 = level1[position];
      if(!debug) {
         if(level2 == null) {
            level1[position] = new Object[256][][];
         }

         level2 = level1[position];
      }

      position = suffix[1] & 0xff;
      Object[][] level3 = level2[position];
      if(!debug) {
         if(level3 == null) {
            level2[position] = new Object[256][];
         }

         level3 = level2[position];
      }

      position = suffix[2] & 0xff;
      Object[] bucket = level3[position];
      if(!debug) {
         if(bucket == null) {
            level3[position] = new Object[256];
         }

         bucket = level3[position];
      }

      // The caller writes key byte 5's slot directly into this returned array.
      return bucket;
   }

   public Object get(Object key) {
      boolean debug = TrieIndex.debugMode;
      Object target = this;
      if(!debug) {
         // isValidKey returns true or throws, so bad keys end in IllegalArgumentException rather
         // than null.
         if(!this.isValidKey(key)) {
            return null;
         }

         target = key;
      }

      byte[] keyBytes = (byte[])target;
      int index = this.indexOf(keyBytes);
      // Indexes past the top array's current length were never grown into by a put, so the lookup
      // falls through to null without growing anything.
      if(index < this.slots.length) {
         Object[][][][] level1 = this.slots[index];
         if(!debug && level1 == null) {
            return null;
         }

         Object[][][] level2 = level1[keyBytes[2] & 0xff];
         if(!debug && level2 == null) {
            return null;
         }

         Object[][] level3 = level2[keyBytes[3] & 0xff];
         if(!debug && level3 == null) {
            return null;
         }

         Object[] bucket = level3[keyBytes[4] & 0xff];
         if(!debug && bucket == null) {
            return null;
         }

         // A null slot means no value, since put rejects null values and remove stores null.
         return bucket[keyBytes[5] & 0xff];
      }

      return null;
   }

   public void put(Object key, Object value) {
      boolean debug = TrieIndex.debugMode;
      Object target = this;
      if(!debug) {
         if(!this.isValidKey(key)) {
            return;
         }

         // Only non-null Registration values are accepted, which keeps null meaning absent for get
         // and containsKey.
         if(value == null) {
            throw new IllegalArgumentException(decodeString(""));
         }

         if(!(value instanceof Registration)) {
            throw new IllegalArgumentException(decodeString(""));
         }

         target = key;
      }

      byte[] keyBytes = (byte[])target;
      // Builds the path as needed and overwrites any previous value for the key.
      this.getOrCreateBucket(this.indexOf(keyBytes), this.extractSuffix(keyBytes))[keyBytes[5] & 0xff] = value;
   }

   public boolean containsKey(Object key) {
      boolean found = false;
      // Invalid keys still throw here, because isValidKey is called before get.
      if(TrieIndex.debugMode || this.isValidKey(key)) {
         if(this.get(key) != null) {
            found = true;
         } else {
            found = false;
         }
      }

      return found;
   }

   private int indexOf(byte[] keyBytes) {
      // Big-endian unsigned 16-bit value of bytes 0 and 1. For example, 0x0B and 0xB8 give 2816 +
      // 184 = 3000.
      return (keyBytes[0] & 255) << 8 | keyBytes[1] & 255;
   }

   private boolean isValidKey(Object key) {
      boolean debug = TrieIndex.debugMode;
      if(!debug && key == null) {
         throw new IllegalArgumentException(decodeString(""));
      }

      if(!debug && !(key instanceof byte[])) {
         throw new IllegalArgumentException(decodeString(""));
      }

      byte[] keyBytes = (byte[])key;
      // Accepts only a byte[] of length exactly 6; any other length throws with that length
      // appended.
      if(!debug && keyBytes.length == 6) {
         return true;
      }

      throw new IllegalArgumentException(decodeString("") + keyBytes.length);
   }

   public Object remove(Object key) {
      boolean debug = TrieIndex.debugMode;
      Object removed = null;
      // Reading first means removing an absent key allocates nothing, even when its index is past
      // the top array. For a present key the path already exists, so getOrCreateBucket only walks
      // it before the slot is nulled.
      if(debug || this.isValidKey(key)) {
         removed = this.get(key);
         if(!debug && removed != null) {
            byte[] keyBytes = (byte[])key;
            this.getOrCreateBucket(this.indexOf(keyBytes), this.extractSuffix(keyBytes))[keyBytes[5] & 0xff] = null;
         }
      }

      return removed;
   }

   ArrayTrieCache6(DialogHelper owner) {
      this.owner = owner;
      this.slots = (Object[][][][][])null;
      this.branchFactor = 256;
      // 2048 top entries cover indexes 0-2047 before any growth.
      this.slots = new Object[2048][][][][];
   }

   // XOR-decodes a string; strings of at most one character are decoded before the bounds check.
   private static String decodeString(String encoded) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;
      boolean skipCheck = false;

      while(skipCheck || index < length) {
         skipCheck = false;
         char current = chars[index];
         int mask;
         // Each char is XORed with one of five masks cycled by position modulo 5.
         switch(index % 5) {
         case 0:
            mask = 114;
            break;
         case 1:
            mask = 45;
            break;
         case 2:
            mask = 33;
            break;
         case 3:
            mask = 9;
            break;
         default:
            mask = 62;
         }

         chars[index] = (char)(current ^ mask);
         ++index;
      }

      return new String(chars);
   }
}
