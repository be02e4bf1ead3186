package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import com.ixravik.net.HostAddressFinder;

import trial.TrialChecker;

/**
 * Run in a child JVM by the dialog tests: opens a licence or trial dialog the way
 * CaptureFrame, MonitorServer and RmonServer do when their check fails, and presses
 * its button (or closes it) once it shows. Exit code 2 means the dialog did not end the program.
 */
public class DialogRun {

    public static void main(String[] args) {
        if (args[0].equals("licence")) {
            // a failed licence check: the registration dialog with the local addresses
            // (its right-hand list, HostAddressFinder.getInterfaceNames, stops on a hidden property key)
            ConfigDialog dlg = new ConfigDialog();
            dlg.setLeftItems(HostAddressFinder.getLocalAddresses());
            System.out.println("addresses " + dlg.leftList.getModel().getSize());
            pressWhenShown(ConfigDialog.class, false);
            dlg.setVisible(true);
        } else if (!TrialChecker.validate("", 100801760L)) {
            // the callers pass their hidden trial path, "" at run time
            pressWhenShown(ExitDialog.class, args[0].equals("trial-close"));
            new ExitDialog().setVisible(true);
        }
        System.exit(2);
    }

    /** Waits on another thread for a showing window of the type, then presses its button or closes it. */
    public static void pressWhenShown(final Class type, final boolean close) {
        Thread presser = new Thread() {
            public void run() {
                for (int i = 0; i < 200; i++) {
                    Window[] windows = Window.getWindows();
                    for (int w = 0; w < windows.length; w++) {
                        final Window window = windows[w];
                        if (type.isInstance(window) && window.isShowing()) {
                            System.out.println("shown " + type.getName());
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    if (close) {
                                        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                                    } else {
                                        firstButton(window).doClick();
                                    }
                                }
                            });
                            return;
                        }
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        presser.setDaemon(true);
        presser.start();
    }

    static AbstractButton firstButton(Container c) {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof AbstractButton) {
                return (AbstractButton) children[i];
            }
            if (children[i] instanceof Container) {
                AbstractButton b = firstButton((Container) children[i]);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Runs main of the class in a child JVM in the directory; returns its exit code (-1 when it hangs). */
    public static int runChild(File dir, File out, String mainClass, String arg) throws Exception {
        List command = new ArrayList();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.add("-cp");
        String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
        StringBuffer cp = new StringBuffer();
        for (int i = 0; i < entries.length; i++) {
            cp.append(i == 0 ? "" : File.pathSeparator).append(new File(entries[i]).getAbsolutePath());
        }
        command.add(cp.toString());
        command.add(mainClass);
        command.add(arg);
        Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
                .redirectOutput(out).start();
        if (!p.waitFor(60, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            return -1;
        }
        return p.exitValue();
    }
}
