// Stand-in for com.denova.ui.WizardPanel of the JExpress installer (not served): the panel base class,
// called members only; the host (com.denova.WizardHost, also a stand-in) moves between the panels.
package com.denova.ui;

import com.denova.io.Log;
import com.denova.util.PropertyList;
import javax.swing.JPanel;

public class WizardPanel extends JPanel {
    protected PropertyList properties;
    protected PropertyList propertyList;
    protected Log log;
    /** The host that shows this panel; set by the host. */
    public Host host;

    /** What a panel asks of the installer that shows it. */
    public interface Host {
        void setEnabledNamedPanel(String name, boolean enabled);
        void showNextPanel();
        void note(String message);
    }

    public WizardPanel() {
        this(new PropertyList(), new Log());
    }

    public WizardPanel(PropertyList properties, Log log) {
        this.properties = properties;
        this.propertyList = properties;
        this.log = log;
    }

    public PropertyList getPropertyList() {
        return properties;
    }

    public void setPropertyList(PropertyList properties) {
        this.properties = properties;
        this.propertyList = properties;
    }

    public void setActive(boolean active) {
    }

    public boolean isOk() {
        return true;
    }

    public boolean isPreviousButtonEnabled() {
        return true;
    }

    public boolean isNextButtonEnabled() {
        return true;
    }

    public boolean isWindows() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }

    public void note(String message) {
        if (host != null) {
            host.note(message);
        }
        else {
            System.out.println(message);
        }
    }

    public void setEnabledNamedPanel(String name, boolean enabled) {
        if (host != null) {
            host.setEnabledNamedPanel(name, enabled);
        }
    }

    public void showNextPanel() {
        if (host != null) {
            host.showNextPanel();
        }
    }
}
