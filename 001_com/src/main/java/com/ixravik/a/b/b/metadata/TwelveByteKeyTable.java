/*
 * Maps 12-byte keys to ByteKey values through an eleven-level tree of 256-slot arrays. Key bytes 0
 * to 10, read unsigned, choose a slot per level, and byte 11 chooses the value slot in the leaf.
 * put and remove split the key into a 6-byte head and a 6-byte tail for leafFor, which allocates
 * missing levels, while get walks the undivided key read-only and returns null at the first empty
 * slot. The head feeds levels one to six and the tail levels seven to eleven, so both walks reach
 * the same leaf for the same key. remove reads with get before calling leafFor, so removing an
 * absent key allocates nothing.
 */
package com.ixravik.a.b.b.metadata;

import com.ixravik.base.Table;
import com.ixravik.core.data.store.metadata.DialogWindow;

// Map keyed by 12-byte arrays, stored as a 256-way trie: each key byte selects one level.
class TwelveByteKeyTable implements Table {
   private final PairStatsCollector source;
   /**
    * Indexed by key[0] & 255; a put into an empty path allocates eleven 256-slot arrays, from the
    * one stored in root down to the leaf.
    */
   Object[][][][][][][][][][][][] root;
   final int fanout;

   /**
    * Nulls every top-level slot, which drops the whole subtree below it; the root array is kept
    * for reuse.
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

   // Walks all six head bytes and the first five tail bytes, creating missing levels, and returns the leaf array.
   final Object[] leafFor(byte[] head, byte[] tail) {
      // head must have at least 6 bytes and tail at least 5; tail[5] is not walked here because
      // the caller uses it as the leaf index, via bytes[11].
      int flag = DialogWindow.gate;
      int i0 = head[0] & 255;
      Object[][][][][][][][][][][] level1 = this.root[i0];
      if(flag == 0) {
         if(level1 == null) {
            this.root[i0] = new Object[256][][][][][][][][][][];
         }

         // Re-read after the possible allocation so the walk continues into the array just stored.
         level1 = this.root[i0];
      }

      int i1 = head[1] & 255;
      Object[][][][][][][][][][] level2 = level1[i1];
      if(flag == 0) {
         if(level2 == null) {
            level1[i1] = new Object[256][][][][][][][][][];
         }

         level2 = level1[i1];
      }

      int i2 = head[2] & 255;
      Object[][][][][][][][][] level3 = level2[i2];
      if(flag == 0) {
         if(level3 == null) {
            level2[i2] = new Object[256][][][][][][][][];
         }

         level3 = level2[i2];
      }

      int i3 = head[3] & 255;
      Object[][][][][][][][] level4 = level3[i3];
      if(flag == 0) {
         if(level4 == null) {
            level3[i3] = new Object[256][][][][][][][];
         }

         level4 = level3[i3];
      }

      int i4 = head[4] & 255;
      Object[][][][][][][] level5 = level4[i4];
      if(flag == 0) {
         if(level5 == null) {
            level4[i4] = new Object[256][][][][][][];
         }

         level5 = level4[i4];
      }

      int i5 = head[5] & 255;
      Object[][][][][][] level6 = level5[i5];
      if(flag == 0) {
         if(level6 == null) {
            level5[i5] = new Object[256][][][][][];
         }

         level6 = level5[i5];
      }

      // The seventh level switches from head to tail: tail[0] is byte 6 of the full key, the same
      // index get reads at this depth.
      int i6 = tail[0] & 255;
      Object[][][][][] level7 = level6[i6];
      if(flag == 0) {
         if(level7 == null) {
            level6[i6] = new Object[256][][][][];
         }

         level7 = level6[i6];
      }

      int i7 = tail[1] & 255;
      Object[][][][] level8 = level7[i7];
      if(flag == 0) {
         if(level8 == null) {
            level7[i7] = new Object[256][][][];
         }

         level8 = level7[i7];
      }

      int i8 = tail[2] & 255;
      Object[][][] level9 = level8[i8];
      if(flag == 0) {
         if(level9 == null) {
            level8[i8] = new Object[256][][];
         }

         level9 = level8[i8];
      }

      int i9 = tail[3] & 255;
      Object[][] level10 = level9[i9];
      if(flag == 0) {
         if(level10 == null) {
            level9[i9] = new Object[256][];
         }

         level10 = level9[i9];
      }

      int i10 = tail[4] & 255;
      Object[] leaf = level10[i10];
      if(flag == 0) {
         if(leaf == null) {
            level10[i10] = new Object[256];
         }

         leaf = level10[i10];
      }

      return leaf;
   }

   /**
    * Unlike put, reads bytes 0 to 11 straight from the key without splitting it, and never
    * allocates.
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
      Object[][][][][][][][][][][] level1 = this.root[i0];
      if(flag == 0) {
         if(level1 == null) {
            return null;
         }
      }

      int i1 = bytes[1] & 255;
      Object[][][][][][][][][][] level2 = level1[i1];
      if(flag == 0) {
         if(level2 == null) {
            return null;
         }
      }

      int i2 = bytes[2] & 255;
      Object[][][][][][][][][] level3 = level2[i2];
      if(flag == 0) {
         if(level3 == null) {
            return null;
         }
      }

      int i3 = bytes[3] & 255;
      Object[][][][][][][][] level4 = level3[i3];
      if(flag == 0) {
         if(level4 == null) {
            return null;
         }
      }

      int i4 = bytes[4] & 255;
      Object[][][][][][][] level5 = level4[i4];
      if(flag == 0) {
         if(level5 == null) {
            return null;
         }
      }

      int i5 = bytes[5] & 255;
      Object[][][][][][] level6 = level5[i5];
      if(flag == 0) {
         if(level6 == null) {
            return null;
         }
      }

      int i6 = bytes[6] & 255;
      Object[][][][][] level7 = level6[i6];
      if(flag == 0) {
         if(level7 == null) {
            return null;
         }
      }

      int i7 = bytes[7] & 255;
      Object[][][][] level8 = level7[i7];
      if(flag == 0) {
         if(level8 == null) {
            return null;
         }
      }

      int i8 = bytes[8] & 255;
      Object[][][] level9 = level8[i8];
      if(flag == 0) {
         if(level9 == null) {
            return null;
         }
      }

      int i9 = bytes[9] & 255;
      Object[][] level10 = level9[i9];
      if(flag == 0) {
         if(level10 == null) {
            return null;
         }
      }

      int i10 = bytes[10] & 255;
      Object[] leaf = level10[i10];
      if(flag == 0) {
         if(leaf == null) {
            return null;
         }
      }

      // An empty slot gives null, which callers treat as absent; the cast relies on put storing
      // only ByteKey values.
      return (ByteKey)leaf[bytes[11] & 255];
   }

   public void put(Object key, Object value) {
      int flag = DialogWindow.gate;
      // Validation runs before the gate check here, so a null, non-byte[] or wrong-length key
      // throws whatever the gate holds.
      boolean valid = this.isValidKey(key);
      if(flag == 0) {
         if(!valid) {
            return;
         }

         // instanceof is false for null, so a null value is rejected by the throw below just like
         // a value of the wrong type.
         valid = value instanceof ByteKey;
      }

      if(!valid) {
         throw new IllegalArgumentException(unscramble(""));
      }

      Object current = value;
      if(flag == 0) {
         if(current == null) {
            throw new IllegalArgumentException(unscramble(""));
         }

         current = key;
      }

      byte[] bytes = (byte[])current;
      // Bytes 0 to 5 are copied into head and 6 to 11 into tail; for key {0,1,...,11}, head is
      // {0..5} and tail is {6..11}.
      byte[] head = new byte[6];
      byte[] tail = new byte[6];
      System.arraycopy(bytes, 0, head, 0, head.length);
      System.arraycopy(bytes, 6, tail, 0, tail.length);
      // bytes[11] equals tail[5], the one tail byte leafFor does not walk, so the example key
      // above lands in slot 11 of the leaf reached through 0,1,...,10.
      this.leafFor(head, tail)[bytes[11] & 255] = value;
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
    * Either returns true or throws; the length message appends the actual size, so a 6-byte key
    * gives a message ending in 6.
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
         if(bytes.length == 12) {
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
      // already exists; emptied levels are not pruned.
      Object previous = this.get(key);
      if(flag == 0) {
         if(previous != null) {
            byte[] bytes = (byte[])key;
            // The key is split the same way as in put so leafFor reaches the same leaf that put
            // wrote.
            byte[] head = new byte[6];
            byte[] tail = new byte[6];
            System.arraycopy(bytes, 0, head, 0, head.length);
            System.arraycopy(bytes, 6, tail, 0, tail.length);
            this.leafFor(head, tail)[bytes[11] & 255] = null;
         }
      }

      return previous;
   }

   /**
    * Only the 256-slot root is allocated here; every deeper level is created on demand by leafFor.
    */
   TwelveByteKeyTable(PairStatsCollector source) {
      this.source = source;
      this.root = (Object[][][][][][][][][][][][])null;
      this.fanout = 256;
      this.root = new Object[256][][][][][][][][][][][];
   }

   // XORs each char with a key chosen by its position modulo 5.
   private static String unscramble(String text) {
      // XOR with the same position key cancels, so running the result through again restores the
      // input.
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
            key = 28;
            break;
         case 1:
            key = 60;
            break;
         case 2:
            key = 72;
            break;
         case 3:
            key = 108;
            break;
         default:
            key = 120;
         }

         chars[i] = (char)(chars[i] ^ key);
         ++i;
         checkBounds = true;
      }
   }
}
