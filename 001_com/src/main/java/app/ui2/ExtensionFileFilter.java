/*
 * Decides which entries a Swing file chooser lists and supplies the filter's description text.
 * Both the suffix and the description come from the local decrypt routine.
 */
package app.ui2;

import app.archive.ArchiveReader;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ExtensionFileFilter extends FileFilter {

	private final ArchiveFrame frame;

	ExtensionFileFilter(ArchiveFrame frame) {
		this.frame = frame;
	}

	@Override
	public boolean accept(File file) {
		// Directories are listed only while ArchiveReader.active is false, so the user can still
		// browse into them then.
		if (!ArchiveReader.active && file.isDirectory()) {
			return true;
		}
		// The path is lowercased before the suffix test, so the file's own letter case does not
		// matter.
		String path = file.getAbsolutePath().toLowerCase();
		return path.endsWith(decrypt(""));
	}

	@Override
	public String getDescription() {
		return decrypt("");
	}

	/**
	 * Character i is XORed with one of five keys chosen by i % 5; for example, index 7 uses the
	 * case 2 key. XOR undoes itself, so applying this twice returns the input.
	 */
	private static String decrypt(String text) {
		char[] chars = text.toCharArray();
		int i = 0;
		// XOR each character with a rotating five-value key
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 104;
					break;
				case 1:
					key = 58;
					break;
				case 2:
					key = 117;
					break;
				case 3:
					key = 40;
					break;
				default:
					key = 4;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
