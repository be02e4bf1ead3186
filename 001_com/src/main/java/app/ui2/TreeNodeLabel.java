/*
 * Holds a tree node's display text, taken from an archive's path, a file record or a folder,
 * together with the indices it came from. toString returns the text so the tree shows it as the
 * node's name.
 */
package app.ui2;

import app.archive.ArchiveReader;
import app.archive.StoreException;

import java.io.File;
import java.io.IOException;

class TreeNodeLabel {

	/**
	 * -1 marks an index that the chosen constructor does not set: both stay -1 for the archive
	 * root, and subIndex stays -1 for a file record.
	 */
	private int index = -1;
	private int subIndex = -1;
	private String label;

	TreeNodeLabel(ArchiveReader archive) {
		String path = archive.getPath();
		this.label = new File(path).getName();
	}

	TreeNodeLabel(ArchiveReader archive, int index)
		throws IOException, StoreException {
		this.index = index;
		this.label = archive.readFileRecord(index).getName();
	}

	TreeNodeLabel(ArchiveReader archive,
								int index,
								int subIndex)
		throws IOException, StoreException {
		this.index = index;
		this.subIndex = subIndex;
		// The name comes from the folder at subIndex; index is only stored.
		this.label = archive.readFolder(subIndex).getName();
	}

	int getIndex() {
		return index;
	}

	int getSubIndex() {
		return subIndex;
	}

	@Override
	public String toString() {
		return label;
	}
}
