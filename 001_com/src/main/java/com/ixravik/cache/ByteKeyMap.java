/*
 * Maps 8 byte keys of two 4 byte addresses to JoinedEnvelope entries through a two-level store: a
 * Hashtable keyed by a LongValue of the first 7 key bytes holds 256 slot leaf arrays, and the last
 * key byte, read unsigned, picks the slot. put and lookupLeaf create a missing leaf, while get,
 * containsKey and remove never do. remove only clears the slot, so emptied leaves stay in the
 * table until clear.
 */
package com.ixravik.cache;

import com.ixravik.base.LongValue;
import com.ixravik.base.Table;
import java.util.Hashtable;

/**
 * Index of the <code>PairKeyedCache</code>: maps 8 byte keys (two network
 * addresses) to their entries. The entries sharing the first 7 key bytes are
 * kept in one leaf array, indexed by the last byte.
 */
class ByteKeyMap implements Table {
   private final PairKeyedCache owner;
   private Hashtable leaves;

   ByteKeyMap(PairKeyedCache owner) {
      this.owner = owner;
      this.leaves = new Hashtable();
   }

   /** Returns the leaf array of the two addresses, creating it if missing. */
   final Object[] lookupLeaf(byte[] source, byte[] destination) {
      // Only the first 4 bytes of each address are copied, so the prefix is the whole source and
      // the first 3 destination bytes.
      byte[] key = new byte[8];
      System.arraycopy(source, 0, key, 0, 4);
      System.arraycopy(destination, 0, key, 4, 4);
      LongValue prefix = prefixOf(key);
      Object[] leaf = (Object[]) leaves.get(prefix);
      if (leaf == null) {
         leaf = new Object[256];
         leaves.put(prefix, leaf);
      }
      return leaf;
   }

   private LongValue prefixOf(byte[] key) {
      byte[] prefix = new byte[7];
      System.arraycopy(key, 0, prefix, 0, 7);
      return new LongValue(prefix);
   }

   private byte[] checkKey(Object key) {
      if (!(key instanceof byte[]) || ((byte[]) key).length != 8)
         throw new IllegalArgumentException(String.valueOf(key));
      return (byte[]) key;
   }

   public void clear() {
      leaves.clear();
   }

   public Object get(Object key) {
      byte[] bytes = checkKey(key);
      Object[] leaf = (Object[]) leaves.get(prefixOf(bytes));
      // The & 0xff turns a negative byte into 0 to 255, so a last byte of -1 reads slot 255.
      return leaf == null ? null : leaf[bytes[7] & 0xff];
   }

   public void put(Object key, Object value) {
      byte[] bytes = checkKey(key);
      if (!(value instanceof JoinedEnvelope))
         throw new IllegalArgumentException(String.valueOf(value));
      // Splitting the key back into its two halves lets lookupLeaf find or create the same leaf
      // that get and remove read by prefixOf.
      byte[] source = new byte[4];
      byte[] destination = new byte[4];
      System.arraycopy(bytes, 0, source, 0, 4);
      System.arraycopy(bytes, 4, destination, 0, 4);
      lookupLeaf(source, destination)[bytes[7] & 0xff] = value;
   }

   public boolean containsKey(Object key) {
      return get(key) != null;
   }

   public Object remove(Object key) {
      byte[] bytes = checkKey(key);
      Object[] leaf = (Object[]) leaves.get(prefixOf(bytes));
      if (leaf == null)
         return null;
      Object previous = leaf[bytes[7] & 0xff];
      leaf[bytes[7] & 0xff] = null;
      return previous;
   }
}
