package com.ixravik.pub.adcen.wmisetup;

import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.io.Log;
import com.denova.ui.WizardPanel;
import com.denova.util.PropertyList;

/**
 * The domain settings panel the installer creates first: holds the flags the
 * other classes read and answers the install path of the running setup.
 */
public class DomainConfigPanelWizard extends WizardPanel implements InstallPropertyNames
{
    public static boolean ready = false;
    public static DomainConfigPanelWizard instance = null;

    public DomainConfigPanelWizard( PropertyList properties, Log log )
    {
        super( properties, log );
        instance = this;
    }

    public String getInstallPath()
    {
        return getPropertyList().getProperty( InstallDirectory, "" );
    }
}
