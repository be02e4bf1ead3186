/*
 * A Swing window with a tree of sections and their items on the left and a read-only text view on
 * the right, plus a menu bar and three popup menus whose listeners each receive the frame. All
 * data work goes through the shared ContentIndex client: loading or refreshing is followed by
 * buildTree, and the result replaces the tree model. Each add, update or remove call returns an
 * int, and a zero result takes the error path, which shows a message and reloads the tree. Actions
 * find their target from the tree selection, with the section at path depth 1 and the item as the
 * last component of a path at least three deep. Most instance methods copy the static suppressed
 * flag at entry, and it decides which branches run.
 */
package app.ui.actions;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.xmlrpc.XmlRpcException;

import app.ui3.AppException;
import com.ixravik.rmi.StatefulNode;

public class RepoBrowserFrame extends JFrame {

    /**
     * Static and false unless set elsewhere; shared by every frame. Most instance methods copy it
     * into a local at entry, and when it is true they skip their null checks, dialogs or client
     * calls.
     */
    static boolean suppressed;

    /**
     * Filled only by getInstance; the frame that main builds is created directly and never stored
     * here.
     */
    private static RepoBrowserFrame instance;

    static final String EMPTY_TEXT_A = "";
    static final String EMPTY_TEXT_B = "";
    static final String EMPTY_TEXT_C = "";
    static final String EMPTY_TEXT_D = "";
    static final String EMPTY_TEXT_E = "";

    /**
     * Static and not final, so a new value affects only frames built afterwards; the tree size
     * goes on the tree panel and the text size on the text scroll pane.
     */
    static Dimension TREE_PANE_SIZE = new Dimension(320, 400);
    static Dimension TEXT_PANE_SIZE = new Dimension(320, 400);

    static String defaultTitle = decodeString("");

    /**
     * HORIZONTAL_SPLIT places the two panels side by side, the tree panel on the left and the text
     * panel on the right.
     */
    static final int SPLIT_ORIENTATION = JSplitPane.HORIZONTAL_SPLIT;
    /**
     * With single selection there is at most one selection path, which getSelectedRepo and
     * getSelectedItem rely on.
     */
    static final int SELECTION_MODE = TreeSelectionModel.SINGLE_TREE_SELECTION;
    static final int DIVIDER_SIZE = 3;

    /**
     * The tree's model is replaced as a whole by clearView and reloadTree rather than edited in
     * place.
     */
    JTree tree = new JTree();
    JTextPane textPane = new JTextPane();

    JMenuBar menuBar = new JMenuBar();

      /**
       * Field initializers run before the constructor body, so every menu and item exists before
       * initLayout wires listeners to it; the second argument is the item's mnemonic key.
       */
      JMenu mainMenu = new JMenu(decodeString(""));
        JMenuItem mainFirstItem = new JMenuItem(decodeString(""), KeyEvent.VK_C);
        JMenuItem mainSecondItem = new JMenuItem(decodeString(""), KeyEvent.VK_L);
        JMenuItem mainThirdItem = new JMenuItem(decodeString(""), KeyEvent.VK_X);

      JMenu repoMenu = new JMenu(decodeString(""));
        JMenuItem repoFirstItem = new JMenuItem(decodeString(""), KeyEvent.VK_A);
        JMenuItem repoSecondItem = new JMenuItem(decodeString(""), KeyEvent.VK_E);
        JMenuItem repoThirdItem = new JMenuItem(decodeString(""), KeyEvent.VK_V);

      JMenu branchMenu = new JMenu(decodeString(""));
        JMenuItem branchFirstItem = new JMenuItem(decodeString(""), KeyEvent.VK_N);
        JMenuItem branchSecondItem = new JMenuItem(decodeString(""), KeyEvent.VK_E);
        JMenuItem branchThirdItem = new JMenuItem(decodeString(""), KeyEvent.VK_V);
        JMenuItem branchFourthItem = new JMenuItem(decodeString(""), KeyEvent.VK_Q);
        JMenuItem branchFifthItem = new JMenuItem(decodeString(""), KeyEvent.VK_D);
        JMenuItem branchSixthItem = new JMenuItem(decodeString(""), KeyEvent.VK_W);
        JMenuItem branchSeventhItem = new JMenuItem(decodeString(""), KeyEvent.VK_O);
        JMenuItem branchEighthItem = new JMenuItem(decodeString(""), KeyEvent.VK_Y);
        JMenuItem branchNinthItem = new JMenuItem(decodeString(""), KeyEvent.VK_C);

      JMenu helpMenu = new JMenu(decodeString(""));
        JMenuItem helpFirstItem = new JMenuItem(decodeString(""), KeyEvent.VK_H);
        JMenuItem helpSecondItem = new JMenuItem(decodeString(""), KeyEvent.VK_A);

      /**
       * These popups are only filled here; the tree gets a ProjectTreePopupListener built with
       * this frame as its mouse listener.
       */
      JPopupMenu treePopup = new JPopupMenu();
        JMenuItem treePopupFirstItem = new JMenuItem(decodeString(""));
        JMenuItem treePopupSecondItem = new JMenuItem(decodeString(""));
        JMenuItem treePopupThirdItem = new JMenuItem(decodeString(""));

      JPopupMenu filePopup = new JPopupMenu();
        JMenuItem filePopupFirstItem = new JMenuItem(decodeString(""));
        JMenuItem filePopupSecondItem = new JMenuItem(decodeString(""));
        JMenuItem filePopupThirdItem = new JMenuItem(decodeString(""));

      JPopupMenu itemPopup = new JPopupMenu();
        JMenuItem itemPopupFirstItem = new JMenuItem(decodeString(""));

        /**
         * Declared out of order, but initLayout adds it last to itemPopup, after a separator.
         */
        JMenuItem itemPopupLastItem = new JMenuItem(decodeString(""));

        JMenuItem itemPopupSecondItem = new JMenuItem(decodeString(""));
        JMenuItem itemPopupThirdItem = new JMenuItem(decodeString(""));
        JMenuItem itemPopupFourthItem = new JMenuItem(decodeString(""));
        JMenuItem itemPopupFifthItem = new JMenuItem(decodeString(""));
        JMenuItem itemPopupSixthItem = new JMenuItem(decodeString(""));
        JMenuItem itemPopupSeventhItem = new JMenuItem(decodeString(""));

    /**
     * Fetched once per frame at construction; every load, refresh, tree build and section or item
     * change goes through this object.
     */
    private ContentIndex client = ContentIndex.getInstance();

    /**
     * The flag is read into a local before initLayout and pack, so the toggle below uses the value
     * seen at entry; each construction with the flag set flips StatefulNode.enabled, so two such
     * constructions restore its earlier value.
     */
    RepoBrowserFrame() throws IOException, XmlRpcException {
        super("");
        boolean suppressed = RepoBrowserFrame.suppressed;
        initLayout();
        pack();
        if (suppressed) {
            StatefulNode.enabled = !StatefulNode.enabled;
        }
    }

    /**
     * The order of add and addSeparator calls sets the visible order of items in each menu. The
     * method ends by calling clearView, so the tree always has a placeholder root before any data
     * is loaded.
     */
    private void initLayout() {
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setLayout(new BorderLayout(1, 1));

        JPanel treePanel = new JPanel();
        treePanel.setLayout(new BorderLayout());
        treePanel.add(new JScrollPane(tree));
        treePanel.setPreferredSize(TREE_PANE_SIZE);
        tree.getSelectionModel().setSelectionMode(SELECTION_MODE);
        tree.addTreeSelectionListener(new ProjectTreeSelectionListener(this));
        TreeNodeRenderer treeContentRenderer = new TreeNodeRenderer();
        tree.setCellRenderer(treeContentRenderer);

        JPanel textPanel = new JPanel();
        textPanel.setLayout(new BorderLayout());
        JScrollPane textScroll = new JScrollPane(textPane);
        textPanel.add(textScroll);
        textScroll.setPreferredSize(TEXT_PANE_SIZE);
        // The text is set only by clearView and showSelectedContent.
        textPane.setEditable(false);

        // The true argument turns on continuous layout, so both panels redraw while the divider is
        // dragged.
        JSplitPane splitPane = new JSplitPane(SPLIT_ORIENTATION, true, treePanel, textPanel);
        splitPane.setDividerSize(DIVIDER_SIZE);
        contentPane.add(splitPane, BorderLayout.CENTER);

        // Each listener is constructed with this frame; the static on* methods near the end of the
        // class are the package-visible routes into the private actions below.
        mainFirstItem.addActionListener(new ProjectWindowActionBListener(this));
        mainMenu.add(mainFirstItem);
        mainSecondItem.addActionListener(new ProjectWindowActionCAltListener(this));
        mainMenu.add(mainSecondItem);
        mainMenu.addSeparator();
        mainThirdItem.addActionListener(new ExitProjectWindowAltListener(this));
        mainMenu.add(mainThirdItem);

        mainMenu.setMnemonic(KeyEvent.VK_M);
        menuBar.add(mainMenu);

        repoFirstItem.addActionListener(new ProjectWindowActionDAltListener(this));
        repoMenu.add(repoFirstItem);

        repoSecondItem.addActionListener(new ProjectWindowActionEAltListener(this));
        repoMenu.add(repoSecondItem);
        repoMenu.addSeparator();

        repoThirdItem.addActionListener(new ProjectWindowActionFAltListener(this));
        repoMenu.add(repoThirdItem);

        repoMenu.setMnemonic(KeyEvent.VK_R);
        menuBar.add(repoMenu);

        branchFirstItem.addActionListener(new ProjectWindowActionGAltListener(this));
        branchMenu.add(branchFirstItem);

        branchSecondItem.addActionListener(new ProjectWindowActionHAltListener2(this));
        branchMenu.add(branchSecondItem);
        branchMenu.addSeparator();

        branchThirdItem.addActionListener(new ProjectWindowActionIListener(this));
        branchMenu.add(branchThirdItem);
        branchMenu.addSeparator();

        branchFourthItem.addActionListener(new ProjectWindowAction1Listener(this));
        branchMenu.add(branchFourthItem);

        branchFifthItem.addActionListener(new ProjectWindowAction2Listener(this));
        branchMenu.add(branchFifthItem);

        branchSixthItem.addActionListener(new ProjectWindowAction3Listener(this));
        branchMenu.add(branchSixthItem);

        branchSeventhItem.addActionListener(new ProjectWindowAction4Listener(this));
        branchMenu.add(branchSeventhItem);

        branchEighthItem.addActionListener(new ProjectWindowAction5Listener(this));
        branchMenu.add(branchEighthItem);
        branchMenu.addSeparator();

        branchNinthItem.addActionListener(new ProjectWindowAction6Listener(this));
        branchMenu.add(branchNinthItem);

        branchMenu.setMnemonic(KeyEvent.VK_I);
        menuBar.add(branchMenu);

        // The mnemonic here is set before the items are added, unlike the other menus; the order
        // has no effect on the mnemonic.
        helpMenu.setMnemonic(KeyEvent.VK_H);

        helpFirstItem.addActionListener(new NewItemDialogOpenListener(this));
        helpMenu.add(helpFirstItem);
        helpMenu.addSeparator();

        helpSecondItem.addActionListener(new NewFileDialogOpenListener(this));
        helpMenu.add(helpSecondItem);

        menuBar.add(helpMenu);

        treePopupFirstItem.addActionListener(new ProjectWindowActionCListener(this));
        treePopup.add(treePopupFirstItem);

        treePopupSecondItem.addActionListener(new ProjectWindowActionDListener(this));
        treePopup.add(treePopupSecondItem);
        treePopup.addSeparator();

        treePopupThirdItem.addActionListener(new ExitProjectWindowListener(this));
        treePopup.add(treePopupThirdItem);

        filePopupFirstItem.addActionListener(new ProjectWindowActionEListener(this));
        filePopup.add(filePopupFirstItem);

        filePopupSecondItem.addActionListener(new ProjectWindowActionGListener(this));
        filePopup.add(filePopupSecondItem);
        filePopup.addSeparator();

        filePopupThirdItem.addActionListener(new ProjectWindowActionFListener(this));
        filePopup.add(filePopupThirdItem);

        itemPopupFirstItem.addActionListener(new ProjectWindowActionHListener(this));
        itemPopup.add(itemPopupFirstItem);
        itemPopup.addSeparator();

        itemPopupSecondItem.addActionListener(new ProjectWindowAction1AltListener(this));
        itemPopup.add(itemPopupSecondItem);

        itemPopupThirdItem.addActionListener(new ProjectWindowAction2AltListener(this));
        itemPopup.add(itemPopupThirdItem);

        itemPopupFourthItem.addActionListener(new ProjectWindowAction3AltListener(this));
        itemPopup.add(itemPopupFourthItem);

        itemPopupFifthItem.addActionListener(new ProjectWindowAction4AltListener(this));
        itemPopup.add(itemPopupFifthItem);

        itemPopupSixthItem.addActionListener(new ProjectWindowAction5AltListener(this));
        itemPopup.add(itemPopupSixthItem);
        itemPopup.addSeparator();

        itemPopupSeventhItem.addActionListener(new ProjectWindowAction6AltListener(this));
        itemPopup.add(itemPopupSeventhItem);
        itemPopup.addSeparator();

        itemPopupLastItem.addActionListener(new ProjectWindowActionIAltListener(this));
        itemPopup.add(itemPopupLastItem);

        ProjectTreePopupListener projectTreePopupListener = new ProjectTreePopupListener(this);
        tree.addMouseListener(projectTreePopupListener);

        // If the icon fails to load, the stack trace is printed and the window still opens,
        // without an icon.
        try {
            setIconImage(ResourceLoader.readImage(decodeString("")));
        } catch (AppException ex) {
            ex.printStackTrace();
        }

        setJMenuBar(menuBar);
        clearView();
        addWindowListener(new StartupWindowListener(this));
        UiHelper.center(this);
        tree.requestFocus();
    }

    /**
     * Resets the view after any failure so stale data is not shown. The new root's user object is
     * a String, so hasRepositoryRoot returns false until a later reloadTree installs a model from
     * the client.
     */
    private void clearView() {
        tree.setModel(new DefaultTreeModel(new DefaultMutableTreeNode(decodeString(""))));
        textPane.setText(decodeString(""));
    }

    /**
     * A null dialog value returns without touching the client or the tree. Otherwise the chosen
     * path is loaded and the tree rebuilt. Any exception clears the view before the error is
     * shown. When suppressed, it skips the null check and the load and only reloads.
     */
    private void addFromDialog() {
        try {
            ValueFileDialog dialog = new ValueFileDialog(this);
            String filePath = dialog.getValue();
            if (!RepoBrowserFrame.suppressed) {
                if (filePath == null) {
                    return;
                }
                client.load(filePath);
            }
            reloadTree();
        } catch (Exception e) {
            clearView();
            showError(decodeString(""), e);
        }
    }

    /**
     * Only nodes whose user object implements Describable update the text pane; a null selection
     * or any other user object, such as the String root left by clearView, returns early and
     * leaves the current text in place.
     */
    private void showSelectedContent() {
        boolean suppressed = RepoBrowserFrame.suppressed;
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        Object userObject = treeNode;
        if (!suppressed) {
            if (treeNode == null) {
                return;
            }
            userObject = treeNode.getUserObject();
        }
        if (!suppressed && !(userObject instanceof Describable)) {
            return;
        }
        Describable entity = (Describable) userObject;
        textPane.setText(entity.describe());
    }

    /**
     * reloadTree catches its own exceptions, so this catch in practice handles failures from
     * refresh, clearing the view before the error is shown.
     */
    private void updateAndReload() {
        try {
            client.refresh();
            reloadTree();
        } catch (Exception e) {
            clearView();
            showError(decodeString(""), e);
        }
    }

    /**
     * Selects row 0 and then expands rows from the last one up to row 1. Going bottom-up matters
     * because expanding a row inserts its children below it and shifts only the rows after it. For
     * example, with root at 0, A at 1 and B at 2, B is expanded first, then A, and A's new
     * children push B down after it has already been handled. Only rows visible at the start are
     * visited, and when suppressed only the last row is expanded.
     */
    private void reloadTree() {
        boolean suppressed = RepoBrowserFrame.suppressed;
        try {
            TreeModel model = client.buildTree();
            tree.setModel(model);
            tree.setSelectionRow(0);

            // The count is taken after setModel, so it reflects the rows of the new model.
            int row = tree.getRowCount() - 1;
            while (row > 0) {
                tree.expandRow(row);
                row--;
                if (suppressed) {
                    break;
                }
            }
        } catch (Exception e) {
            clearView();
            showError(decodeString(""), e);
        }
    }

    /**
     * Assumes the root is a DefaultMutableTreeNode; any other root type throws ClassCastException.
     * True only when the model from the client has a DataRecord root, never for the placeholder
     * from clearView.
     */
    private boolean hasRepositoryRoot() {
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) tree.getModel().getRoot();
        return rootNode.getUserObject() instanceof DataRecord;
    }

    /**
     * Adding is allowed only when the root holds a DataRecord; otherwise, or when suppressed, a
     * single info message is shown. A null profile from the dialog returns silently. The tree is
     * reloaded only on the zero-result path, and a nonzero result leaves it unchanged.
     */
    private void addNode() {
        boolean suppressed = RepoBrowserFrame.suppressed;
        if (!suppressed) {
            if (hasRepositoryRoot()) {
                ProfileDialog dialog = new ProfileDialog(this);
                Section repo = dialog.getProfile();

                if (repo != null) {
                    try {
                        if (client.addSection(repo) == 0) {
                            UiHelper.showError(this, decodeString("") + repo.getName() + decodeString(""));
                            reloadTree();
                            return;
                        }
                        UiHelper.showInfo(this, decodeString("") + repo.getName() + decodeString(""));
                    } catch (Exception e) {
                        showError(decodeString(""), e);
                    }
                }
                return;
            }
        }
        UiHelper.showInfo(this, decodeString(""));
    }

    /**
     * Needs a selection at least two levels deep so that getSelectedRepo finds a section. The
     * dialog is opened with that section, and its returned profile is sent to updateSection. When
     * suppressed, the method does nothing and shows no warning.
     */
    private void editSelected() {
        boolean suppressed = RepoBrowserFrame.suppressed;
        Section section = getSelectedRepo();
        if (!suppressed) {
            if (section != null) {
                ProfileDialog dialog = new ProfileDialog(this, section);
                Section repo = dialog.getProfile();
                if (repo != null) {
                    try {
                        if (client.updateSection(repo) == 0) {
                            UiHelper.showError(this, decodeString("") + repo.getName() + decodeString(""));
                            reloadTree();
                            return;
                        }
                        UiHelper.showInfo(this, decodeString("") + repo.getName() + decodeString(""));
                    } catch (Exception e) {
                        showError(decodeString(""), e);
                    }
                }
                return;
            }
            UiHelper.showWarning(this, decodeString(""));
        }
    }

    /**
     * Only a section with no items reaches removeSection. For example, a section holding 3 items
     * produces an info message that includes its name and the count 3, and nothing is removed. A
     * zero result shows an error, reloads and returns.
     */
    private void deleteSelected() {
        boolean suppressed = RepoBrowserFrame.suppressed;
        Section section = getSelectedRepo();
        if (!suppressed && section == null) {
            UiHelper.showWarning(this, decodeString(""));
            return;
        }
        Item[] items = section.getItems();
        int size = items.length;
        if (!suppressed && size > 0) {
            UiHelper.showInfo(this, decodeString("") + section.getName() + decodeString("") + size + decodeString(""));
            return;
        }
        try {
            // when suppressed, the item count stands in for the removal result
            int result = size;
            if (!suppressed) {
                result = client.removeSection(section);
            }
            if (result == 0) {
                UiHelper.showError(this, decodeString("") + section.getName() + decodeString(""));
                reloadTree();
                if (!suppressed) {
                    return;
                }
            }
            UiHelper.showInfo(this, decodeString("") + section.getName() + decodeString(""));
        } catch (Exception e) {
            showError(decodeString(""), e);
        }
    }

    /**
     * Asks the client for the section's keys; a null or empty array shows an info message.
     * Otherwise the EntryDialog built from those keys returns the chosen items, or null when
     * nothing is returned. Each item is added with its own addItem call.
     */
    private void processEntries() {
        boolean suppressed = RepoBrowserFrame.suppressed;
        Section section = getSelectedRepo();
        if (!suppressed) {
            if (section != null) {
                try {
                    String[] keys = client.listSectionKeys(section);
                    if (suppressed) {
                        return;
                    }
                    if (keys == null || keys.length == 0) {
                        UiHelper.showInfo(this, decodeString(""));
                        return;
                    }
                    EntryDialog entryDialog = new EntryDialog(this, section, keys);
                    Item[] items = entryDialog.getSelectedItems();
                    if (items != null) {
                        int addedCount = 0;
                        int failedCount = 0;
                        // Each failure appends the item name and section name followed by a
                        // newline, so the message lists one failure per line.
                        String failedDetails = "";

                        int index = 0;
                        while (index < items.length) {
                            if (suppressed) {
                                return;
                            }
                            // A nonzero result counts as added and zero as failed; for 5 items
                            // with 2 failures, addedCount ends at 3 and failedCount at 2.
                            if (client.addItem(section, items[index]) != 0) {
                                addedCount += 1;
                            } else {
                                failedCount += 1;
                                failedDetails += items[index].getName() + "" + section.getName() + "\n";
                            }
                            index = (1 + index);
                            if (suppressed) {
                                break;
                            }
                        }

                        // The added count leads the message. When no item failed, the message goes
                        // through showError and the tree is reloaded. Otherwise the failure count
                        // and the lines from failedDetails are appended and shown as info,
                        // followed by a reload.
                        String message = addedCount + decodeString("");
                        if (failedCount == 0) {
                            UiHelper.showError(this, message);
                            reloadTree();
                            return;
                        }
                        message += failedCount + decodeString("") + failedDetails;
                        UiHelper.showInfo(this, message);

                        if (suppressed) {
                            UiHelper.showError(this, message);
                        }

                        reloadTree();
                        return;
                    }
                } catch (Exception e) {
                    showError(decodeString(""), e);
                }
                return;
            }
            UiHelper.showWarning(this, decodeString(""));
        }
    }

    /**
     * Needs both a section and an item, which requires a path at least three deep. Only the first
     * item the dialog returns is sent to updateItem; an empty array would throw
     * ArrayIndexOutOfBoundsException, which the catch below turns into an error message.
     */
    private void updateSelectedItem() {
        boolean suppressed = RepoBrowserFrame.suppressed;
        Section section = getSelectedRepo();
        Item item = getSelectedItem();
        if (!suppressed) {
            if (section != null && item != null) {
                try {
                    EntryDialog entryDialog = new EntryDialog(this, section, item);
                    Item[] items = entryDialog.getSelectedItems();
                    if (items != null) {
                        if (client.updateItem(section, items[0]) == 0) {
                            UiHelper.showError(this, decodeString("") + items[0].getName() + "" +
                                    section.getName() + decodeString(""));
                            reloadTree();
                            return;
                        }
                        UiHelper.showInfo(this, decodeString("") + items[0].getName() + "" +
                                section.getName() + decodeString(""));
                    }
                } catch (Exception e) {
                    showError(decodeString(""), e);
                }
                return;
            }
            UiHelper.showWarning(this, decodeString(""));
        }
    }

    /**
     * Despite its name, this calls removeItem on the selected item of the selected section; a zero
     * result shows an error and reloads, any other result shows info.
     */
    private void copySelectedItem() {
        boolean suppressed = RepoBrowserFrame.suppressed;
        Section section = getSelectedRepo();
        Item item = getSelectedItem();
        if (!suppressed) {
            if (section != null && item != null) {
                try {
                    if (client.removeItem(section, item) == 0) {
                        UiHelper.showError(this, decodeString("") + item.getName() + "" +
                                section.getName() + decodeString(""));
                        reloadTree();
                        return;
                    }
                    UiHelper.showInfo(this, decodeString("") + item.getName() + "" + section.getName() +
                            decodeString(""));
                } catch (Exception e) {
                    showError(decodeString(""), e);
                }
                return;
            }
            UiHelper.showWarning(this, decodeString(""));
        }
    }

    /**
     * Component 1 is the first level under the root, so any selection inside a section resolves to
     * that section. For example, the path [root, S, I] yields S. Paths shorter than two return
     * null, and a user object that is not a Section throws ClassCastException.
     */
    private Section getSelectedRepo() {
        boolean suppressed = RepoBrowserFrame.suppressed;
        TreePath path = tree.getSelectionPath();
        Object component = path;
        if (!suppressed) {
            if (path == null || path.getPathCount() < 2) {
                return null;
            }
            component = path.getPathComponent(1);
        }
        DefaultMutableTreeNode rootRepos = (DefaultMutableTreeNode) component;
        return (Section) rootRepos.getUserObject();
    }

    /**
     * Returns the last component rather than the one at depth 2, so for [root, S, I] it yields I,
     * and any deeper path yields its deepest node. Paths shorter than three return null.
     */
    private Item getSelectedItem() {
        boolean suppressed = RepoBrowserFrame.suppressed;
        TreePath path = tree.getSelectionPath();
        Object component = path;
        if (!suppressed) {
            if (path == null || path.getPathCount() < 3) {
                return null;
            }
            component = path.getLastPathComponent();
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) component;
        return (Item) node.getUserObject();
    }

    /**
     * Appends the exception's string form to the message and shows the result through
     * UiHelper.showInfo.
     */
    private void showError(String message, Exception e) {
        UiHelper.showInfo(this, message + decodeString("") + e);
    }

    /**
     * The number comes from onAction and goes unchanged into the ChartFrame, together with the
     * selected section and item; without both, a warning is shown, and when suppressed nothing
     * happens.
     */
    private void runSelectedAction(int number) {
        Section section = getSelectedRepo();
        Item item = getSelectedItem();
        if (!RepoBrowserFrame.suppressed) {
            if (section != null && item != null) {
                new ChartFrame(this, section, item, number);
                return;
            }
            UiHelper.showWarning(this, decodeString(""));
        }
    }
    
    /**
     * The splash stays up for the one-second sleep and while the frame is built, and it closes
     * only after the frame is visible. The frame is built directly, not through getInstance.
     */
    public static void main(String[] args) throws IOException, XmlRpcException, InterruptedException {
        SplashWindow window = new SplashWindow();
        Thread.sleep(1000);
        new RepoBrowserFrame().setVisible(true);
        window.close();
    }

    /**
     * Synchronized so that concurrent callers share one frame; if the constructor throws, instance
     * stays null and the next call tries again.
     */
    public static synchronized RepoBrowserFrame getInstance() throws IOException, XmlRpcException {
        if (instance == null) {
            instance = new RepoBrowserFrame();
        }
        return instance;
    }

    /**
     * These static package-private methods let listener classes in this package reach the private
     * actions; each one only forwards to a method of the given frame.
     */
    static void onAction(RepoBrowserFrame frame, int number) {
        frame.runSelectedAction(number);
    }

    /**
     * onRefresh asks for a file and loads it, while onReload refreshes the client's current data
     * and rebuilds the tree.
     */
    static void onRefresh(RepoBrowserFrame frame) {
        frame.addFromDialog();
    }

    static void onReload(RepoBrowserFrame frame) {
        frame.updateAndReload();
    }

    static void onAdd(RepoBrowserFrame frame) {
        frame.addNode();
    }

    static void onEdit(RepoBrowserFrame frame) {
        frame.editSelected();
    }

    static void onDelete(RepoBrowserFrame frame) {
        frame.deleteSelected();
    }

    static void onProcess(RepoBrowserFrame frame) {
        frame.processEntries();
    }

    static void onUpdate(RepoBrowserFrame frame) {
        frame.updateSelectedItem();
    }

    /**
     * Forwards to copySelectedItem, which removes the selected item.
     */
    static void onCopy(RepoBrowserFrame frame) {
        frame.copySelectedItem();
    }

    static void onShowSelected(RepoBrowserFrame frame) {
        frame.showSelectedContent();
    }

    /**
     * Works on a copy of the input's characters, and each output character depends only on the
     * input character at the same position and on that position. The output has the same length as
     * the input, and because XOR undoes itself, running the method twice returns the original
     * string.
     */
    private static String decodeString(String encodedString) {
        char[] chars = encodedString.toCharArray();
        int length = chars.length;
        int index = 0;
        // the loop tests the length first, so "" gives ""
        while (index < length) {
            int key;
            // The key depends only on the position modulo 5, so keys repeat every five characters;
            // position 7 gives 7 % 5 = 2 and uses the same key as position 2.
            switch (index % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 103;
                    break;
            }
            // Every key is below 128, so only the low seven bits of a character can change and the
            // result always fits in a char.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }
}
