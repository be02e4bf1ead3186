/*
 * Holds a tree of FolderItem entries addressed by int[] paths, stored both in the inherited entry
 * table and as children linked from a root node. findOrCreate and addEntry build any missing
 * ancestors, so every stored path has a chain back to root. onUpdate walks a chain of packets,
 * finding or creating the node for each packet's type path and adding to its weight and counters.
 * refreshWith prunes the table down to a kept set of paths, and the Externalizable methods persist
 * the table followed by root.
 */
package com.ixravik.cache;

import com.ixravik.net.packet.Packet2;
import com.ixravik.rmi.EntryTable;
import com.ixravik.rmi.StatefulNode;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A prefix tree of entries keyed by int[] paths.<P>
 */
public class PrefixTree extends EntryTable {
  /**
   * Static, so it is shared by every instance; only the first PrefixTree(TrieIndex) call sets it.
   */
  private static transient TrieIndex sharedContext = null;

  static final long serialVersionUID = -90068617842910859L;

  /**
   * Set by touch and the TrieIndex constructor; the no-argument constructor leaves it null.
   */
  private FolderItem root = null;


  public PrefixTree() { super(12); }


  public StatefulNode addWeights(StatefulNode node) { return super.addWeights(node); }


  public StatefulNode subtractWeights(StatefulNode node) { return super.subtractWeights(node); }


  /** keeps the given keys and the first span unmarked entries of the column, removes every other entry */
  public void refreshWith(int span, int sampleKind, Object[] keys) {
    // Keys are collected in a Hashtable, which compares int[] by identity, so paths equal in
    // content may both appear; matchesAny compares by content instead.
    Hashtable lockedKeys = new Hashtable();
    if (keys != null && keys.length > 0)
      for (int n = 0; n < keys.length; n++)
        if (keys[n] != null)
          lockedKeys.put(keys[n], keys[n]);

    StatefulNode[] nodes = entriesFor(sampleKind);
    if (span > 0) {
      int xn = Math.min(span, nodes.length);

      for (int n = 0; n < xn; n++) {
        Object key = nodes[n].getPayload();

        lockedKeys.put(key, key);
      }
    }
    // From here span holds the number of kept keys, not the requested count. For example, keys
    // {[1,3]} and span 2 over unmarked entries [1],[1,2],[1,4] keep [1],[1,2],[1,3], so [1,4] is
    // removed.
    span = lockedKeys.size();

    Object[] known = new Object[span];

    int p = 0;

    for (Enumeration e = lockedKeys.elements(); e.hasMoreElements();)
      known[p++] = e.nextElement();

    nodes = sortByColumn(sampleKind);

    for (int n = 0; n < nodes.length; n++) {
      int[] entry = (int[]) nodes[n].getPayload();

      if (!matchesAny(known, entry))
        removeByKey(entry);
    }
  }


  private final boolean matchesAny(Object[] keys, int[] entry) {
    for (int p = 0; p < keys.length; p++) {
      boolean matches = pathsEqual((int[]) keys[p], entry);

      if (matches) return true;
    }return false;
  }


  /**
   * Paths match only when they have the same length and the same elements; a null on either side
   * ends in the caught NullPointerException and yields false.
   */
  private static final boolean pathsEqual(int[] key, int[] entry) {
    try {
      if (key.length == entry.length) {
        for (int n = 0; n < key.length; n++) {
          if (key[n] != entry[n])
            return false;
        }
      }else return false;
    }catch (NullPointerException e) { return false; }

    return true;
  }


  public StatefulNode[] entriesFor(int column) {
    StatefulNode[] nodes = sortByColumn(column);

    return filterUnmarked(nodes);
  }


  public StatefulNode[] entries() {
    StatefulNode[] nodes = getAllEntries();

    return filterUnmarked(nodes);
  }


  /**
   * Copies the unmarked nodes in their original order into an array trimmed to the count found.
   */
  private StatefulNode[] filterUnmarked(StatefulNode[] nodes) {
    StatefulNode[] filter = new StatefulNode[nodes.length];
    int p = 0;

    for (int index = 0; index < nodes.length; index++) {
      if (!((FolderItem) nodes[index]).isMarked())
        filter[p++] = nodes[index];
    }StatefulNode[] array = new StatefulNode[p];

    System.arraycopy(filter, 0, array, 0, array.length);

    return array;
  }


  /** This level assumes a key of int[] and searches in the node tree */
  public StatefulNode getEntryByKey(Object key) {
    // A null key returns null, an empty path returns root, and any key that is not an int[] throws
    // IllegalArgumentException.
    if (key == null)
      return null;else
    if (key instanceof int[]) {
      int[] encoded = (int[]) key;

      FolderItem node = root;

      // Each path element picks a child id of the current node, which is then fetched from the
      // inherited entry table; for [4,7], the child for 4 is found under root, then the child for
      // 7 under that.
      for (int n = 0; node != null && n < encoded.length; n++) {
        node = (FolderItem) super.getEntry(node.getChildId(encoded[n]));
      }

      // fall back to a linear scan when the tree walk fails
      if (node == null) {
        StatefulNode[] nodes = getAllEntries();

        for (int n = 0; n < nodes.length; n++) {
          FolderItem candidate = (FolderItem) nodes[n];

          int[] e = candidate.getPath();

          if (pathsEqual(encoded, e)) {
            node = candidate;
            break;
          }
        }
      }

      return node;
    }else throw new IllegalArgumentException(decodeText(""));
  }


  public boolean containsKey(Object key) {
    StatefulNode node = getEntryByKey(key);

    boolean found = (null != node);

    return (found);
  }


  public void touch() {
    super.touch();

    // Replaces root after the inherited reset, which drops every child link from the old tree.
    root = new FolderItem(new int[1]);
  }


  public final void onUpdate(Object msg) {
    Packet2 packet = (Packet2) msg;

    while (packet != null) {
      int[] path = packet.getTypePath();

      // weight is the table's own counter, so each processed packet gets a higher value than any
      // before it.
      try { FolderItem node = findOrCreate(path); ++weight;
        node.setWeight(weight);

        // slots[2] counts packets seen for this path and slots[3] sums their lengths.
        node.slots[2].count++;
        node.slots[3].count+= packet.getLength();
        packet = packet.getPayload();
      }catch (NullPointerException e) { packet = null; }
    }
  }


  /** finds or adds a node identified by the specified branch path */
  private final FolderItem findOrCreate(int[] path) {
    FolderItem node = root;

    for (int n = 0; node != null && n < path.length; n++) {
      node = node.getChild(path[n]);
    }if (node == null) {
      node = new FolderItem(path);

      addEntry(node);
    }

    // Returns null when the path leads to root itself, such as an empty path.
    return ((node != root) ? (node) : null);
  }


  public void addEntry(StatefulNode entry) {
    if (entry == null)
      throw new IllegalArgumentException(decodeText(""));

    FolderItem node = (FolderItem) entry;
    int[] path = node.getPath();
    FolderItem leaf = findNode(path);

    // When the parent exists, the entry is stored and linked only if the parent has no child for
    // the last element; otherwise a message is printed and nothing is added.
    if (leaf != null) {
      int index = leaf.getChildId(path[path.length - 1]);

      if (index == -1) {
        super.addEntry(entry);

        leaf.addChild(node);
      }else System.out.println(node+decodeText("")+leaf);
    }else {
      // When the parent is missing, it is added first, recursively, and then this entry is
      // retried. Adding [1,2,3] under a bare root adds [1], then [1,2], then [1,2,3].
      int[] parent = new int[path.length -1];

      System.arraycopy(path, 0, parent, 0, parent.length);

      addEntry(new FolderItem(parent));
      addEntry(entry);
    }
  }


  /**
   * Returns the parent of the path's last element by walking all elements but the last, or null if
   * any ancestor is missing.
   */
  private FolderItem findNode(int[] path) {
    FolderItem node = root;

    for (int n = 0; node != null && n < path.length - 1; n++) {
      node = (FolderItem) getEntry(node.getChildId(path[n]));
    }

    return node;
  }


  public void removeByKey(Object key) {
    if (key == null) return;

    int[] path = (int[]) key;

    StatefulNode node = null;

    if ((node = getEntryByKey(key)) != null) {
      // Table entries are keyed by their kind as an Integer, which matches how readExternal fills
      // the table.
      super.entries.remove(new Integer(node.getKind()));
    }else System.out.println(
      decodeText("")+toPathString(path)+"\n"
    );

    // The link from the parent is removed even when no table entry was found.
    node = findNode(path);

    if (null != node)
      ((FolderItem) node).removeChild(path[path.length - 1]);
  }


  public String getKey() { return    decodeText(""); }


  public String toString() {
    int size = size();
    String text = decodeText("")   +size+ "\n";

    StatefulNode[] nodes = getAllEntries();

    for (int n = 0; n < nodes.length; n++)
      text = text + ((FolderItem) nodes[n]) + "\n";

    return text;
  }


  public static String toPathString(int[] key) {
    String s = "";

    for (int n = 0; n < key.length; n++) {
      s = s + "" + key[n];

      if (n < key.length -1)
        s = s + "";
    }return s;
  }


  public PrefixTree(TrieIndex idx) {
    this();

    // Only this constructor creates root; the no-argument constructor leaves it null until touch
    // is called.
    root = new FolderItem(new int[1]);

    if (sharedContext == null) {
      sharedContext = idx;
    }
  }


  public void writeExternal(ObjectOutput stream) throws IOException {
    super.writeExternal(stream);
    // root is written after the inherited data, so readExternal must read that data in the same
    // order before it reads root.
    stream.writeObject(root);
  }


  public void readExternal(ObjectInput stream) throws IOException {
    kind = stream.readInt();
    weight = stream.readLong();
    timestamp = stream.readLong();
    version = stream.readLong();
    sequence = stream.readInt();

    try {
      int size = stream.readInt();

      for (int n = 0; n < size; n++) {
        StatefulNode node = (StatefulNode) stream.readObject();

        Integer key = new Integer(node.getKind());

        entries.put(key, node);
      }root = (FolderItem) stream.readObject();
    }catch (ClassNotFoundException e) { System.out.println(decodeText("")+e); }
  }


  private static String decodeText(String p) {
    char[] method = p.toCharArray();
    boolean boom = (method.length > 0);

    for (int c = 0; boom; boom = c < method.length) {
      char[] master = method;
      char[] slave = method;

      for (int n = 0; n < method.length; n++, slave = master, c = n)
        master[c] =    (char)(slave[c] ^ (n % 5 != 0 ?  (n % 5 != 1 ?
                              (n % 5 != 2 ? (n % 5 != 3 ? (92) : (90)) : (113)) : (124)) : (112)));
    }return new String(method);
  }
}
