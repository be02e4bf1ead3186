package com.ixravik.dcomutil.multiple;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.io.Log;
import com.denova.util.PropertyList;
import com.ixravik.dcomutil.GetDcomParameters;
import com.ixravik.pub.adcen.wmisetup.DomainConfigPanelWizard;

import java.io.File;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DomainStoreTest {

    @Rule
    public TemporaryFolder install = new TemporaryFolder();

    @Before
    public void installDirectory() {
        PropertyList properties = new PropertyList();
        properties.setProperty(InstallPropertyNames.InstallDirectory, install.getRoot().getPath());
        new DomainConfigPanelWizard(properties, new Log());
    }

    /**
     * The users of a domain list go out through the encrypted writer and come back through
     * XMLPassReader and GetDcomParameters: the hidden PBE algorithm name stops the writer
     * (nothing is written), the reader finds no users, and GetDcomParameters, which cannot
     * read its settings file, leaves the account unset.
     */
    @Test
    public void usersWrittenAndReadBackAsFarAsTheHiddenCipherLets() {
        Element user = new Element("user");
        user.addContent(new Element("machine").setText("127.0.0.1"));
        Element root = new Element("users");
        root.addContent(new Element("group").addContent(user));
        XMLPassReader writer = new XMLPassReader();
        writer.setDocument(new Document(root));
        File users = new File(install.getRoot(), "users.xml");

        assertFalse(writer.saveDocument(users.getPath()));
        assertFalse(users.exists());

        XMLPassReader reader = new XMLPassReader();
        reader.loadUsersFromFile(users.getName(), 0);
        assertTrue(reader.getUsers().isEmpty());

        new GetDcomParameters("127.0.0.1");
        assertNull(GetDcomParameters.getUsername());
    }

    /** A domain matches a host by its address range, and a host name that is no address does not match. */
    @Test
    public void domainMatchesItsAddressRange() {
        Domain domain = new Domain();
        domain.setStartAddress("127.0.0.1");
        domain.setEndAddress("127.0.0.1");
        assertTrue(domain.matches("127.0.0.1"));
        assertFalse(domain.matches("localhost"));

        dcom.Domain net = new dcom.Domain();
        net.setNet("127.0.0.1");
        net.setNetmask("255.0.0.0");
        assertTrue(net.isInThisDomain("127.0.0.1"));
        assertFalse(net.isInThisDomain("localhost"));
    }
}
