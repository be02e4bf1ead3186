/*
 * Stores TimedRecord values under 4-byte keys in a four-level trie of 256-entry arrays. Key bytes
 * 0, 1 and 2 select the levels and byte 3 selects the slot in the final bucket. put checks the key
 * and value, then builds the path through getOrCreateBucket. get and containsKey walk the path
 * without writing to it, and remove nulls the slot after a successful get. The top level is fixed
 * at 256 entries because a masked byte never exceeds 255, so unlike the 10- and 6-byte variants it
 * needs no growth.
 */
package com.ixravik.cache;

import com.ixravik.base.Table;

class ArrayTrieCache4 implements Table {
   private final SingleKeyedCache owner;
   /**
    * Top level, indexed directly by key byte 0. Each deeper level is created lazily with 256
    * entries.
    */
   Object[][][][] slots;
   final int branchFactor;

   /**
    * Nulls all 256 top entries, which releases every stored subtree at once.
    */
   public void clear() {
      int index = 0;

      while(index < this.slots.length) {
         this.slots[index] = (Object[][][])null;
         ++index;
         if(TrieIndex.debugMode) {
            break;
         }
      }

   }

   // Creates the missing levels on the key's path.
   final Object[] getOrCreateBucket(byte[] keyBytes) {
      boolean debug = TrieIndex.debugMode;
      // & 0xff maps a signed byte to 0..255, so byte -128 gives 128. That always lands inside the
      // 256-entry top array.
      int position = keyBytes[0] & 0xff;
      Object[][][] level1 = this.slots[position];
      if(!debug) {
         if(level1 == null) {
            // A level is allocated only when absent and then reread, so keys sharing bytes 0 and 1
            // reuse the same arrays.
            this.slots[position] = new Object[256][][];
         }

         level1 = this.slots[position];
      }

      position = keyBytes[1] & 0xff;
      Object[][] level2 = level1[position];
      if(!debug) {
         if(level2 == null) {
            level1[position] = new Object[256][];
         }

         level2 = level1[position];
      }

      position = keyBytes[2] & 0xff;
      Object[] bucket = level2[position];
      if(!debug) {
         if(bucket == null) {
            level2[position] = new Object[256];
         }

         bucket = level2[position];
      }

      // Returns the leaf array itself; put and remove write key byte 3's slot straight into the
      // trie.
      return bucket;
   }

   public Object get(Object key) {
      boolean debug = TrieIndex.debugMode;
      Object target = this;
      if(!debug) {
         // isValidKey either returns true or throws, so a bad key surfaces as
         // IllegalArgumentException rather than as a null result.
         if(!this.isValidKey(key)) {
            return null;
         }

         target = key;
      }

      byte[] keyBytes = (byte[])target;
      Object[][][] level1 = this.slots[keyBytes[0] & 0xff];
      // A null level means no stored key has this prefix, so the lookup stops without allocating
      // anything.
      if(!debug && level1 == null) {
         return null;
      }

      Object[][] level2 = level1[keyBytes[1] & 0xff];
      if(!debug && level2 == null) {
         return null;
      }

      Object[] bucket = level2[keyBytes[2] & 0xff];
      if(!debug && bucket == null) {
         return null;
      }

      return bucket[keyBytes[3] & 0xff];
   }

   public void put(Object key, Object value) {
      boolean debug = TrieIndex.debugMode;
      Object target = this;
      if(!debug) {
         if(!this.isValidKey(key)) {
            return;
         }

         // Refusing null and non-TimedRecord values means a null from get can only mean the key is
         // absent, which containsKey relies on.
         if(value == null) {
            throw new IllegalArgumentException(decodeString(""));
         }

         if(!(value instanceof TimedRecord)) {
            throw new IllegalArgumentException(decodeString(""));
         }

         target = key;
      }

      byte[] keyBytes = (byte[])target;
      // Overwrites any earlier value for the same key.
      this.getOrCreateBucket(keyBytes)[keyBytes[3] & 0xff] = value;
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

   private boolean isValidKey(Object key) {
      boolean debug = TrieIndex.debugMode;
      if(!debug && key == null) {
         throw new IllegalArgumentException(decodeString(""));
      }

      if(!debug && !(key instanceof byte[])) {
         throw new IllegalArgumentException(decodeString(""));
      }

      byte[] keyBytes = (byte[])key;
      // Accepts only a byte[] of length exactly 4; any other length throws with that length
      // appended to the message.
      if(!debug && keyBytes.length == 4) {
         return true;
      }

      throw new IllegalArgumentException(decodeString("") + keyBytes.length);
   }

   public Object remove(Object key) {
      boolean debug = TrieIndex.debugMode;
      Object removed = null;
      // Looking up first keeps remove of an absent key from allocating levels. For a present key,
      // getOrCreateBucket only walks the existing path. Emptied arrays are not freed.
      if(debug || this.isValidKey(key)) {
         removed = this.get(key);
         if(!debug && removed != null) {
            byte[] keyBytes = (byte[])key;
            this.getOrCreateBucket(keyBytes)[keyBytes[3] & 0xff] = null;
         }
      }

      return removed;
   }

   ArrayTrieCache4(SingleKeyedCache owner) {
      this.owner = owner;
      this.slots = (Object[][][][])null;
      this.branchFactor = 256;
      // 256 entries cover every possible value of key byte 0.
      this.slots = new Object[256][][][];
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
            mask = 52;
            break;
         case 1:
            mask = 66;
            break;
         case 2:
            mask = 123;
            break;
         case 3:
            mask = 55;
            break;
         default:
            mask = 52;
         }

         chars[index] = (char)(current ^ mask);
         ++index;
      }

      return new String(chars);
   }
}
