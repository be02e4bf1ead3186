/*
 * Mutable holder for one section and its items, built by ContentIndex.getSection. Sorting and
 * equals both use SectionComparator on the name, ignoring case. toString returns the name, which
 * DefaultMutableTreeNode shows as the label of section nodes in ContentIndex.buildTree.
 */
package app.ui.actions;

import java.util.Comparator;

/** Contents section */
class Section implements Describable {

    private String key;

    private String name;

    private String title;

    private boolean expanded;

    /** Section items */
    private Item[] items;

    Item[] getItems() {
        return items;
    }

    void setItems(final Item[] items) {
        this.items = items;
    }

    String getName() {
        return name;
    }

    void setName(final String name) {
        this.name = name;
    }

    String getTitle() {
        return title;
    }

    void setTitle(final String title) {
        this.title = title;
    }

    String getKey() {
        return key;
    }

    void setKey(final String key) {
        this.key = key;
    }

    boolean isExpanded() {
        return expanded;
    }

    void setExpanded(final boolean expanded) {
        this.expanded = expanded;
    }

    /** Returns the same value as ( name ) */
    public String toString() {
        return name;
    }

    public String describe() {
        StringBuffer buf = new StringBuffer();
        buf.append(decodeText("") + getName()
                   + "\n");
        buf.append(decodeText("") + getKey()
                   + "\n");
        buf.append(decodeText("") + getTitle()
                   + "\n");
        buf.append(decodeText("") + isExpanded()
                   + "\n");
        // Reports only the number of items; with items still null this throws
        // NullPointerException.
        buf.append(decodeText("") + getItems().length
                   + "\n");
        return buf.toString();
    }

    static Comparator byNameComparator() {
        return new SectionComparator();
    }

    /**
     * A null name on either side throws NullPointerException inside the comparator.
     */
    public boolean equals(Object obj) {

        if (!(obj instanceof Section)) {
            return false;
        }

        return byNameComparator().compare(this, obj) == 0;
    }

    /**
     * Keeps the order of the items array, which is name order when the section comes from
     * ContentIndex.
     */
    String[] getItemNames() {

        int i = 0;

        String[] names = new String[items.length];

        while (i < items.length) {
            names[i] = items[i].getName();
            i++;
        }

        return names;
    }

    /**
     * Uses the same five-position XOR cycle as the other classes, but with its own keys.
     */
    private static String decodeText(String x2) {

        char[] x = x2.toCharArray();
        int y = x.length;

        for (int i = 0; i < y; i++) {

            switch (i % 5) {

            case 0:
                x[i] = (char) (x[i] ^ 60);
                break;

            case 1:
                x[i] = (char) (x[i] ^ 33);
                break;

            case 2:
                x[i] = (char) (x[i] ^ 16);
                break;

            case 3:
                x[i] = (char) (x[i] ^ 58);
                break;

            default:
                x[i] = (char) (x[i] ^ 81);
                break;

            }
        }

        return new String(x);
    }
}
