package com.ixravik.pub.setup8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.WizardHost;
import com.denova.io.Log;
import com.denova.util.PropertyList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WizardOrderTest {

    @Rule
    public TemporaryFolder install = new TemporaryFolder();

    private WizardHost host;

    @Before
    public void openWizard() throws Exception {
        PropertyList properties = new PropertyList();
        properties.setProperty(InstallPropertyNames.InstallDirectory, install.getRoot().getPath());
        host = new WizardHost(properties, new Log(), WizardHost.INSTALL_ORDER);
    }

    @After
    public void closeWizard() {
        host.frame.dispose();
    }

    private String shown() {
        return host.currentPanel().getClass().getSimpleName();
    }

    /**
     * The installer's order with Next / Back: the first panel has no Back; DecisionTree switches the
     * panels off by their names, which are all hidden (""), so Next passes over every named panel and
     * Back skips DecisionTree too; the setup steps and the last panel end the wizard.
     */
    @Test
    public void panelsFollowTheInstallersCalls() {
        host.start();
        assertEquals("CheckInstallsWizardPanel", shown());
        assertFalse(host.backButton.isEnabled());
        host.next();
        assertEquals("DecisionTree", shown());
        assertTrue(host.backButton.isEnabled());
        host.back();
        assertEquals("CheckInstallsWizardPanel", shown());
        host.next();
        host.next();
        assertEquals("DomainConfigPanelWizard", shown());
        host.back();
        assertEquals("CheckInstallsWizardPanel", shown());
        host.next();
        assertEquals("DomainConfigPanelWizard", shown());
        host.next();
        assertEquals("SetDLLHostRegisterPanel", shown());
        assertFalse(host.backButton.isEnabled());
        host.next();
        assertEquals("LastCCCToBinWriterForLittleEyePanel", shown());
        host.next();
        assertTrue(host.finished);
    }

    /**
     * The last-check panel's setup steps write the unlock record through UnlockReader's encrypted
     * writer; its cipher's name is hidden, so the writer is refused before the file is made and the
     * setup stays locked.
     */
    @Test
    public void unlockWriterIsRefusedAtItsHiddenCipher() {
        LastCCCToBinWriterForLittleEyePanel panel =
            (LastCCCToBinWriterForLittleEyePanel) host.panels.elementAt(11);
        java.io.File record = new java.io.File(install.getRoot(), "unlock");
        assertEquals(null, new UnlockReader(panel).openEncryptedWriter(record.getPath()));
        assertFalse(record.exists());
    }
}
