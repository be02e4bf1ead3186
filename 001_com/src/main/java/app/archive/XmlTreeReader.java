package app.archive;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads an {@link ArchiveEntry} from an XML document.
 */
public class XmlTreeReader extends XmlConfigReader {

    /**
     * Creates a reader from an <code>InputSource</code>.
     */
    public XmlTreeReader(InputSource src) throws IOException, StoreException {
        super(src);
    }

    /**
     * Creates a reader from a <code>String</code>.
     */
    public XmlTreeReader(String path) throws IOException, StoreException {
        super(path);
    }

    /**
     * Creates a reader from a <code>File</code>.
     */
    public XmlTreeReader(File file) throws IOException, StoreException {
        super(file);
    }

    /**
     * Parses the document and returns the {@link ArchiveEntry} it describes.
     * 
     * @return the entry built from the root element
     * @throws StoreException
     *             if the root tag or a child element is invalid or a required
     *             value cannot be read
     */
    public ArchiveEntry parse() throws StoreException {
        String nodeName = root.getTagName();
        if (!nodeName.equals(decode2(""))) throw new StoreException(decode2(""));
        validateChildren(root, new String[] { decode2(""), decode2(""), decode2(""), decode2(""), decode2("") });
        String name = getRequiredString(root, decode2(""));
        ArchiveEntry entry = new ArchiveEntry(name);
        try {
            entry.setStartTime(Clock.parseDate(getRequiredString(root, decode2(""))));
        } catch (StoreException e) {
        }
        try {
            entry.setStep(getLong(root, decode2("")));
        } catch (StoreException e) {
        }
        Node[] children = XmlTreeReader.findChildren(root, decode2(""));
        for (int s = 0; s < children.length; s++) {
            validateChildren(children[s], new String[] { decode2(""), decode2(""), decode2(""), decode2(""), decode2("") });
            String commandText = getRequiredString(children[s], decode2(""));
            String logLevel = getRequiredString(children[s], decode2(""));
            long timeStamp = getLong(children[s], decode2(""));
            double progressFraction = getDouble(children[s], decode2(""));
            double ratio = getDouble(children[s], decode2(""));
            entry.addSeries(commandText, logLevel, timeStamp, progressFraction, ratio);
        }
        children = XmlTreeReader.findChildren(root, decode2(""));
        for (int i = 0; i < children.length; i++) {
            validateChildren(children[i], new String[] { decode2(""), decode2(""), decode2(""), decode2("") });
            String fieldExpression = getRequiredString(children[i], decode2(""));
            double yProgressFraction = getDouble(children[i], decode2(""));
            int xPixelCursor = getInt(children[i], decode2(""));
            int yPixelCursor = getInt(children[i], decode2(""));
            entry.addArchive(fieldExpression, yProgressFraction, xPixelCursor, yPixelCursor);
        }
        return entry;
    }

    /**
     * XORs each character with a five-value key cycle.
     */
    private static String decode2(String input) {
        char[] data = input.toCharArray();
        int i = 0;
        while (i < data.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 84;
                    break;
            }
            data[i] = (char) (data[i] ^ key);
            i++;
        }
        return new String(data);
    }
}
