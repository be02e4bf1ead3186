/*
 * Stores values under 10-byte keys in a nine-level trie of arrays. Key bytes 0 and 1 form a 16-bit
 * index into a top array that can grow, each of bytes 2 through 8 picks one of 256 entries one
 * level deeper, and byte 9 picks the slot in the final bucket. put checks the key and value, then
 * walks the path through getOrCreateBucket and builds any missing levels. get and containsKey walk
 * the same path without writing to it, and remove nulls the slot after a successful get. The key
 * and value checks and the lazy level creation run only while TrieIndex.debugMode is false.
 */
package com.ixravik.cache;

import com.ixravik.base.Table;

class ArrayTrieCache10 implements Table {
   private final DualKeyedCache owner;
   /**
    * Top level, indexed by indexOf of key bytes 0-1. In the non-debug path it starts at 2048
    * entries and only doubles, so its length stays 2048 times a power of two. Every deeper level
    * holds 256 entries and stays null until a put reaches it.
    */
   Object[][][][][][][][][] slots;
   final int branchFactor;

   /**
    * Drops every stored subtree by nulling each top entry. The top array keeps its grown length,
    * so indexes it already covered need no regrowth later.
    */
   public void clear() {
      int index = 0;

      while(index < this.slots.length) {
         this.slots[index] = (Object[][][][][][][][])null;
         ++index;
         if(TrieIndex.debugMode) {
            break;
         }
      }

   }

   // Grows the top level when needed and creates the missing levels on the key's path.
   final Object[] getOrCreateBucket(int index, byte[] middle, byte[] suffix) {
      boolean debug = TrieIndex.debugMode;
      if(!debug) {
         // Doubles until the index fits. For index 5000 the array grows from 2048 to 4096 and then
         // 8192. The largest possible index, 65535, stops the doubling at 65536.
         while(index >= this.slots.length) {
            Object[][][][][][][][][] grown = new Object[this.slots.length * 2][][][][][][][][];
            System.arraycopy(this.slots, 0, grown, 0, this.slots.length);
            this.slots = grown;
         }
      } else {
         Object[][][][][][][][][] grown = new Object[index * this.slots.length][][][][][][][][];
         System.arraycopy(this.slots, 0, grown, 0, this.slots.length);
         this.slots = grown;
      }

      // Each level follows the same pattern: allocate a 256-entry array only when the slot is
      // null, then reread the slot so the local points at the stored array. Existing subtrees are
      // reused, so keys that share a prefix share levels.
      Object[][][][][][][][] level1 = this.slots[index];
      if(!debug) {
         if(level1 == null) {
            this.slots[index] = new Object[256][][][][][][][];
         }

         level1 = this.slots[index];
      }

      // & 0xff maps a signed byte to 0..255, so byte -1 gives 255 rather than a negative index.
      // middle[0] is key byte 2, the same byte get uses at this level.
      int position = middle[0] & 0xff;
      Object[][][][][][][] level2 = level1[position];
      if(!debug) {
         if(level2 == null) {
            level1[position] = new Object[256][][][][][][];
         }

         level2 = level1[position];
      }

      position = middle[1] & 0xff;
      Object[][][][][][] level3 = level2[position];
      if(!debug) {
         if(level3 == null) {
            level2[position] = new Object[256][][][][][];
         }

         level3 = level2[position];
      }

      position = middle[2] & 0xff;
      Object[][][][][] level4 = level3[position];
      if(!debug) {
         if(level4 == null) {
            level3[position] = new Object[256][][][][];
         }

         level4 = level3[position];
      }

      position = middle[3] & 0xff;
      Object[][][][] level5 = level4[position];
      if(!debug) {
         if(level5 == null) {
            level4[position] = new Object[256][][][];
         }

         level5 = level4[position];
      }

      // suffix holds key bytes 6-9. Only its first three pick levels here; the caller indexes the
      // returned bucket with key byte 9 itself.
      position = suffix[0] & 0xff;
      Object[][][] level6 = level5[position];
      if(!debug) {
         if(level6 == null) {
            level5[position] = new Object[256][][];
         }

         level6 = level5[position];
      }

      position = suffix[1] & 0xff;
      Object[][] level7 = level6[position];
      if(!debug) {
         if(level7 == null) {
            level6[position] = new Object[256][];
         }

         level7 = level6[position];
      }

      position = suffix[2] & 0xff;
      Object[] bucket = level7[position];
      if(!debug) {
         if(bucket == null) {
            level7[position] = new Object[256];
         }

         bucket = level7[position];
      }

      // Returns the leaf array itself, so put and remove write their slot straight into the trie.
      return bucket;
   }

   public Object get(Object key) {
      boolean debug = TrieIndex.debugMode;
      Object target = this;
      if(!debug) {
         // isValidKey either returns true or throws, so an invalid key ends in
         // IllegalArgumentException rather than a null result.
         if(!this.isValidKey(key)) {
            return null;
         }

         target = key;
      }

      byte[] keyBytes = (byte[])target;
      int index = this.indexOf(keyBytes);
      // An index past the current top array means no put has grown it that far, so the key is
      // absent. Reads never grow the array.
      if(index >= this.slots.length) {
         return null;
      }

      Object[][][][][][][][] level1 = this.slots[index];
      // A missing level means no key with this prefix was stored, so the walk returns null instead
      // of allocating.
      if(!debug && level1 == null) {
         return null;
      }

      Object[][][][][][][] level2 = level1[keyBytes[2] & 0xff];
      if(!debug && level2 == null) {
         return null;
      }

      Object[][][][][][] level3 = level2[keyBytes[3] & 0xff];
      if(!debug && level3 == null) {
         return null;
      }

      Object[][][][][] level4 = level3[keyBytes[4] & 0xff];
      if(!debug && level4 == null) {
         return null;
      }

      Object[][][][] level5 = level4[keyBytes[5] & 0xff];
      if(!debug && level5 == null) {
         return null;
      }

      Object[][][] level6 = level5[keyBytes[6] & 0xff];
      if(!debug && level6 == null) {
         return null;
      }

      Object[][] level7 = level6[keyBytes[7] & 0xff];
      if(!debug && level7 == null) {
         return null;
      }

      Object[] bucket = level7[keyBytes[8] & 0xff];
      if(!debug && bucket == null) {
         return null;
      }

      // put stores no nulls and remove writes null, so a null slot here means no value for the
      // key.
      return bucket[keyBytes[9] & 0xff];
   }

   public void put(Object key, Object value) {
      boolean debug = TrieIndex.debugMode;
      Object target = this;
      if(!debug) {
         if(!this.isValidKey(key)) {
            return;
         }

         // Rejecting null and non-SealedEnvelope values makes every value stored through put a
         // SealedEnvelope. It also lets containsKey treat a null from get as absent.
         if(value == null) {
            throw new IllegalArgumentException(decodeString(""));
         }

         if(!(value instanceof SealedEnvelope)) {
            throw new IllegalArgumentException(decodeString(""));
         }

         target = key;
      }

      byte[] keyBytes = (byte[])target;
      // Overwrites any earlier value for the same key. The path is created the first time a key
      // with this prefix is stored.
      this.getOrCreateBucket(this.indexOf(keyBytes), this.extractMiddle(keyBytes), this.extractSuffix(keyBytes))[keyBytes[9] & 0xff] = value;
   }

   private byte[] extractSuffix(byte[] keyBytes) {
      byte[] suffix = new byte[4];
      // Copies key bytes 6 through 9 into a fresh array for getOrCreateBucket.
      System.arraycopy(keyBytes, 6, suffix, 0, 4);
      return suffix;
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
      // Reads bytes 0 and 1 as a big-endian unsigned 16-bit value from 0 to 65535. For example,
      // 0x13 and 0x88 give 4864 + 136 = 5000.
      return (keyBytes[0] & 255) << 8 | keyBytes[1] & 255;
   }

   private byte[] extractMiddle(byte[] keyBytes) {
      byte[] middle = new byte[4];
      // Copies key bytes 2 through 5, the bytes that choose levels two to five.
      System.arraycopy(keyBytes, 2, middle, 0, 4);
      return middle;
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
      // Accepts only a byte[] of length exactly 10. Null, other types and other lengths all throw,
      // and the last message has the actual length appended.
      if(!debug && keyBytes.length == 10) {
         return true;
      }

      throw new IllegalArgumentException(decodeString("") + keyBytes.length);
   }

   public Object remove(Object key) {
      boolean debug = TrieIndex.debugMode;
      Object removed = null;
      // The lookup comes first, so removing an absent key allocates nothing. For a present key the
      // whole path exists, and getOrCreateBucket only walks it before the slot is nulled. Level
      // arrays emptied this way stay allocated.
      if(debug || this.isValidKey(key)) {
         removed = this.get(key);
         if(!debug && removed != null) {
            byte[] keyBytes = (byte[])key;
            this.getOrCreateBucket(this.indexOf(keyBytes), this.extractMiddle(keyBytes), this.extractSuffix(keyBytes))[keyBytes[9] & 0xff] = null;
         }
      }

      return removed;
   }

   ArrayTrieCache10(DualKeyedCache owner) {
      this.owner = owner;
      this.slots = (Object[][][][][][][][][])null;
      this.branchFactor = 256;
      // 2048 top entries cover indexes 0-2047 before the first growth.
      this.slots = new Object[2048][][][][][][][][];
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
         // Each char is XORed with one of five masks chosen by its position modulo 5, and the
         // cycle repeats for longer strings.
         switch(index % 5) {
         case 0:
            mask = 46;
            break;
         case 1:
            mask = 47;
            break;
         case 2:
            mask = 77;
            break;
         case 3:
            mask = 63;
            break;
         default:
            mask = 55;
         }

         chars[index] = (char)(current ^ mask);
         ++index;
      }

      return new String(chars);
   }
}
