/*
 * Stands in for a web browser's applet viewer (not to be had), as the host of the monitor client
 * com.ixravik.ui.table.LauncherApplet: a small frame that is the applet's AppletStub and
 * AppletContext, creates the applet, calls init and start and shows it. Its one setting is the
 * code base URL (first argument, default http://localhost/): the applet takes the monitor
 * server's address from the host of this URL.
 */
package appletviewer;

import com.ixravik.ui.table.LauncherApplet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AppletViewer extends Frame implements AppletStub, AppletContext {

    private Applet applet = null;

    private URL codeBase = null;

    private Hashtable streams = new Hashtable();

    public AppletViewer(Applet applet, URL codeBase) {
        this.applet = applet;
        this.codeBase = codeBase;
        setLayout(new BorderLayout());
        add(BorderLayout.CENTER, applet);
        addWindowListener(new ViewerCloseListener());
    }

    // creates the applet's environment and runs it: init, start, show
    public void run() {
        applet.setStub(this);
        setSize(220, 60);
        applet.init();
        applet.start();
        show();
    }

    public void close() {
        applet.stop();
        applet.destroy();
        dispose();
    }

    public static void main(String[] args) throws MalformedURLException {
        URL codeBase = new URL(args.length > 0 ? args[0] : "http://localhost/");
        new AppletViewer(new LauncherApplet(), codeBase).run();
    }

    // AppletStub

    public boolean isActive() {
        return isShowing();
    }

    public URL getDocumentBase() {
        return codeBase;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public String getParameter(String name) {
        return null;
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        applet.setSize(width, height);
        pack();
    }

    // AppletContext

    public AudioClip getAudioClip(URL url) {
        return Applet.newAudioClip(url);
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        return applet;
    }

    public Enumeration getApplets() {
        Vector applets = new Vector();
        applets.addElement(applet);
        return applets.elements();
    }

    public void showDocument(URL url) {
        System.out.println(url);
    }

    public void showDocument(URL url, String target) {
        System.out.println(url);
    }

    public void showStatus(String status) {
        System.out.println(status);
    }

    public void setStream(String key, InputStream stream) {
        streams.put(key, stream);
    }

    public InputStream getStream(String key) {
        return (InputStream) streams.get(key);
    }

    public Iterator getStreamKeys() {
        return streams.keySet().iterator();
    }

    class ViewerCloseListener extends WindowAdapter {
        public void windowClosing(WindowEvent e) {
            close();
            System.exit(0);
        }
    }
}
