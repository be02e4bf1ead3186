/*
 * Opens ArchiveFrame on an archive built by ArchiveReaderTest's helpers and walks its tree,
 * checking that each selection fills the matching table: the header, the datasource and the
 * archive's rows. Components are found by a recursive search of the frame, and selections are made
 * on the event thread. It ends by opening the archive-definition editor with a presser thread
 * ready to answer its dialog, then opening the archive file once more.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.archive.ArchiveReader;
import app.archive.ArchiveReaderTest;
import app.ui.DialogRun;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArchiveFrameTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private Frame frame;

    @After
    public void dispose() {
        if (frame != null) {
            frame.dispose();
        }
    }

    /**
     * Searches depth first, adding each component before its children, so the lists keep container
     * order; the test then picks tables by their index in that order.
     */
    private static void collect(Component c, List found, Class type) {
        if (type.isInstance(c)) {
            found.add(c);
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                collect(children[i], found, type);
            }
        }
    }

    /**
     * Treats the table as label and value pairs: returns column 1 of the first row whose column 0
     * equals the label, or null when no row does.
     */
    private static Object value(JTable table, String label) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (label.equals(table.getValueAt(row, 0))) {
                return table.getValueAt(row, 1);
            }
        }
        return null;
    }

    @Test
    public void browsesHeaderDatasourceAndRows() throws Exception {
        String path = ArchiveReaderTest.createArchive(dir.getRoot(), "a.rrd");
        ArchiveReaderTest.writeSamples(path);

        ArchiveFrame.main(new String[] { path });
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            // If several visible ArchiveFrames exist, the last one in getFrames is kept.
            if (frames[i] instanceof ArchiveFrame && frames[i].isVisible()) {
                frame = frames[i];
            }
        }
        assertNotNull(frame);
        List trees = new ArrayList();
        List tables = new ArrayList();
        collect(frame, trees, JTree.class);
        collect(frame, tables, JTable.class);
        final JTree tree = (JTree) trees.get(0);
        JTable header = (JTable) tables.get(0);
        JTable datasource = (JTable) tables.get(1);
        // Index 2 is not checked here; index 3 is the table that shows the archive's rows.
        JTable rows = (JTable) tables.get(3);

        assertEquals("1", value(header, "datasources"));
        assertEquals("1", value(header, "archives"));
        assertEquals("60", value(header, "step"));

        final DefaultMutableTreeNode root =
            (DefaultMutableTreeNode) tree.getModel().getRoot();
        assertEquals("a.rrd", root.toString());
        final TreeNode speed = root.getChildAt(0);
        assertEquals("speed", speed.toString());
        assertEquals("AVERAGE", speed.getChildAt(0).toString());

        // invokeAndWait returns once the selection has been made on the event thread, so the next
        // assertions read the tables after it.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tree.setSelectionPath(new TreePath(new Object[] { root, speed }));
            }
        });
        assertEquals("speed", datasource.getValueAt(0, 1));
        assertEquals("GAUGE", datasource.getValueAt(1, 1));
        assertEquals("120", datasource.getValueAt(2, 1));

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tree.setSelectionPath(new TreePath(
                    new Object[] { root, speed, speed.getChildAt(0) }));
            }
        });
        // The five rows are indexed 0 to 4, so row 4 is the last one.
        assertEquals(5, rows.getRowCount());
        assertEquals("1260", rows.getValueAt(4, 0));
        assertEquals("21", rows.getValueAt(4, 2));
        assertEquals("18", rows.getValueAt(1, 2));

        // the archive-definition editor refuses the selected definition (its keys are hidden, README);
        // the file it read is closed again, so it opens as before
        DialogRun.pressWhenShown(JDialog.class, false);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ArchiveFrame.editDirectoryRequested((ArchiveFrame) frame);
            }
        });
        new ArchiveReader(path).close();
    }
}
