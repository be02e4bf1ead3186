package com.ixravik.cache;

import com.ixravik.rmi.StatefulNode;

/**
 * One slot of the array index of a <code>TrieIndex</code>: the node reached
 * by a key path, and the slots of the next ordinal below it.
 */
class ChunkReader {
	final TrieIndex owner;
	StatefulNode node = null;
	ChunkReader[] children = null;

	ChunkReader(TrieIndex owner, FolderEntry node) {
		this.owner = owner;
		this.node = node;
	}
}
