/*
 * Reads every file entry of a zip archive into memory at construction, keyed by entry name.
 * getEntryBytes is then a plain lookup that returns null for unknown names and directories. load
 * makes two passes: ZipFile first records each entry's size from the archive directory, then
 * ZipInputStream streams the entries and copies each into an array of that size.
 */
package app.ui.actions;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/** Zip entry cache */
class ZipEntryCache {

	private String zipPath;

	private Hashtable sizes = new Hashtable();

	private Hashtable contents = new Hashtable();

	ZipEntryCache(final String zipPath) throws IOException {
		this.zipPath = zipPath;
		load();
	}

    byte[] getEntryBytes(final String entryName) {
		return (byte[]) contents.get(entryName);
	}


	private void load() throws IOException {

        ZipFile zip = new ZipFile(zipPath);
        for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
            ZipEntry entry = (ZipEntry)e.nextElement();
            // Directory sizes are kept as ints, used when the stream reports -1.
            sizes.put(entry.getName(), new Integer((int) entry.getSize()));
        }
        zip.close();

		ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));

		ZipEntry entry = null;

		while ((entry = zis.getNextEntry()) != null) {
			boolean directory = entry.isDirectory();
			if (directory) {
				continue;
			}
			int sz = (int) entry.getSize();
			// size unknown in the stream: use the size from the zip directory
			if (sz == -1) {
                // An entry name missing from sizes throws NullPointerException here.
                sz = ((Integer) sizes.get(entry.getName())).intValue();
            }
            
            int p = 0;
            byte[] bytes = new byte[sz];
            // A single read may return fewer bytes than asked, so it loops. If the entry ends
            // early, the remaining bytes stay zero.
            while ((sz - p) > 0) {
                int z = zis.read(bytes, p, sz - p);
                if (z == -1) break;
                p += z;
            }

			contents.put(entry.getName(), bytes);
		}
		zis.close();
	}
}
