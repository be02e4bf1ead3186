/*
 * Mutable holder for one content entry, filled field by field by ContentIndex.getItem. Sorting and
 * equals both go through ItemComparator, so two items whose names differ only in case count as
 * equal. toString gives a short label and describe gives a field-by-field listing; both take their
 * label text from this class's own decodeText.
 */
package app.ui.actions;

import java.util.Comparator;
import java.util.Date;

/** Contents item */
class Item implements Describable {

    private String name;

    private String summary;

    private String path;

    private int version;

    private int revision;

    private boolean hidden;

    private Date date;

    private long size;

    private long compressedSize;

    /**
     * Filled from the item's number field in ContentIndex.getItem.
     */
    private int count;

    String getName() {
        return name;
    }

    void setName(final String name) {
        this.name = name;
    }

    String getSummary() {
        return summary;
    }

    void setSummary(final String summary) {
        this.summary = summary;
    }

    String getPath() {
        return path;
    }

    void setPath(final String path) {
        this.path = path;
    }

    int getVersion() {
        return version;
    }

    void setVersion(final int version) {
        this.version = version;
    }

    int getRevision() {
        return revision;
    }

    void setRevision(final int revision) {
        this.revision = revision;
    }

    boolean isHidden() {
        return hidden;
    }

    void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    Date getDate() {
        return date;
    }

    void setDate(final Date date) {
        this.date = date;
    }

    long getSize() {
        return size;
    }

    void setSize(final long size) {
        this.size = size;
    }

    long getCompressedSize() {
        return compressedSize;
    }

    void setCompressedSize(final long compressedSize) {
        this.compressedSize = compressedSize;
    }

    int getCount() {
        return count;
    }

    void setCount(final int count) {
        this.count = count;
    }

    /** Returns simple description of this item */
    public String toString() {
        // DefaultMutableTreeNode renders its user object through toString, so this is the label
        // for item nodes built by ContentIndex.buildTree. A null name appends "null".
        StringBuffer sb = new StringBuffer();
        sb.append(name).append(decodeText("")).append(version).append("");
        return sb.toString();
    }

    /**
     * Writes one labelled line per field, each label passed through decodeText. The revision and
     * hidden lines end with decodeText output instead of "\n".
     */
    public String describe() {
        StringBuffer buf = new StringBuffer();
        buf.append(decodeText("") + getName()
                   + "\n");
        buf.append(decodeText("") + getPath()
                   + "\n");
        buf.append(decodeText("") + getSummary()
                   + "\n");
        buf.append(decodeText("") + getVersion()
                   + "\n");
        buf.append(decodeText("") + getRevision()
                   + decodeText(""));
        buf.append(decodeText("") + isHidden()
                   + decodeText(""));
        buf.append(decodeText("") + getDate() + "\n");
        buf.append(decodeText("") + getSize() + "\n");
        buf.append(decodeText("") + getCompressedSize()
                   + "\n");
        buf.append(decodeText("") + getCount() + "\n");
        return buf.toString();
    }

    /**
     * Returns a new, stateless comparator on each call.
     */
    static Comparator byNameComparator() {
        return new ItemComparator();
    }

    /**
     * Delegates to the name comparator, so a null name on either side throws NullPointerException.
     */
    public boolean equals(Object obj) {

        if (!(obj instanceof Item)) {
            return false;
        }

        return byNameComparator().compare(this, obj) == 0;

    }

    /**
     * Uses the same five-position XOR cycle as ContentIndex.decodeText, but with a different set
     * of keys.
     */
    private static String decodeText(String x2) {

        char[] x = x2.toCharArray();
        int y = x.length;

        for (int i = 0; i < y; i++) {

            switch (i % 5) {

            case 0:
                x[i] = (char) (x[i] ^ 7);
                break;

            case 1:
                x[i] = (char) (x[i] ^ 93);
                break;

            case 2:
                x[i] = (char) (x[i] ^ 51);
                break;

            case 3:
                x[i] = (char) (x[i] ^ 23);
                break;

            default:
                x[i] = (char) (x[i] ^ 14);
                break;

            }
        }

        return new String(x);

    }
}
