/*
 * Reads every entry after the first from one zip archive into a static table of decoded images,
 * keyed by entry name, which getImage then serves. The archive comes from a local file when no
 * applet is given, or from a URL built on the applet's code base otherwise. Each entry is read
 * fully into memory, turned into an Image through the AWT toolkit and waited on with a
 * MediaTracker before being stored, so lookups return completely loaded images. main builds a
 * small frame with one image button to show a stored image.
 */
package com.ixravik.ui.table;

import com.ixravik.widgets.ButtonBar;
import com.ixravik.widgets.ImageButton;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Loads a collection of images from one zip archive, read either from a local file
 * or from the applet's code base.
 */
public class ImageLoader {
    private static final String KEY = "";
    /**
     * Shared by all callers for the life of the class; a later load replaces entries whose names
     * repeat and keeps the rest.
     */
    private static Hashtable images = new Hashtable();
    public static final String EMPTY = "";

    public static void main(String[] args) {
        loadDefaultImages();

        final ButtonBar bb = new ButtonBar();
        final ImageButton ib = new ImageButton(ImageLoader.getImage(decode("")), decode(""));
        bb.addItem(ib);

        final Frame f = new Frame();
        f.setBackground(SystemColor.control);

        f.setLayout(new BorderLayout());
        f.add(BorderLayout.CENTER, bb);

        f.setSize(600, 300);
        f.show();
    }

    /**
     * Returns null when nothing is stored under the key, such as before any load or when the
     * archive held no entry of that name.
     */
    public static Image getImage(String key) {
        return (Image) images.get(key);
    }

    /**
     * A null applet selects the local-file branch of loadImages.
     */
    public static void loadDefaultImages() {
        loadImages((Applet) null);
    }

    public static void loadImages(Applet applet) {
        ZipInputStream zis = null;

        try {
            if (applet == null) {
                final FileInputStream fis = new FileInputStream(decode(""));
                zis = new ZipInputStream(fis);
            } else {
                URL url = applet.getCodeBase();
                final String protocol = url.getProtocol();
                final String host = url.getHost();
                String path = url.getFile();

                // Drops exactly one trailing character from the code-base path when it ends with
                // the decoded suffix, before the archive name is appended.
                if (path.endsWith(decode(""))) {
                    path = path.substring(0, path.length() - 1);
                }

                url = new URL(protocol, host, path + decode(""));
                // A failure to open the URL is caught below and ends the load with the table
                // unchanged.
                final InputStream is = url.openStream();
                zis = new ZipInputStream(is); // if successful
            }
        } catch (IOException ioe) {
            System.out.println(decode(""));
            System.out.println(ioe);
            ioe.printStackTrace();

            return;
        }


        if (zis != null) {
            try {
                // The panel only supplies the toolkit and acts as the component the MediaTracker
                // needs.
                final Panel panel = new Panel();
                final Toolkit tk = panel.getToolkit();
                // The first entry is read past and never stored.
                ZipEntry entry = zis.getNextEntry(); // skip first entry

                while (true) {
                    entry = zis.getNextEntry();

                    if (entry == null) {
                        break;
                    }

                    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    final byte[] buf = new byte[4096];
                    int n;
                    // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                    // copies just one entry's bytes in 4096-byte chunks.
                    while ((n = zis.read(buf, 0, buf.length)) != -1) {
                        bos.write(buf, 0, n);
                    }
                    final byte[] b = bos.toByteArray();
                    final Image im = tk.createImage(b, 0, b.length);

                    try {
                        final MediaTracker mt = new MediaTracker(panel);
                        mt.addImage(im, 0);
                        // Blocks until image 0 is fully decoded; if interrupted, the trace is
                        // printed and the image is still stored.
                        mt.waitForID(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The key is the entry's full name inside the archive, including any directory
                    // part.
                    images.put(entry.getName(), im);
                }
            } catch (IOException ioe) {
                // A read error stops the loop; images stored before it stay in the table.
                System.out.println(decode(""));

            }
        }
    }

    // Decodes an encoded string constant
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        int i = 0;
        while (i < cs.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 65;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 115;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        }
        return new String(cs);
    }
}
