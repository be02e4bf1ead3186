/*
 * Fetches a status table over XML-RPC from a URL, caches it, and turns it into name-sorted Section
 * and Item objects and a Swing tree model. load stores the URL and calls refresh, which creates a
 * new RpcClient and replaces both header and sections with entries from the returned Hashtable.
 * Every accessor walks these cached Hashtables and Vectors, each section holding a Vector of item
 * Hashtables. Each add, update or remove sends one record through the client and then calls
 * refresh, so the cache follows the server. The client exists only after load, so load must run
 * before any server call.
 */
package app.ui.actions;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import org.apache.xmlrpc.XmlRpcException;

/**
 * ContentIndex : contents index
 */
class ContentIndex {

    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static ContentIndex instance;

    private String url;

    /**
     * Holds one Hashtable per section in server order. It starts empty, so getSectionCount returns
     * 0 before load, and refresh replaces it as a whole.
     */
    private Vector sections = new Vector();

    /**
     * Server-wide values that only getRootInfo reads.
     */
    private Hashtable header = new Hashtable();

    /**
     * Null until the first refresh, so add, update, remove, list and fetch calls made before load
     * throw NullPointerException.
     */
    private RpcClient client;

    /**
     * Synchronized so that concurrent first calls create only one instance; the instance methods
     * are not synchronized.
     */
    static synchronized ContentIndex getInstance() {
        if (instance == null) {
            instance = new ContentIndex();
        }
        return instance;
    }

    private ContentIndex() {

    }

    /**
     * url is assigned before refresh, so it keeps the new value even when refresh throws.
     */
    void load(final String url) throws IOException, XmlRpcException {
        this.url = url;
        refresh();
    }

    /**
     * A missing status entry leaves header or sections null, and later accessors then throw
     * NullPointerException; an entry of the wrong type throws ClassCastException here.
     */
    void refresh() throws IOException, XmlRpcException {
        client = new RpcClient(url);
        Hashtable status = client.fetchStatus();
        header = (Hashtable) status.get(decodeText(""));
        sections = (Vector) status.get(decodeText(""));
    }

    String getUrl() { return url; }

    /**
     * Section indexes run from 0 to getSectionCount() - 1 in server order; any other value makes
     * the Vector throw ArrayIndexOutOfBoundsException.
     */
    int getSectionCount() { return sections.size(); }

    String getSectionName(int sectionIndex) { return (String) ((Hashtable) sections.get(sectionIndex)).get(decodeText("")); }

    String getSectionTitle(int sectionIndex) { return (String) ((Hashtable) sections.get(sectionIndex)).get(decodeText("")); }

    String getSectionKey(int sectionIndex) { return (String) ((Hashtable) sections.get(sectionIndex)).get(decodeText("")); }

    /**
     * The Boolean is unboxed, so a missing value throws NullPointerException.
     */
    boolean isSectionVisible(int sectionIndex) { return (Boolean) ((Hashtable) sections.get(sectionIndex)).get(decodeText("")); }

    int getItemCount(int sectionIndex) { return ((Vector) ((Hashtable) sections.get(sectionIndex)).get(decodeText(""))).size(); }

    /**
     * Each item getter follows the same path: section Hashtable, then its item Vector, then the
     * item Hashtable at that position, then one field.
     */
    String getItemName(int section, int item) { return (String) ((Hashtable) ((Vector) ((Hashtable) sections.get(section)).get(decodeText(""))).get(item)).get(decodeText("")); }

    String getItemTitle(int section, int item) { return (String) ((Hashtable) ((Vector) ((Hashtable) sections.get(section)).get(decodeText(""))).get(item)).get(decodeText("")); }

    String getItemPath(int section, int item) { return (String) ((Hashtable) ((Vector) ((Hashtable) sections.get(section)).get(decodeText(""))).get(item)).get(decodeText("")); }

    int getItemVersion(int section, int item) { return (Integer) ((Hashtable) ((Vector) ((Hashtable) sections.get(section)).get(decodeText(""))).get(item)).get(decodeText("")); }

    int getItemRevision(int section, int item) { return (Integer) ((Hashtable) ((Vector) ((Hashtable) sections.get(section)).get(decodeText(""))).get(item)).get(decodeText("")); }

    boolean isItemHidden(int section, int item) { return (Boolean) ((Hashtable) ((Vector) ((Hashtable) sections.get(section)).get(decodeText(""))).get(item)).get(decodeText("")); }

    Date getItemDate(int section, int item) { return (Date) ((Hashtable) ((Vector) ((Hashtable) sections.get(section)).get(decodeText(""))).get(item)).get(decodeText("")); }

    /**
     * The size arrives as a String and is parsed, so "2048" gives 2048L. A missing value gives 0,
     * and non-numeric text throws NumberFormatException.
     */
    long getItemSize(int section, int item) { String size = (String) ((Hashtable) ((Vector) ((Hashtable) sections.get(section)).get(decodeText(""))).get(item)).get(decodeText("")); return size == null ? 0 : Long.parseLong(size); }

    long getItemCompressedSize(int section, int item) { String cs = (String) ((Hashtable) ((Vector) ((Hashtable) sections.get(section)).get(decodeText(""))).get(item)).get(decodeText("")); return cs == null ? 0 : Long.parseLong(cs); }

    int getItemNumber(int section, int item) { return (Integer) ((Hashtable) ((Vector) ((Hashtable) sections.get(section)).get(decodeText(""))).get(item)).get(decodeText("")); }


    /**
     * Items are sorted by name, ignoring case, so a position in the returned array need not match
     * the index passed to getItem.
     */
    Section getSection(final int index) {

        Section section = new Section();
        section.setExpanded(isSectionVisible(index));
        section.setKey(getSectionKey(index));
        section.setTitle(getSectionTitle(index));
        section.setName(getSectionName(index));

        Vector v2 = new Vector();
        int n = getItemCount(index);
        for (int i = 0; i < n; i++) {
            v2.add(getItem(index, i));
        }

        Collections.sort(v2, Item.byNameComparator());
        section.setItems((Item[]) v2.toArray(new Item[0]));
        return section;

    }


    /**
     * The server title goes into summary and the server number goes into count.
     */
    Item getItem(int section, int item) {

        Item it = new Item();

        it.setHidden(isItemHidden(section, item));
        it.setName(getItemName(section, item));
        it.setPath(getItemPath(section, item));
        it.setSummary(getItemTitle(section, item));
        it.setVersion(getItemVersion(section, item));
        it.setSize(getItemSize(section, item));
        it.setCompressedSize(getItemCompressedSize(section, item));
        it.setDate(getItemDate(section, item));

        it.setRevision(getItemRevision(section, item));
        it.setCount(getItemNumber(section, item));

        return it;

    }

    /**
     * Sections are sorted by name, ignoring case. For example, server order "beta", "Alpha" comes
     * back as Alpha, beta.
     */
    Section[] getSections() {

        Vector tmp = new Vector();
        int i = 0;

        for (int n = getSectionCount(); i < n; i++) {
            tmp.add(getSection(i));
        }

        Collections.sort(tmp, Section.byNameComparator());

        return (Section[]) tmp.toArray(new Section[0]);
    }


    /**
     * Numeric fields are parsed from toString(), so either an Integer or a numeric String is
     * accepted. A missing key throws NullPointerException, and the root is named by the URL.
     */
    DataRecord getRootInfo() {

        DataRecord rootInfo = new DataRecord();

        rootInfo.setName(url);
        rootInfo.setLevel(Integer.parseInt(header.get(decodeText("")).toString()));
        rootInfo.setLimit(Integer.parseInt(header.get(decodeText("")).toString()));
        rootInfo.setRank(Integer.parseInt(header.get(decodeText("")).toString()));
        rootInfo.setPriority(Integer.parseInt(header.get(decodeText("")).toString()));
        rootInfo.setWeight(Double.parseDouble(header.get(decodeText("")).toString()));
        rootInfo.setTimestamp((Date) header.get(decodeText("")));

        return rootInfo;

    }

    /**
     * The client's int result is returned after refresh. Section and Item objects obtained earlier
     * are separate copies, so they do not reflect the change.
     */
    int addSection(final Section section) throws XmlRpcException, IOException {
        int n = client.addRecord(section);
        refresh();
        return n;
    }

    int updateSection(final Section section) throws XmlRpcException, IOException {
        int n = client.updateRecord(section);
        refresh();
        return n;
    }

    int removeSection(final Section section) throws XmlRpcException, IOException {
        int n = client.deleteRecord(section);
        refresh();
        return n;
    }

    /**
     * Read-only, so there is no refresh. The Vector is sorted in natural order, so its elements
     * must be mutually Comparable.
     */
    String[] listSectionKeys(final Section context) throws IOException, XmlRpcException {
        Vector v = client.listRecords(context);
        Collections.sort(v);
        return (String[]) v.toArray(new String[0]);
    }

    int addItem(final Section context, final Item item) throws XmlRpcException, IOException {
        int n = client.addEntry(context, item);
        refresh();
        return n;
    }

    int updateItem(final Section context, final Item item) throws XmlRpcException, IOException {
        int n = client.updateEntry(context, item);
        refresh();
        return n;
    }

    int removeItem(final Section context, final Item item) throws XmlRpcException, IOException {
        int n = client.removeEntry(context, item);
        refresh();
        return n;
    }

    /**
     * Passes straight through to the client and leaves the cache untouched.
     */
    byte[] fetchItemData(final Section context, final Item item, final Date date, final Date rev) throws IOException, XmlRpcException {
        return client.fetchData(context, item, date, rev);
    }

    /**
     * Builds a three-level tree from the cache without contacting the server: a DataRecord root,
     * sorted section nodes, and sorted item nodes under each section. Parse errors from
     * getRootInfo propagate out.
     */
    TreeModel buildTree() {

        DataRecord rootInfo = getRootInfo();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootInfo);

        Section[] sections = getSections();

        Section section;

        int i = 0;
        Item[] items;

        while (i < sections.length) {

            section = sections[i];
            DefaultMutableTreeNode sectionNode = new DefaultMutableTreeNode(section);
            root.add(sectionNode);

            items = section.getItems();
            int j = 0;
            while (j < items.length) {
                DefaultMutableTreeNode itemNode = new DefaultMutableTreeNode(items[j]);
                sectionNode.add(itemNode);
                j++;
            }

            i++;

        }

        return new DefaultTreeModel(root);

    }

    /**
     * XORs each char with one key from a cycle of five, chosen by i % 5; for example, position 7
     * uses the key for 7 % 5 = 2, which is 90. Applying it twice restores the input, and an empty
     * input gives an empty result.
     */
    private static String decodeText(String x2) {

        char[] x = x2.toCharArray();
        int y = x.length;

        for (int i = 0; i < y; i++) {

            switch (i % 5) {

            case 0:
                x[i] = (char) (x[i] ^ 39);
                break;

            case 1:
                x[i] = (char) (x[i] ^ 8);
                break;

            case 2:
                x[i] = (char) (x[i] ^ 90);
                break;

            case 3:
                x[i] = (char) (x[i] ^ 58);
                break;

            default:
                x[i] = (char) (x[i] ^ 88);
                break;

            }
        }

        return new String(x);
    }

}
