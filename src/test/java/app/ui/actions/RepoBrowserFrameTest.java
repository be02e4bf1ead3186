package app.ui.actions;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.xmlrpc.XmlRpcException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import graphserver.GraphServer;

/**
 * The browser's jobs against the stand-in graph server on localhost, through ContentIndex and
 * the dialogs the frame opens. The frame itself cannot open (ResourceLoader asks for a hidden
 * class name), and every refresh stops on the hidden struct keys (ClassCastException).
 */
public class RepoBrowserFrameTest {

    private GraphServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        server = new GraphServer(port);
        server.start();
        url = "http://localhost:" + port + "/RPC2";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void sectionsItemsAndGraphsGoThroughTheServer() throws Exception {
        ContentIndex index = ContentIndex.getInstance();
        // job 1/2: the status comes back, then the hidden keys stop the load
        try { index.load(url); fail(); } catch (ClassCastException stoppedByHiddenKeys) { }

        // job 4: add a section from the profile dialog
        Section section = (Section) confirm(ProfileDialog.class, () -> new ProfileDialog(null).getProfile(), d -> type(d, "host-a", "public", "Host A"));
        assertEquals("host-a", section.getName());
        try { index.addSection(section); fail(); } catch (ClassCastException stoppedByHiddenKeys) { }
        List keys = Arrays.asList(index.listSectionKeys(section));
        assertTrue(keys.contains("lo"));

        // job 5: add the first key offered as an item, with a revision in range
        Item[] items = (Item[]) confirm(EntryDialog.class, () -> new EntryDialog(null, section, index.listSectionKeys(section)).getSelectedItems(),
                d -> type(d, "path", "10"));
        assertEquals(keys.get(0), items[0].getName());
        assertEquals(10, items[0].getRevision());
        try { index.addItem(section, items[0]); fail(); } catch (ClassCastException stoppedByHiddenKeys) { }
        assertFalse(Arrays.asList(index.listSectionKeys(section)).contains(items[0].getName()));

        // job 6: the item's graph for the last hour is a PNG
        long now = System.currentTimeMillis();
        byte[] png = index.fetchItemData(section, items[0], new Date(now - 3600000), new Date(now));
        assertNotNull(ImageIO.read(new ByteArrayInputStream(png)));

        // job 4/5: a section with items is kept; remove the item, then the section
        try { index.removeSection(section); fail(); } catch (ClassCastException stoppedByHiddenKeys) { }
        assertTrue(index.listSectionKeys(section).length > 0);
        try { index.removeItem(section, items[0]); fail(); } catch (ClassCastException stoppedByHiddenKeys) { }
        assertEquals(keys, Arrays.asList(index.listSectionKeys(section)));
        try { index.removeSection(section); fail(); } catch (ClassCastException stoppedByHiddenKeys) { }
        try { index.listSectionKeys(section); fail(); } catch (XmlRpcException gone) { }
    }

    @Test
    public void entryDialogRefusesRevisionOutOfRange() throws Exception {
        Section section = new Section();
        section.setName("host-b");
        FutureTask<Object> task = open(() -> new EntryDialog(null, section, new String[] {"lo"}).getSelectedItems());
        JDialog dialog = waitFor(EntryDialog.class);
        SwingUtilities.invokeLater(() -> { type(dialog, "", "5"); dialog.getRootPane().getDefaultButton().doClick(); });
        // the warning opens over the dialog, which stays open
        JDialog warning = waitFor(JDialog.class, dialog);
        assertTrue(dialog.isShowing());
        SwingUtilities.invokeAndWait(() -> warning.dispose());
        SwingUtilities.invokeAndWait(() -> { type(dialog, "", "600"); dialog.getRootPane().getDefaultButton().doClick(); });
        assertEquals(600, ((Item[]) task.get(10, TimeUnit.SECONDS))[0].getRevision());
    }

    /** Opens a modal dialog on the event thread, fills it in and presses its default button */
    private static Object confirm(Class type, Callable<Object> opener, Consumer<JDialog> fill) throws Exception {
        FutureTask<Object> task = open(opener);
        JDialog dialog = waitFor(type);
        SwingUtilities.invokeAndWait(() -> { fill.accept(dialog); dialog.getRootPane().getDefaultButton().doClick(); });
        return task.get(10, TimeUnit.SECONDS);
    }

    private static FutureTask<Object> open(Callable<Object> opener) {
        FutureTask<Object> task = new FutureTask<Object>(opener);
        SwingUtilities.invokeLater(task);
        return task;
    }

    private static JDialog waitFor(Class type, Window... not) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && !Arrays.asList(not).contains(w)) return (JDialog) w;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Types into the dialog's text fields in their order */
    private static void type(Container dialog, String... texts) {
        List<JTextField> fields = new ArrayList<JTextField>();
        collect(dialog, fields);
        for (int i = 0; i < texts.length; i++) fields.get(i).setText(texts[i]);
    }

    private static void collect(Container c, List<JTextField> fields) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextField) fields.add((JTextField) child);
            if (child instanceof Container) collect((Container) child, fields);
        }
    }
}
