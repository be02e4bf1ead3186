/*
 * Maps 6-byte keys to BinaryRecord values through a five-level tree of 256-slot arrays. Key bytes
 * 0 to 4, read unsigned, pick one slot per level, and byte 5 picks the slot in the leaf array that
 * holds the value. put goes through leafFor, which allocates any missing level on the way down;
 * get walks the same path read-only and returns null at the first empty slot. remove calls get
 * before leafFor, so removing an absent key allocates nothing. Each method reads DialogWindow.gate
 * once, and the checks and level creation shown run only while it is 0.
 */
package com.ixravik.a.b.b.metadata;

import com.ixravik.base.Table;
import com.ixravik.core.data.store.metadata.DialogWindow;

// Map keyed by 6-byte arrays, stored as a 256-way trie: each key byte selects one level.
class SixByteKeyTable implements Table {
   private final StatsCollector source;
   /**
    * Top level of the trie, indexed by key[0] & 255; each slot stays null until a key with that
    * first byte is put.
    */
   Object[][][][][][] root;
   final int fanout;

   /**
    * Nulls every top-level slot, which drops all deeper levels with it; the root array itself is
    * kept, so later puts rebuild from empty.
    */
   public void clear() {
      int flag = DialogWindow.gate;
      int i = 0;

      while(i < this.root.length) {
         this.root[i] = null;
         ++i;
         if(flag != 0) {
            break;
         }
      }

   }

   // Walks the first five key bytes, creating missing levels, and returns the leaf array.
   final Object[] leafFor(byte[] key) {
      int flag = DialogWindow.gate;
      // The & 255 turns the signed byte into 0..255, so byte -1 goes to slot 255 rather than to a
      // negative index.
      int i0 = key[0] & 255;
      Object[][][][][] level1 = this.root[i0];
      if(flag == 0) {
         if(level1 == null) {
            this.root[i0] = new Object[256][][][][];
         }

         // Re-read after the possible allocation so the walk continues into the array just stored.
         level1 = this.root[i0];
      }

      int i1 = key[1] & 255;
      Object[][][][] level2 = level1[i1];
      if(flag == 0) {
         if(level2 == null) {
            level1[i1] = new Object[256][][][];
         }

         level2 = level1[i1];
      }

      int i2 = key[2] & 255;
      Object[][][] level3 = level2[i2];
      if(flag == 0) {
         if(level3 == null) {
            level2[i2] = new Object[256][][];
         }

         level3 = level2[i2];
      }

      int i3 = key[3] & 255;
      Object[][] level4 = level3[i3];
      if(flag == 0) {
         if(level4 == null) {
            level3[i3] = new Object[256][];
         }

         level4 = level3[i3];
      }

      int i4 = key[4] & 255;
      Object[] leaf = level4[i4];
      if(flag == 0) {
         if(leaf == null) {
            level4[i4] = new Object[256];
         }

         leaf = level4[i4];
      }

      return leaf;
   }

   /**
    * Read-only walk that never allocates: it returns null as soon as any level on the key's path
    * is missing.
    */
   public Object get(Object key) {
      int flag = DialogWindow.gate;
      Object current = this;
      if(flag == 0) {
         if(!this.isValidKey(key)) {
            return null;
         }

         current = key;
      }

      byte[] bytes = (byte[])current;
      int i0 = bytes[0] & 255;
      Object[][][][][] level1 = this.root[i0];
      if(flag == 0) {
         if(level1 == null) {
            return null;
         }
      }

      int i1 = bytes[1] & 255;
      Object[][][][] level2 = level1[i1];
      if(flag == 0) {
         if(level2 == null) {
            return null;
         }
      }

      int i2 = bytes[2] & 255;
      Object[][][] level3 = level2[i2];
      if(flag == 0) {
         if(level3 == null) {
            return null;
         }
      }

      int i3 = bytes[3] & 255;
      Object[][] level4 = level3[i3];
      if(flag == 0) {
         if(level4 == null) {
            return null;
         }
      }

      int i4 = bytes[4] & 255;
      Object[] leaf = level4[i4];
      if(flag == 0) {
         if(leaf == null) {
            return null;
         }
      }

      // The sixth byte picks the value slot, and an empty slot also gives null, so null means
      // absent; the cast relies on put storing only BinaryRecord values.
      return (BinaryRecord)leaf[bytes[5] & 255];
   }

   /**
    * Rejects a null value or one that is not a BinaryRecord with IllegalArgumentException, then
    * stores it, replacing any earlier value under the same key.
    */
   public void put(Object key, Object value) {
      int flag = DialogWindow.gate;
      Object current = this;
      if(flag == 0) {
         if(!this.isValidKey(key)) {
            return;
         }

         current = value;
      }

      if(flag == 0) {
         if(current == null) {
            throw new IllegalArgumentException(unscramble(""));
         }

         current = value;
      }

      if(flag == 0) {
         if(!(current instanceof BinaryRecord)) {
            throw new IllegalArgumentException(unscramble(""));
         }

         current = key;
      }

      byte[] bytes = (byte[])current;
      // For key {1,2,3,4,5,6} this creates root[1][2][3][4][5] if needed and writes slot 6 of that
      // leaf.
      this.leafFor(bytes)[bytes[5] & 255] = value;
   }

   public boolean containsKey(Object key) {
      if(DialogWindow.gate == 0) {
         if(!this.isValidKey(key)) {
            return false;
         }
      }

      // put rejects null values and remove writes null, so a non-null get result means the key is
      // present.
      return this.get(key) != null;
   }

   /**
    * Either returns true or throws; the length message appends the actual size, so a 4-byte key
    * gives a message ending in 4.
    */
   private boolean isValidKey(Object key) {
      int flag = DialogWindow.gate;
      if(flag == 0) {
         if(key == null) {
            throw new IllegalArgumentException(unscramble(""));
         }

         if(!(key instanceof byte[])) {
            throw new IllegalArgumentException(unscramble(""));
         }
      }

      byte[] bytes = (byte[])key;
      if(flag == 0) {
         if(bytes.length == 6) {
            return true;
         }
      }

      throw new IllegalArgumentException(new StringBuffer()
            .append(unscramble(""))
            .append(bytes.length).toString());
   }

   public Object remove(Object key) {
      int flag = DialogWindow.gate;
      if(flag == 0) {
         if(!this.isValidKey(key)) {
            return null;
         }
      }

      // get runs first so that leafFor, which allocates, is reached only when the full path
      // already exists; levels emptied by removal are left in place.
      Object previous = this.get(key);
      if(flag == 0) {
         if(previous != null) {
            byte[] bytes = (byte[])key;
            this.leafFor(bytes)[bytes[5] & 255] = null;
         }
      }

      return previous;
   }

   /**
    * Only the 256-slot root is allocated here; deeper levels are created lazily by leafFor.
    */
   SixByteKeyTable(StatsCollector source) {
      this.source = source;
      this.fanout = 256;
      this.root = (Object[][][][][][])null;
      this.root = new Object[256][][][][][];
   }

   // XORs each char with a key chosen by its position modulo 5.
   private static String unscramble(String text) {
      // XOR with the same key cancels, so running the result through again restores the input.
      char[] chars = text.toCharArray();
      int length = chars.length;
      int i = 0;
      boolean checkBounds = true;

      while(true) {
         if(checkBounds) {
            if(i >= length) {
               return new String(chars);
            }
         }

         int key;
         switch(i % 5) {
         case 0:
            key = 10;
            break;
         case 1:
            key = 24;
            break;
         case 2:
            key = 58;
            break;
         case 3:
            key = 97;
            break;
         default:
            key = 102;
         }

         chars[i] = (char)(chars[i] ^ key);
         ++i;
         checkBounds = true;
      }
   }
}
