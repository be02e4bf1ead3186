package com.ixravik.pub.adcen.wmisetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.WizardHost;
import com.denova.io.Log;
import com.denova.util.PropertyList;

import org.jdom.IllegalNameException;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WorkGroupHostsWizardTest {

    @Rule
    public TemporaryFolder install = new TemporaryFolder();

    private WizardHost host;

    @After
    public void closeWizard() {
        if (host != null)
            host.frame.dispose();
    }

    /**
     * Through the installer stand-in, the work-group hosts panel adds a host with its OK button:
     * its manager's list cannot be read (hidden PBE algorithm name), and the new entry stops at its
     * hidden element name, so nothing is saved and the manager reads back no user.
     */
    @Test
    public void addedHostStopsAtHiddenNames() {
        PropertyList properties = new PropertyList();
        properties.setProperty(InstallPropertyNames.InstallDirectory, install.getRoot().getPath());
        try {
            host = new WizardHost(properties, new Log(), new String[] {
                "com.ixravik.pub.adcen.wmisetup.DomainConfigPanelWizard",
                "com.ixravik.pub.adcen.wmisetup.WorkGroupHostsListConfigPanelWizard" });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        host.start();
        host.next();
        WorkGroupHostsListConfigPanelWizard panel = (WorkGroupHostsListConfigPanelWizard) host.currentPanel();
        assertSame(host.panels.elementAt(1), panel);
        panel.hostField.setText("127.0.0.1");
        panel.domainField.setText("WORKGROUP");
        panel.usernameField.setText("admin");
        panel.passwordField.setText("secret");

        try {
            panel.okButton.doClick();
            fail("the entry was built although its element names are hidden");
        } catch (IllegalNameException stopped) {
        }

        assertFalse(panel.saved);
        assertFalse(panel.isOk());
        assertEquals(0, install.getRoot().list().length);
        assertTrue(new WMISetupManager().getUsers().isEmpty());
    }
}
