/*
 * Shows a two-level Swing tree, with categories under one root node and named entries under each
 * category, and lets callers add, find, remove and recolor entries by name. Each node is a
 * DefaultMutableTreeNode holding a TreeData, and structural changes go through the static
 * DefaultTreeModel; reloadAndExpand keeps category expansion across full reloads. beginRefresh
 * marks an entry and, if none was marked before, starts a thread whose refreshLoop makes every
 * marked entry's background blink once a second. Add, remove and toggle all pass through the
 * synchronized dispatchAction, so that thread and callers never change markedNodes at the same
 * time. Color and icon changes also update counters on the entry's parent category, and
 * double-clicks on entries go to registered listeners.
 */
package com.ixravik.gui.customComponents.swing.tree;

import com.ixravik.i18.GetString;
import com.ixravik.pub.adcen.wmisetup.DomainConfigPanelWizard;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class EquipTree extends JTree {

    /**
     * Current phase of the blink cycle: true while marked entries show warnColor, false while they
     * show their normal or ok color.
     */
    boolean highlighted = false;
    private static final int ACTION_ADD = 1;
    private static final int ACTION_REMOVE = 2;
    private static final int ACTION_TOGGLE = 3;
    protected DefaultMutableTreeNode rootNode;
    protected TreeData rootData;
    static ImageIcon warningIcon = new ImageIcon(System.getProperty(decodeString(""))
            + decodeString(""));
    static ImageIcon expandedIcon = new ImageIcon(System.getProperty(decodeString(""))
            + decodeString(""));
    Color backgroundColor = Color.white;
    static Icon nodeIcon = new ImageIcon(System.getProperty(decodeString(""))
            + decodeString(""));
    static Color errorColor = Color.red;
    static Color warnColor = Color.orange;
    static Color okColor = Color.green;
    static ImageIcon defaultIcon =
            new ImageIcon(System.getProperty(decodeString(""))
            + decodeString(""));
    static ImageIcon collapsedIcon = new ImageIcon(decodeString(""));
    /**
     * Nodes currently marked by markEntry; the refresh thread keeps running only while this is
     * non-empty, and each node appears at most once.
     */
    protected Vector markedNodes = new Vector();
    private Thread refreshThread;
    /**
     * Alias for this, read by the mouse adapter in the constructor, where a plain this would mean
     * the adapter.
     */
    EquipTree self = this;
    /**
     * Loop flag for refreshLoop; stopRefresh clears it so the blink thread exits after its current
     * sleep.
     */
    private boolean running;
    /**
     * Only gates the right-click handler in the constructor; it does not affect the blink thread.
     */
    private boolean refreshEnabled = true;
    /**
     * Static, so every instance shares one reference, and each constructor call replaces it with
     * the model of the newest tree.
     */
    protected static DefaultTreeModel nodeTreeModel;
    protected CustomTreeCellRenderer cellRenderer = new CustomTreeCellRenderer();
    protected TreeSelectionModel treeSelectionModel;
    private int[] primaryIndexes;
    private int[] secondaryIndexes;
    private transient Vector doubleClickListeners;
    private JPopupMenu popupMenu;

    /**
     * Single synchronized entry point for changes to markedNodes, so the blink thread's toggles
     * never overlap with marks or unmarks from other threads. For ACTION_ADD, arg1 is the category
     * and arg2 the entry name; for ACTION_REMOVE only arg2 is used; unknown actions return false.
     */
    private synchronized boolean dispatchAction(int action, final String arg1,
            final String arg2) {
        switch (action) {
            case ACTION_ADD:
                return markEntry(arg1, arg2);
            case ACTION_REMOVE:
                return unmarkEntry(arg2);
            case ACTION_TOGGLE:
                return toggleHighlight();
            default:
                return false;

        }
    }

    /**
     * Searches only the direct children of root and compares each user object's toString with
     * name. It returns the first match, or null when none matches or root has no children.
     */
    private DefaultMutableTreeNode findChildByName(DefaultMutableTreeNode root,
            String name) {
        for (int i = 0; i < root.getChildCount(); i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
            TreeData nodeData = (TreeData) node.getUserObject();
            if (name.equals(nodeData.toString())) {
                return node;
            }
        }
        return null;
    }

    public void onModelChanged(DefaultListModel model) {
    }

    public void onIndexChanged(int primaryIndex) {
    }

    /**
     * Path count 3 means root, category and entry, so this is true only when an entry is selected.
     */
    public boolean isCategorySelected() {
        TreePath path = getSelectionPath();
        if (path == null) {
            return false;
        }
        return path.getPathCount() == 3;
    }

    /**
     * Path count 2 means root and category, so this is true only when a category node itself is
     * selected.
     */
    public boolean isTopLevelSelected() {
        TreePath path = getSelectionPath();
        if (path == null) {
            return false;
        }
        return path.getPathCount() == 2;
    }

    /**
     * For an entry selection, returns the user object of path component 1, the category that holds
     * the entry; root or category selections give null.
     */
    public TreeData getSelectedCategory() {
        TreePath path = getSelectionPath();
        if (path == null) {
            return null;

        } else if (path.getPathCount() > 2) {
            return (TreeData) ((
                    DefaultMutableTreeNode) path.getPathComponent(1)).getUserObject();
        }
        return null;
    }

    public void onIndexSelected(int index) {
    }

    /**
     * Works only when an entry is selected. It removes by name through removeNode, which takes the
     * first entry with that name in any category.
     */
    public boolean removeSelected() {
        TreeData selected = getSelectedCategory();
        TreeData data = getSelectedData();
        if (selected == null || data == null) {
            return false;
        }
        String nodeName = data.toString();
        selected.toString();
        removeNode(nodeName);
        return true;
    }

    /**
     * Returns the model of the most recently constructed EquipTree, since the field is static.
     */
    public static DefaultTreeModel getTreeModel() {
        return nodeTreeModel;
    }

    /**
     * Scans categories in order and stops at the first one that has a child named nodeName; after
     * the loop, i still points at that category.
     */
    public boolean removeNode(String nodeName) {
        DefaultMutableTreeNode catNode = null;
        DefaultMutableTreeNode kid = null;
        int i = 0;
        for (i = 0; i < rootNode.getChildCount(); i++) {
            kid = (DefaultMutableTreeNode) rootNode.getChildAt(i);
            catNode = findChildByName(kid, nodeName);
            if (catNode != null) {
                break;
            }
        }
        if (catNode == null) {
            return false;
        }
        // A category left empty is removed as well, so a category is kept only while it has
        // entries.
        DefaultMutableTreeNode cat = (DefaultMutableTreeNode) rootNode.getChildAt(i);
        cat.remove(catNode);
        if (cat.getChildCount() == 0) {
            rootNode.remove(cat);
        }
        // A full reload collapses nodes, so reloadAndExpand re-expands the categories that were
        // open before.
        reloadAndExpand();
        return true;
    }

    /**
     * Returns data only for a selection of depth 3 or more, an entry; no selection, the root
     * (count 1) and a category (count 2) all give null.
     */
    public TreeData getSelectedData() {
        TreePath path = getSelectionPath();
        if (path == null) {
            return null;
        }
        if (path.getPathCount() == 2) {
            return null;
        }
        if (path.getPathCount() == 1) {
            return null;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getPathComponent(path.getPathCount()
                - 1);
        TreeData nodeData = (TreeData) node.getUserObject();
        return nodeData;
    }

    public void setDiscontiguousSelection() {
        treeSelectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    }

    /**
     * Walks the selected rows in the order getSelectionRows gives them and keeps only
     * non-expandable data, so selected categories and the root are skipped; with no selection the
     * result is an empty Vector.
     */
    public Vector getSelectedItems() {
        Vector selected = new Vector();
        int[] selection = getSelectionRows();
        if (selection == null) {
            return selected;
        }
        for (int i = 0; i < selection.length; i++) {
            TreePath path = getPathForRow(selection[i]);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getPathComponent(path.getPathCount()
                    - 1);
            TreeData data = (TreeData) node.getUserObject();
            if (!data.isExpandable()) {
                selected.add(data);
            }
        }
        return selected;
    }

    /**
     * Gives the position of the selected entry's text in the flattened getNodeNames list, wrapped
     * in a one-element array. For categories A{x,y} and B{z}, selecting z gives {2}; if no name
     * matches, the array keeps its default {0}.
     */
    public int[] getSelectedIndexArray() {
        int[] selectedArray = new int[1];
        int len = getNodeNames().size();
        for (int i = 0; i < len; i++) {
            String name = (String) getNodeNames().elementAt(i);
            if (name.equals(getSelectedData().getText())) {
                selectedArray[0] = i;
                return selectedArray;
            }
        }
        return selectedArray;
    }

    /**
     * Same lookup as getSelectedIndexArray but returns a plain int, with -1 when nothing at entry
     * depth is selected or no name matches. For A{x,y} and B{z}, selecting y gives 1.
     */
    public int getSelectedIndex() {
        int returnint = -1;
        int len = getNodeNames().size();
        if (getSelectedData() != null) {
            for (int i = 0; i < len; i++) {
                String name = (String) getNodeNames().elementAt(i);
                if (name.equals(getSelectedData().getText())) {
                    return i;
                }
            }
        }
        return returnint;
    }

    /**
     * Flattens only the two levels below the root, categories in order and then each category's
     * entries in order, which gives the index space that the selected-index methods use.
     */
    public Vector getNodeNames() {
        Vector list = new Vector();
        Enumeration rootKids = rootNode.children();
        while (rootKids.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) rootKids.nextElement();
            Enumeration kids = node.children();
            while (kids.hasMoreElements()) {
                DefaultMutableTreeNode kid = (DefaultMutableTreeNode) kids.nextElement();
                TreeData nodeData = (TreeData) kid.getUserObject();
                list.add(nodeData.toString());
            }
        }
        return list;
    }

    /**
     * Sets the entry's leaf icon and updates the parent's critical count by comparing against the
     * static icons. expandedIcon increments the count and opens the parent; collapsedIcon
     * decrements it; any other icon changes only the picture.
     */
    private boolean setEntryIcon(String entryName, final ImageIcon icon) {
        DefaultMutableTreeNode entry = findEntry(entryName);
        if (entry == null) {
            return false;
        }
        TreeData data = (TreeData) entry.getUserObject();
        data.setLeafIcon(icon);
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) entry.getParent();
        TreeData parentData = (TreeData) parent.getUserObject();
        // The branch returns early, so expanding the parent happens only for expandedIcon.
        if (icon.equals(EquipTree.expandedIcon)) {
            parentData.updateCriticalCount(true);
            expandPath(new TreePath(parent.getPath()));
            repaint();
            return true;
        }
        if (icon.equals(EquipTree.collapsedIcon)) {
            parentData.updateCriticalCount(false);
        }
        repaint();
        return true;
    }

    /**
     * Blocks only the right-click hook in the constructor until resumeRefresh is called.
     */
    public void suspendRefresh() {
        refreshEnabled = false;
    }

    public void resumeRefresh() {
        refreshEnabled = true;
    }

    /**
     * Replaces the shared icon for every instance, and setEntryIcon compares against whatever
     * value is current.
     */
    public static void setCollapsedIcon(ImageIcon icon) {
        EquipTree.collapsedIcon = icon;
    }

    /**
     * Both TreeData objects are built before the input checks, so an empty category or entry name
     * is rejected only after that work.
     */
    public boolean addEntry(String category, String entryName, String descr) {
        Font font = new Font(decodeString(""), Font.PLAIN, 12);
        TreeData catData = TreeData.createFromIcons(font,
                getBackground(),
                category,
                nodeIcon,
                nodeIcon,
                EquipTree.defaultIcon);
        TreeData data = TreeData.createFromStrings(font,
                getBackground(),
                entryName,
                EquipTree.collapsedIcon,
                descr,
                category);
        // An empty category or entry name is rejected and the tree stays unchanged.
        if (category.equals("") || entryName.equals("")) {
            return false;
        }
        // Entry names must be unique across the whole tree. For example, with sda already under
        // Disks, addEntry("Net", "sda", d) returns false.
        DefaultMutableTreeNode node = findEntry(entryName);
        if (node != null) {
            return false;
        }
        DefaultMutableTreeNode leaf = null;
        DefaultMutableTreeNode cat = findChildByName(rootNode, category);
        // A new category is attached to the root with its first entry, and the whole model is
        // reloaded with expansion kept.
        if (cat == null) {
            cat = new DefaultMutableTreeNode(catData);
            rootNode.add(cat);
            leaf = new DefaultMutableTreeNode(data);
            cat.add(leaf);
            expandPath(new TreePath(cat.getPath()));
            reloadAndExpand();
            return true;

        } else {
            leaf = findChildByName(cat, entryName);
            if (leaf != null) {
                if (DomainConfigPanelWizard.ready) {
                    TreeData.mirrored = !TreeData.mirrored;
                }
                return true;
            }
            // An existing category needs only nodeStructureChanged on that category instead of a
            // full reload, and is then expanded so the new entry shows.
            leaf = new DefaultMutableTreeNode(data);
            cat.add(leaf);
            nodeTreeModel.nodeStructureChanged(cat);
            expandPath(new TreePath(cat.getPath()));
            return true;
        }
    }

    public boolean markCollapsed(String entryName) {
        return setEntryIcon(entryName, EquipTree.collapsedIcon);
    }

    public boolean markExpanded(String entryName) {
        return setEntryIcon(entryName, EquipTree.expandedIcon);
    }

    /**
     * Runs one blink step. With no marked nodes it returns false, and refreshLoop uses that to
     * stop. Otherwise it switches all marked entries between warnColor and their resting color,
     * okColor if highlighted or else the tree background.
     */
    private synchronized boolean toggleHighlight() {
        if (markedNodes.size() == 0) {
            return false;
        }
        if (highlighted) {
            for (int i = 0; i < markedNodes.size(); i++) {
                TreeData data = (TreeData) ((DefaultMutableTreeNode) markedNodes.elementAt(i)).getUserObject();
                if (data.isHighlighted()) {
                    data.setBackgroundColor(okColor);
                } else {
                    data.setBackgroundColor(getBackground());
                }
            }
            highlighted = false;
            return true;
        }
        for (int i = 0; i < markedNodes.size(); i++) {
            TreeData data =
                    (TreeData) ((DefaultMutableTreeNode) markedNodes.elementAt(i)).getUserObject();
            data.setBackgroundColor(warnColor);
        }
        highlighted = true;
        return true;
    }

    public boolean removeEntry(String name) {
        return dispatchAction(ACTION_REMOVE, null, name);
    }

    /**
     * Runs on the thread started by beginRefresh and repaints after each toggle, once a second. It
     * ends when markedNodes is empty or stopRefresh clears running; an interrupted sleep is
     * printed and the loop goes on.
     */
    private void refreshLoop() {
        running = true;
        while (running) {
            if (!dispatchAction(ACTION_TOGGLE, null, null)) {
                return;
            }
            repaint();
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean markOk(String entryName) {
        return setEntryColor(entryName,
                EquipTree.okColor);
    }

    /**
     * Sets selectable before the duplicate check, so marking an already marked entry still sets it
     * to true. Only the first mark adds the node, increments the parent's major count and opens
     * the parent.
     */
    public boolean markEntry(String category, String entryName) {
        DefaultMutableTreeNode node = findEntryByCategory(category, entryName);
        if (node == null) {
            return false;
        }
        ((TreeData) node.getUserObject()).selectable = true;
        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();
        if (markedNodes.contains(node)) {
            return true;
        }
        markedNodes.add(node);
        TreeData parentData = (TreeData) parentNode.getUserObject();
        parentData.updateMajorCount(true);
        TreePath path = new TreePath(parentNode.getPath());
        if (!isExpanded(path)) {
            expandPath(path);
        }
        return true;
    }

    /**
     * Finds the first marked node whose text equals name and removes it. It restores the node's
     * resting color and decrements the parent's major count.
     */
    private boolean unmarkEntry(String name) {
        for (int i = 0; i < markedNodes.size(); i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) markedNodes.elementAt(i);
            TreeData data = (TreeData) node.getUserObject();
            if (data.getText().equals(name)) {
                markedNodes.remove(i);
                data.selectable = false;
                if (data.isHighlighted()) {
                    data.setBackgroundColor(okColor);
                } else {
                    data.setBackgroundColor(getBackground());
                }
                DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();
                TreeData parentData = (TreeData) parentNode.getUserObject();
                parentData.updateMajorCount(false);
                // Repaints when the last mark goes, because the next toggle then returns false and
                // the loop exits without repainting the restored colors.
                if (markedNodes.size() == 0) {
                    repaint();
                }
                return true;
            }
        }
        return false;
    }

    private boolean queueMark(String category, String name) {
        return dispatchAction(ACTION_ADD, category, name);
    }

    /**
     * Copy-on-write: a new Vector replaces the old one instead of changing it, so a
     * fireDoubleClicked already running keeps iterating its own snapshot.
     */
    public synchronized void removeDoubleClickListener(
            EquipDoubleClickedListener listener) {
        if (doubleClickListeners == null
                || !doubleClickListeners.contains(listener)) {
            return;
        }
        Vector t = (Vector) doubleClickListeners.clone();
        t.removeElement(listener);
        doubleClickListeners = t;
    }

    /**
     * Starts from a two-slot Vector or a clone of the current list; a listener that is already
     * registered is not added again.
     */
    public synchronized void addDoubleClickListener(
            EquipDoubleClickedListener listener) {
        Vector t = (doubleClickListeners == null
                ? new Vector(
                2) : (Vector) doubleClickListeners.clone());

        if (!t.contains(listener)) {
            t.addElement(listener);
            doubleClickListeners = t;
        }
    }

    /**
     * Reads the listener reference once, so additions or removals during the dispatch apply from
     * the next event on.
     */
    protected void fireDoubleClicked(EquipDoubleClickedEvent e) {
        if (doubleClickListeners == null) {
            return;
        }
        Vector list = doubleClickListeners;
        int cnt = list.size();

        for (int i = 0; i < cnt; i++) {
            ((EquipDoubleClickedListener) list.elementAt(i)).onDoubleClicked(e);
        }
    }

    /**
     * Adds an empty category only if no root child has that name already; returns false for
     * duplicates.
     */
    public boolean addCategory(String category) {
        if (findChildByName(rootNode, category) == null) {
            Font font = new Font(decodeString(""), Font.PLAIN, 12);
            TreeData catData = TreeData.createFromIcons(font,
                    getBackground(),
                    category, nodeIcon, nodeIcon, EquipTree.defaultIcon);
            DefaultMutableTreeNode node = null;
            node = new DefaultMutableTreeNode(catData);
            rootNode.add(node);
            reloadAndExpand();
            return true;
        }
        return false;
    }

    /**
     * Right-click hook; it does nothing here and receives the mouse x and y, not row numbers.
     */
    protected synchronized void onRowsChanged(final int fromRow,
            final int toRow) {
    }

    /**
     * Looks only inside the named category, so unlike findEntry the same entry name under a
     * different category is not found.
     */
    public DefaultMutableTreeNode findEntryByCategory(final String category,
            final String name) {
        DefaultMutableTreeNode cat = findChildByName(rootNode, category);
        if (cat == null) {
            return null;
        }

        DefaultMutableTreeNode entry = findChildByName(cat, name);
        return entry;
    }

    /**
     * Finds the entry by name and its parent category's text, then marks it. When nothing was
     * marked before, it also starts the blink thread; if that first mark fails it returns false
     * and starts no thread.
     */
    public boolean beginRefresh(final String name) {

        DefaultMutableTreeNode node = findEntry(name);
        if (node == null) {
            System.out.println(decodeString(""));
            return false;
        }
        node = (DefaultMutableTreeNode) node.getParent();
        if (node == null) {
            System.out.println(decodeString(""));
            return false;
        }
        String category = ((TreeData) node.getUserObject()).getText();

        if (markedNodes.isEmpty()) {
            if (!queueMark(category, name)) {
                return false;
            }
            refreshThread = new Thread(new Runnable() {
                public void run() {
                    refreshLoop();
                }
            });
            refreshThread.start();
            return true;
        }
        // A blink thread is already running, so only the mark is added, and its result is ignored.
        queueMark(category, name);
        return true;
    }

    /**
     * Keeps the category nodes but removes every entry under them.
     */
    public void clearSubNodes() {
        Enumeration categories = rootNode.children();
        while (categories.hasMoreElements()) {
            DefaultMutableTreeNode catNode = (DefaultMutableTreeNode) categories.nextElement();
            catNode.removeAllChildren();
        }
        nodeTreeModel.reload(rootNode);
    }

    /**
     * Removes categories as well as entries, leaving only the root.
     */
    public void clearTree() {
        clearSubNodes();
        rootNode.removeAllChildren();
        nodeTreeModel.reload(rootNode);
    }

    /**
     * Compares getText rather than toString and returns the first entry found across all
     * categories in order, or null.
     */
    public DefaultMutableTreeNode findEntry(String name) {
        Enumeration categories = rootNode.children();
        while (categories.hasMoreElements()) {
            DefaultMutableTreeNode catNode = (DefaultMutableTreeNode) categories.nextElement();
            Enumeration entries = catNode.children();
            while (entries.hasMoreElements()) {
                DefaultMutableTreeNode entry = (DefaultMutableTreeNode) entries.nextElement();
                TreeData data = (TreeData) entry.getUserObject();
                if (data.getText().equals(name)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * Colors an entry and keeps the parent's minor count in step. okColor sets highlighted and
     * increments the count, but an entry that is already highlighted is left unchanged, so it is
     * not counted twice. The background color clears highlighted and decrements the count; any
     * other color only repaints.
     */
    private boolean setEntryColor(String entryName, final Color color) {
        DefaultMutableTreeNode entry = findEntry(entryName);
        if (entry == null) {
            return false;
        }
        TreeData data = (TreeData) entry.getUserObject();
        if (color.equals(okColor)
                && data.isHighlighted()) {
            return true;
        }
        data.setBackgroundColor(color);
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) entry.getParent();
        TreeData parentData = (TreeData) parent.getUserObject();
        if (color.equals(okColor)) {
            data.setHighlighted(true);
            parentData.updateMinorCount(true);
            repaint();
            return true;
        }
        if (color.equals(getBackground())) {
            data.setHighlighted(false);
            parentData.updateMinorCount(false);

        }
        repaint();
        return true;
    }

    /**
     * Passing the tree's background takes the branch in setEntryColor that clears highlighted.
     */
    public boolean resetColor(String entryName) {
        return setEntryColor(entryName, getBackground());
    }

    public EquipTree() {
        super();
        backgroundColor = getBackground();
        Font font = new Font(decodeString(""), Font.PLAIN, 12);
        rootData = TreeData.createFromIcons(font,
                backgroundColor,
                GetString.getString(decodeString("")),
                EquipTree.collapsedIcon,
                null,
                null);
        rootNode = new DefaultMutableTreeNode(rootData);
        // Replaces the static shared model, so getTreeModel now returns this tree's model.
        nodeTreeModel = new DefaultTreeModel(rootNode);
        setModel(nodeTreeModel);
        setCellRenderer(cellRenderer);
        treeSelectionModel = getSelectionModel();
        rootData.setLeafIcon(nodeIcon);
        rootData.setOpenIcon(nodeIcon);
        rootData.setClosedIcon(EquipTree.defaultIcon);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // Right-button presses reach onRowsChanged only with a non-empty selection, the
                // pointer on a row, and refresh enabled.
                int mods = e.getModifiers() & InputEvent.BUTTON3_MASK;

                if (mods == 0 || self.getSelectionCount() <= 0) {
                    return;
                }
                if (getPathForLocation(e.getX(), e.getY()) == null) {
                    return;
                }
                if (!isRefreshEnabled(EquipTree.this)) {
                    return;
                }
                onRowsChanged(e.getX(), e.getY());
            }

            public void mouseClicked(MouseEvent e) {
                // Only left-button clicks with an existing selection count.
                int mods = e.getModifiers() & InputEvent.BUTTON1_MASK;
                if (mods == 0 || self.getSelectionCount() <= 0) {
                    return;
                }
                // Even click counts (2, 4, ...) count as double-clicks. Only non-expandable nodes,
                // the entries, fire the event, and the source passed is this mouse adapter.
                if ((e.getClickCount() % 2) == 0) {
                    TreePath path = getPathForLocation(e.getX(), e.getY());
                    if (path == null) {
                        return;
                    }
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getPathComponent(path.getPathCount()
                            - 1);
                    final TreeData nodeData = (TreeData) node.getUserObject();
                    if (!nodeData.isExpandable()) {
                        fireDoubleClicked(new EquipDoubleClickedEvent(this, nodeData));
                    }
                }
            }
        });

        // JTree shows per-cell tool tips from its renderer only after it is registered with the
        // ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(this);
        if (TreeData.mirrored) {
            DomainConfigPanelWizard.ready = !DomainConfigPanelWizard.ready;
        }
    }

    public void setSecondaryIndexes(int[] indexes) {
        secondaryIndexes = indexes;
    }

    public void setPrimaryIndexes(int[] indexes) {
        primaryIndexes = indexes;
    }

    public void setPopupMenu(JPopupMenu menu) {
        popupMenu = menu;
    }

    /**
     * Static accessor for the flag, read from the anonymous mouse adapter.
     */
    static boolean isRefreshEnabled(EquipTree e) {
        return e.refreshEnabled;
    }

    /**
     * DefaultTreeModel.reload collapses the tree, so the categories that are open are recorded
     * first and expanded again after the reload.
     */
    private void reloadAndExpand() {
        Vector v = new Vector();
        Enumeration enumeration = rootNode.children();
        while (enumeration.hasMoreElements()) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) enumeration.nextElement();
            if (isExpanded(new TreePath(n.getPath()))) {
                v.add(n);
            }
        }
        nodeTreeModel.reload();
        for (int i = 0; i < v.size(); i++) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) v.elementAt(i);
            expandPath(new TreePath(n.getPath()));
        }
    }

    /**
     * Runs the blink loop on the calling thread, which stays blocked until the loop ends.
     */
    static void runRefreshLoop(EquipTree e) {
        e.refreshLoop();
    }

    /**
     * The loop checks this flag only between sleeps, so it can take up to a second to stop.
     */
    public void stopRefresh() {
        running = false;
    }

    // Decodes an obfuscated string literal by XOR with a repeating five-value key.
    private static String decodeString(String arg) {
        char[] chars = (arg.toCharArray());

        int length = chars.length;
        boolean isUnicode = true;
        int i = 0;

        while (true)
            if (isUnicode) {
                if (i >= length) {
                    return new String(chars);
                }
                isUnicode = false;
            } else {
                char[] ti = chars;
                for (int j = i; ; j++) {
                    char c = ti[j];
                    int k;
                    switch (i % 5) {
                        case 0: k = 0x29; break;
                        case 1: k = 0x1B; break;
                        case 2: k = 0x23; break;
                        case 3: k = 0x56; break;
                        default:  k = 0x12;
                    }
                    ti[j] = (char) (c ^ k);
                    i++;
                    if (length != 0) break;
                    ti = chars;
                    j = length;
                }
            }
    }
}
